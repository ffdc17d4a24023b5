/*
 * Shows one bitmap, passed in the fragment arguments under "bundleBitmap", in an ImageView.
 * onCreate reads the bitmap, onCreateView finds the view, and onActivityCreated joins them; this
 * works because that callback runs after onCreateView.
 */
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

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Without arguments the bitmap stays null, and the ImageView shows nothing.
    if (args != null)
    {
      this.bitmap = ((Bitmap)args.getParcelable("bundleBitmap"));
    }
  }

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (this.previewView != null)
    {
      this.previewView.setImageBitmap(this.bitmap);
    }
  }

  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_printer_preview, container, false);
    this.previewView = ((ImageView)view.findViewById(R.id.printerImage));
    return view;
  }
}
