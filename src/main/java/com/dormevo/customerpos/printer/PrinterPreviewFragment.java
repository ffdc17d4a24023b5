package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevo.customerpos.R;

public final class PrinterPreviewFragment extends Fragment
{
  private Bitmap bitmap;
  private ImageView previewView;

  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      this.bitmap = ((Bitmap)localBundle.getParcelable("bundleBitmap"));
    }
  }

  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Bitmap paramBitmap = this.bitmap;
    if (this.previewView != null)
    {
      this.previewView.setImageBitmap(paramBitmap);
    }
  }

  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
  }

  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_printer_preview, paramViewGroup, false);
    this.previewView = ((ImageView)localView.findViewById(R.id.printerImage));
    return localView;
  }
}
