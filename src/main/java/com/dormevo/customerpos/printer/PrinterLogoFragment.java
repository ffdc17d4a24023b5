/*
 * Lets the user pick, crop, view and delete the logo image of one printer, chosen by the printerId
 * extra. Tapping the image opens a picker. The picked image is cropped into that printer's logo
 * file, and once the file decodes, LogoSaveTask records its name. onLogoSaved then calls
 * refreshLogo, which starts PrinterSaveTask to fetch the path, and onLogoLoaded shows it scaled.
 * Delete runs LogoDeleteTask and then onDeleteResult, which also ends in refreshLogo. Each task
 * result carries a serviceStatus string that the three callbacks map to the same toasts and
 * navigation.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.product.task.AsyncSaveTask;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Map;

public final class PrinterLogoFragment extends Fragment
  implements View.OnClickListener
{
  PrinterActivity activity;
  PrinterSettingService printerDao;
  private Button deleteButton;
  private ImageView logoView;
  private Bundle args;
  private POSPrinterSetting setting;
  private int bitmapWidth;
  private int printerId;

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // this.activity is already set here because onAttach runs before onCreate.
    this.activity.setTitle(R.string.prefPrinterLogoTitle);
    this.args = this.activity.getIntent().getExtras();
    // Requires the launching intent to carry extras; without a printerId key, the fragment edits
    // printer 11.
    this.printerId = this.args.getInt("printerId", 11);
    this.printerDao = new PrinterSettingService(this.activity);
  }

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.setting = ((POSApp)this.activity.getApplicationContext()).getPrinterSetting(this.printerId);
    this.bitmapWidth = this.setting.getBitmapWidth();
    // Listeners are attached only after setting is loaded, so a click never reaches the tasks with
    // a null setting.
    this.deleteButton.setOnClickListener(this);
    this.logoView.setOnClickListener(this);
    refreshLogo();
  }

  public final void onAttach(Activity activity)
  {
    this.activity = ((PrinterActivity)activity);
    super.onAttach(activity);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_printer_logo, container, false);
    this.deleteButton = ((Button)view.findViewById(R.id.btnDeleteLogo));
    this.logoView = ((ImageView)view.findViewById(R.id.logoImage));
    return view;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    // The delete case returns after starting its task. A logo tap falls out of the switch into the
    // picker code below, and any other view returns at once.
    default:
      return;
    case R.id.btnDeleteLogo:
      new AsyncSaveTask(new LogoDeleteTask(this, this.setting), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
      return;
    case R.id.logoImage:
    }
    
    // let the user pick an image; the result arrives in the activity
    Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
    try
    {
      this.activity.startActivityForResult(intent, Crop.REQUEST_PICK);
      return;
    }
    catch (ActivityNotFoundException e)
    {
    	// Shown when no app can handle the picker intent; the message comes from the crop
    	// library's resources.
    	Toast.makeText(this.activity, com.soundcloud.android.crop.R.string.crop__pick_error,  Toast.LENGTH_SHORT).show();
    }
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // picked image: crop it into the logo file of this printer
    if ((requestCode == Crop.REQUEST_PICK) && (resultCode == Activity.RESULT_OK))
    {
      Uri sourceUri = data.getData();
      Uri logoUri = null;
        // The crop output overwrites this printer's logo file, chosen by id in the same way as in
        // LogoSaveTask and LogoDeleteTask.
        if (this.setting.getId() == 11)
            logoUri = Uri.fromFile(new File(AppPaths.logoPath));
        else if (this.setting.getId() == 12)
            logoUri = Uri.fromFile(new File(AppPaths.logo2Path));
        else if (this.setting.getId() == 13)
            logoUri = Uri.fromFile(new File(AppPaths.logo3Path));
      // withMaxSize caps both sides at the printer's bitmap width, e.g. a width of 384 keeps the
      // crop within 384 by 384.
      Crop crop = Crop.of(sourceUri, logoUri).withMaxSize(this.bitmapWidth, this.bitmapWidth);
      this.activity.startActivityForResult(crop.getIntent(this.activity), Crop.REQUEST_CROP);
    }
    // cropping finished
    else if (requestCode == Crop.REQUEST_CROP)
    {
        // The cropped file is read back, and the logo name is recorded only when it decodes as a
        // drawable. A cancelled crop matches neither branch and does nothing.
        Drawable logo=null;
    	if (resultCode == Activity.RESULT_OK) {
          if (this.setting.getId() == 11)
              logo = Drawable.createFromPath(AppPaths.logoPath);
          else if (this.setting.getId() == 12)
            logo = Drawable.createFromPath(AppPaths.logo2Path);
          else if (this.setting.getId() == 13)
              logo = Drawable.createFromPath(AppPaths.logo3Path);
      if (logo != null)
        new AsyncSaveTask(new LogoSaveTask(this, this.setting), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    	} else if (resultCode == Crop.RESULT_ERROR) {
            // On a crop error, the Throwable stored in the "error" extra supplies the message
            // shown.
            Toast.makeText(this.activity, ((Throwable) data.getSerializableExtra("error")).getMessage(), Toast.LENGTH_LONG).show();
          }
    }
  }

  /**
   * An empty logo name shows the camera placeholder and hides delete at once; otherwise the path
   * is fetched asynchronously and shown by onLogoLoaded. The receipt preview is redrawn when the
   * activity shows its detail pane.
   */
  private void refreshLogo() {
    if (TextUtils.isEmpty(this.setting.getLogoName())) {
      this.deleteButton.setVisibility(View.GONE);
      this.logoView.setImageResource(R.drawable.camera);
      if (this.activity.isDetailPane()) {
        this.activity.showPreview(this.activity.createReceiptBitmap());
      }
    } else {
      new AsyncSaveTask(new PrinterSaveTask(this, this.setting), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }
  }

  /**
   * Status "1" means success, and serviceData then holds the file path. "10" or "11" opens the
   * customer list with a log-in-again message; "9" and any other status only show an error toast.
   */
  public final void onLogoLoaded(Map<String, Object> result) {
    String status = (String)result.get("serviceStatus");
    if ("1".equals(status)) {
      String logoPath = (String)result.get("serviceData");
      File file = new File(logoPath);
      // A recorded name whose file is missing shows the placeholder, the same as having no logo.
      if (!file.exists()) {
        this.deleteButton.setVisibility(View.GONE);
        this.logoView.setImageResource(R.drawable.camera);
      } else {
        Drawable d = Drawable.createFromPath(logoPath);
        
        float width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        float height = this.activity.getWindowManager().getDefaultDisplay().getHeight();

        int iw = d.getIntrinsicWidth();
        int ih = d.getIntrinsicHeight();
        // The drawable is drawn into a bitmap so it can be scaled. ARGB_8888 keeps transparency
        // for non-opaque images, and RGB_565 is used for opaque ones.
        Bitmap bitmap = Bitmap.createBitmap(
            iw, 
            ih,
            d.getOpacity() != PixelFormat.OPAQUE ? 
                Bitmap.Config.ARGB_8888 : 
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, iw, ih);
        d.draw(canvas);
        Matrix matrix = new Matrix();
        // E.g. on a 1080 by 1920 display, a 400 by 300 image gives ratios 2.7 and 6.4; the factor
        // 6.4 yields 2560 by 1920, so the result covers at least the whole display in both
        // directions.
        float scaleWidth = width/(iw*1.0f);
        float scaleHeight = height/(ih*1.0f);
        // scale by the larger of the two ratios
        float scaleFactor = scaleWidth>=scaleHeight?scaleWidth:scaleHeight;
        matrix.postScale(scaleFactor, scaleFactor);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, iw,ih, matrix,true);
        
        Drawable d2=new BitmapDrawable(resizedBitmap);
        this.logoView.setImageDrawable(d2);
        this.deleteButton.setVisibility(View.VISIBLE);
      }

      // Runs after either branch, so the preview is also refreshed when the file is missing.
      if (this.activity.isDetailPane()) {
        this.activity.showPreview(this.activity.createReceiptBitmap());
      }
    } else if (("10".equals(status)) || ("11".equals(status))) {
      ActivityLauncher.openCustomerList(this.activity);
      Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    }
    else if ("9".equals(status)) {
      Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Uses the same status mapping as onLogoLoaded. On success, refreshLogo reloads the logo through
   * a new PrinterSaveTask.
   */
  public final void onLogoSaved(Map<String, Object> result)
  {
    String status = (String)result.get("serviceStatus");
    if ("1".equals(status)) {
      refreshLogo();
    } else if (("10".equals(status)) || ("11".equals(status))) {
      ActivityLauncher.openCustomerList(this.activity);
      Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    }
    else if ("9".equals(status)) {
      Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * On success, refreshLogo sees the cleared logo name and shows the placeholder before the
   * delete-success toast appears.
   */
  public final void onDeleteResult(Map<String, Object> result) {
    String status = (String)result.get("serviceStatus");
    if ("1".equals(status)) {
      refreshLogo();
      Toast.makeText(this.activity, R.string.msgDeleteSuccess, Toast.LENGTH_LONG).show();
    } else if (("10".equals(status)) || ("11".equals(status))) {
      ActivityLauncher.openCustomerList(this.activity);
      Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    }
    else if ("9".equals(status)) {
      Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
  }
}
