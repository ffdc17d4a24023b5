/*
 * Configures a printer reached through a network adapter: the user types or discovers the
 * adapter's IP, fetches its service names into a spinner and picks one. WifiIpScanTask fills the
 * IP field, ServiceNameLoader replaces serviceNames and the spinner adapter, and
 * ServiceSelectListener copies the chosen entry into printerSetting. The base class supplies
 * rootView, printerSetting and the shared paper-width and command fields read in saveSettings.
 * onAttach must store the activity and onCreateView must inflate rootView before onActivityCreated
 * calls initViews, which reads both.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.product.task.AsyncSaveTask;
import com.dormevo.product.task.BackupListener;
import android.util.Patterns;

public final class AdapterPrinterFragment extends BasePrinterFragment
{
  PrinterActivity activity;
  EditText ipEdit;
  Spinner serviceSpinner;
  /**
   * serviceAdapter and serviceNames are package-visible so the helper classes can replace them;
   * ServiceSelectListener indexes serviceNames by spinner position, so both must always describe
   * the same list.
   */
  SpinnerItemAdapter serviceAdapter;
  String[] serviceNames;
  private TextView adapterLabel;
  private ImageView searchButton;
  private TextView scanButton;
  /**
   * Created once with the fragment and reused for every scan, so each run writes into the same
   * owner fields.
   */
  private BackupListener scanCallback = new ServiceNameLoader(this);

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }

  public final void onAttach(Activity activity)
  {
    // The cast throws ClassCastException if the host is not a PrinterActivity; the stored activity
    // is later the context for the spinner adapter and the background tasks.
    this.activity = ((PrinterActivity)activity);
    super.onAttach(activity);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_printer_adapter, container, false);
    return this.rootView;
  }

  protected final void initViews()
  {
    this.ipEdit = ((EditText)this.rootView.findViewById(R.id.hostingIp));
    this.searchButton = ((ImageView)this.rootView.findViewById(R.id.btnSearchIp));
    this.adapterLabel = ((TextView)this.rootView.findViewById(R.id.txtPrinterAdapter));
    this.scanButton = ((TextView)this.rootView.findViewById(R.id.btnScan));
    this.searchButton.setOnClickListener(this);
    this.scanButton.setOnClickListener(this);
    this.serviceSpinner = ((Spinner)this.rootView.findViewById(R.id.spServiceName));
    if (!TextUtils.isEmpty(this.printerSetting.getHostingIp())) {
      this.ipEdit.setText(this.printerSetting.getHostingIp());
    }
    // Seeding one entry keeps the spinner non-empty before any scan: a saved service name becomes
    // the sole choice, otherwise a blank entry, which validateInputs later rejects once the
    // listener copies it into printerSetting.
    if (TextUtils.isEmpty(this.printerSetting.getServiceName())) {
      this.serviceNames = new String[] { "" };
    } else {
      this.serviceNames = new String[] { this.printerSetting.getServiceName() };
    }
    this.serviceAdapter = new SpinnerItemAdapter(this.activity, this.serviceNames);
    this.serviceSpinner.setAdapter(this.serviceAdapter);
    this.serviceSpinner.setOnItemSelectedListener(new ServiceSelectListener(this));

    super.initViews();

    this.rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);

    refreshNetworkInfo();
    this.adapterLabel.setText(String.format(getString(R.string.msgPrinterConnTypeAdapter), new Object[] { "https://files.example/printer-adapter" }));
  }

  public final void onClick(View view)
  {
    // Buttons are told apart by identity against the stored views. A scan starts only when
    // validateIp passes, while the subnet search needs no IP because its result fills ipEdit.
    if (view == this.scanButton)
    {
      // query the adapter at the entered IP for its service names
      if (validateIp())
        new AsyncSaveTask(this.scanCallback, this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }
    else if (view == this.searchButton)
    {
      // look for an adapter in the local subnet
      new AsyncSaveTask(new WifiIpScanTask(this, (byte)0), this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }
    else
    {
      super.onClick(view);
    }
  }

  private boolean validateIp()
  {
    boolean rs = false;
    String ipAddr = this.ipEdit.getText().toString();
    if (TextUtils.isEmpty(ipAddr))
    {
      this.ipEdit.setError(getString(R.string.errorEmpty));
      this.ipEdit.requestFocus();
    }
    else if (!Patterns.IP_ADDRESS.matcher(ipAddr).matches())
    {
      this.ipEdit.setError(getString(R.string.errorIpFormat));
      this.ipEdit.requestFocus();
    }
    else {
      this.ipEdit.setError(null);
      rs = true;
    }
    return rs;
  }

  /**
   * Checks run in order: IP, network connection, selected service name, then the base class
   * checks. The first failure returns false. The service name comes from printerSetting, which
   * ServiceSelectListener fills on each selection, not from the spinner itself.
   */
  public final boolean validateInputs() {
    boolean rs = false;
    if (validateIp()) {
      this.ipEdit.getText();
      if (!checkNetworkConnected()) return rs;
     
    if (TextUtils.isEmpty(this.printerSetting.getServiceName())) {
        Toast.makeText(this.activity, getString(R.string.errorServiceName),Toast.LENGTH_LONG).show();
        this.serviceSpinner.requestFocus();
      } else {
        rs = super.validateInputs();
      }

    }

    return rs;
  }

  /**
   * The service name is not written here because the spinner listener already stored it in
   * printerSetting. parseInt throws NumberFormatException on blank or non-numeric text, so the
   * width field must hold an integer when this runs.
   */
  protected final void saveSettings() {
    this.printerSetting.setHostingIp(this.ipEdit.getText().toString());
    this.printerSetting.setPaperWidth(Integer.parseInt(this.paperWidthEdit.getText().toString()));
    this.printerSetting.setCommCut(this.commCutEdit.getText().toString());
    this.printerSetting.setCommDrawer(this.commDrawerEdit.getText().toString());
    this.printerSetting.setCommBeep(this.commBeepEdit.getText().toString());
    
    this.printerSetting.setEnableBeep(this.beepCheckBox.isChecked());
  }
}
