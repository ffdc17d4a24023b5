/*
 * Shared settings-screen logic for one printer, extended by connection-specific fragments that
 * inflate rootView and override initViews, validateInputs and saveSettings. onAttach captures the
 * host activity, and onCreate builds helpers and a sample order from it. onActivityCreated reads
 * the activity's POSPrinterSetting and shows or hides the beep and drawer rows by its id.
 * Subclasses then call initViews, whose base part binds the common widgets and fills them from
 * printerSetting. Form text reaches printerSetting through saveSettings, which saveIfEnabled runs
 * before the save or connection-test task starts, so each task sees the latest values.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.receipt.ReceiptPrintJob;
import com.dormevo.customerpos.service.PrinterSettingService;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.FontSizeAdjuster;
import com.dormevo.customerpos.util.SampleData;
import com.dormevo.product.f.RangeInputFilter;
import com.dormevo.product.task.AsyncSaveTask;
import com.dormevo.product.task.BackupListener;

import java.util.List;

public abstract class BasePrinterFragment extends Fragment implements View.OnClickListener {

    protected TextView testButton, saveButton;

    protected POSPrinterSetting printerSetting;

    PrinterSettingService printerSettingService;

    PrinterActivity printerActivity;

    protected Resources resources;

    SwitchCompat enableSwitch;

    ReceiptPrintJob receiptPrintJob;

    Order order;

    List<OrderItem> orderItems;

    Customer customer;

    private String printerPackage;

    protected View rootView;

    protected EditText paperWidthEdit;

    private ImageButton addWidthButton, subtractWidthButton;

    private Spinner connectionTypeSpinner;

    int[] printerTypeValues;

    private String[] printerTypeNames;

    public CheckBox beepCheckBox;

    protected EditText commInitialEdit, commCutEdit, commDrawerEdit, commBeepEdit;

    protected TextView networkInfoText;

    protected AppSettings appSettings;

    /**
     * Static, so every printer fragment instance shares it; each initViews call refreshes it from
     * AppSettings.
     */
    static int appSettingValue = 0;

    /**
     * Passed to AsyncSaveTask when the test button is pressed; it is built with this fragment so
     * it can reach it.
     */
    private BackupListener connectionTestListener = new TestConnectionCallback(this);

    BackupListener defaultListener = new DefaultTaskCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // printerActivity is already set here because onAttach runs before onCreate; every helper
        // below is built from it.
        resources = getResources();
        printerActivity.setTitle(R.string.prefPrinterSettingTitle);
        appSettings = new AppSettings(printerActivity);
        receiptPrintJob = new ReceiptPrintJob(printerActivity);
        // The sample order supplies orderItems in onActivityCreated and the data behind the
        // receipt preview.
        order = SampleData.createSampleOrder(printerActivity);
        printerSettingService = new PrinterSettingService(printerActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything later read from printerSetting depends on this assignment, so it must come
        // before any initViews call.
        printerSetting = printerActivity.getPrinterSetting();
        orderItems = order.getOrderItems();
        // Ids 11–13 show the drawer command row and hide the beep rows, 31 hides all three, and
        // 21–26 show the beep rows and hide the drawer row; any other id keeps the layout's own
        // visibility.
        if (printerSetting.getId() == 11
                || printerSetting.getId() == 12
                || printerSetting.getId() == 13) {
            rootView.findViewById(R.id.isBeepLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.VISIBLE);
        } else if (printerSetting.getId() == 31) {
            rootView.findViewById(R.id.isBeepLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
        } else if (printerSetting.getId() == 21
                || printerSetting.getId() == 22
                || printerSetting.getId() == 23
                || printerSetting.getId() == 24
                || printerSetting.getId() == 25
                || printerSetting.getId() == 26) {
            rootView.findViewById(R.id.isBeepLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.beepCommLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
        }
        // Maps the setting id to the product id that the save button checks with PurchaseUtils; an
        // id outside these cases leaves printerPackage null.
        if (printerSetting.getId() == 11
                || printerSetting.getId() == 12
                || printerSetting.getId() == 13) {
            printerPackage = "com.dormevo.customerpos.receipt";
        } else if (printerSetting.getId() == 31) {
            printerPackage = "com.dormevo.customerpos.full";
        } else if (printerSetting.getId() == 21) {
            printerPackage = "com.dormevo.customerpos.kitchen1";
        } else if (printerSetting.getId() == 22) {
            printerPackage = "com.dormevo.customerpos.kitchen2";
        } else if (printerSetting.getId() == 23) {
            printerPackage = "com.dormevo.restpos.feature.kitchen3";
        } else if (printerSetting.getId() == 24) {
            printerPackage = "com.dormevo.restpos.feature.kitchen4";
        } else if (printerSetting.getId() == 25) {
            printerPackage = "com.dormevo.restpos.feature.kitchen5";
        } else if (printerSetting.getId() == 26) {
            printerPackage = "com.dormevo.restpos.feature.bar";
        }
        // The preview is drawn only when the activity reports a detail pane.
        if (printerActivity.isDetailPane()) {
            printerActivity.showPreview(printerActivity.createReceiptBitmap());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so onCreate can use it.
        this.printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTestConnect:
                // saveIfEnabled copies the form into printerSetting first; a false result (enabled
                // printer with invalid input) stops the test.
                if (saveIfEnabled()) {
                    new AsyncSaveTask(connectionTestListener, printerActivity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                }
                break;
            case R.id.btnSave:
                if (saveIfEnabled()) {
                    // Saving goes ahead only if this printer's product or the full product is
                    // purchased; otherwise the activity's license check runs and nothing is saved.
                    if (!com.dormevo.database.PurchaseUtils.isPurchased(printerActivity, printerPackage)
                            && !com.dormevo.database.PurchaseUtils.isPurchased(printerActivity, "com.dormevo.customerpos.full")) {
                        printerActivity.checkLicense();
                    } else {
                        POSPrinterSetting setting = printerSetting;
                        new AsyncSaveTask(new SavePrinterSettingCallback(this, setting), printerActivity)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    }
                }
                break;
            case R.id.btnPrinterNames:
                PrintManager printManager = (PrintManager) printerActivity
                        .getSystemService(Context.PRINT_SERVICE);
                // The print job is named after the app name string with "_print" appended.
                String jobName = getString(R.string.dormevo_app_name) + "_print";
                printManager.print(jobName, new PrinterNamesDocumentAdapter(this, (byte) 0), null);
                break;
            case R.id.paperWidthAdd:
                FontSizeAdjuster.increase(paperWidthEdit);
                break;
            case R.id.paperWidthSubtract:
                FontSizeAdjuster.decrease(paperWidthEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Init views.
     */
    protected void initViews() {
        // Ids 21–26 use the kitchen type lists and all other ids use the receipt lists; names and
        // values are parallel arrays, so spinner index i means printerTypeValues[i].
        if (printerSetting.getId() >= 21
                && printerSetting.getId() <= 26) {
            printerTypeNames = resources.getStringArray(R.array.printerTypeKitchenNames);
            printerTypeValues = resources.getIntArray(R.array.printerTypeKitchenValues);
        } else {
            printerTypeNames = resources.getStringArray(R.array.printerTypeReceiptNames);
            printerTypeValues = resources.getIntArray(R.array.printerTypeReceiptValues);
        }
        connectionTypeSpinner = (Spinner) rootView.findViewById(R.id.spConnectionType);
        connectionTypeSpinner.setAdapter(new SpinnerItemAdapter(printerActivity,
                printerTypeNames));

        connectionTypeSpinner.setOnItemSelectedListener(new PrinterTypeSelectedListener(this));
        // Example: with values {5, 7, 9} and a stored type 7 the loop stops at position 1; a type
        // not in the list leaves position 0, the first entry.
        int position = 0;
        for (int i = 0, size = printerTypeValues.length; i < size; i++) {
            int printerType = printerSetting.getPrinterType();
            if (printerTypeValues[i] == printerType) {
                position = i;
                break;
            }
        }

        connectionTypeSpinner.setSelection(position);

        saveButton = (TextView) rootView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        paperWidthEdit = (EditText) rootView.findViewById(R.id.printPaperWidth);
        addWidthButton = (ImageButton) rootView.findViewById(R.id.paperWidthAdd);
        subtractWidthButton = (ImageButton) rootView.findViewById(R.id.paperWidthSubtract);
        addWidthButton.setOnClickListener(this);
        subtractWidthButton.setOnClickListener(this);
        testButton = (TextView) rootView.findViewById(R.id.btnTestConnect);
        testButton.setOnClickListener(this);
        appSettings = new AppSettings(printerActivity);
        // Writes the static field, so the latest initViews call on any printer fragment sets the
        // value all of them see.
        appSettingValue = appSettings.getSettingValue();
        enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
        enableSwitch.setOnCheckedChangeListener(new EnableSwitchListener(this));
        beepCheckBox = (CheckBox) rootView.findViewById(R.id.isCbBeep);
        beepCheckBox.setOnCheckedChangeListener(new BeepCheckedListener(this));
        // Paper width input passes through a RangeInputFilter built with the bounds "1" and "100".
        paperWidthEdit.setFilters(new InputFilter[]{
                new RangeInputFilter("1", "100")});
        commInitialEdit = (EditText) rootView.
                findViewById(R.id.commInitial);
        commCutEdit = (EditText) rootView.
                findViewById(R.id.commCut);
        commDrawerEdit = (EditText) rootView.
                findViewById(R.id.commDrawer);
        commBeepEdit = (EditText) rootView.
                findViewById(R.id.commBeep);
        commInitialEdit.setText(printerSetting.getCommInitial());
        commCutEdit.setText(printerSetting.getCommCut());
        commDrawerEdit.setText(printerSetting.getCommDrawer());
        commBeepEdit.setText(printerSetting.getCommBeep());
        // The beep command field is editable only while beep is enabled in the stored setting.
        commBeepEdit.setEnabled(printerSetting.isEnableBeep());
        beepCheckBox.setChecked(printerSetting.isEnableBeep());
        enableSwitch.setChecked(printerSetting.isEnable());
        networkInfoText = (TextView) rootView.findViewById(R.id.txtPrinterNetwork);
        // Concatenating with "" turns the int width into text for the field.
        paperWidthEdit.setText(printerSetting.getPaperWidth() + "");
    }

    /**
     * Validate inputs.
     *
     * @return true if valid, otherwise false
     */
    protected boolean validateInputs() {
        // The base check only requires a non-empty paper width; it sets or clears the field's
        // error and takes focus on failure. Subclasses run their own checks first and call this
        // one last.
        boolean flag = true;
        String number = paperWidthEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            paperWidthEdit.setError(getString(R.string.errorEmpty));
            paperWidthEdit.requestFocus();
            flag = false;
        } else {
            paperWidthEdit.setError(null);
        }
        return flag;
    }


    /**
     * Save settings.
     */
    protected abstract void saveSettings();

    /**
     * Refresh network info.
     */
    protected final void refreshNetworkInfo() {
        // networkInfoText is assigned in initViews, so a call made before that does nothing.
        if (networkInfoText != null) {
            WifiManager wm = (WifiManager)
                    printerActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            int ip = wi.getIpAddress();
            String ssid = wi.getSSID();
            String ipAddress = Formatter.formatIpAddress(ip);
            String networkDetailString;
            // TextUtils.isEmpty treats a null SSID like an empty one, so both show the
            // no-connection message in place of a network name.
            if (TextUtils.isEmpty(ssid)) {
                networkDetailString = String.format(
                        getString(R.string.txtPrinterNetwork), ipAddress
                                , getString(R.string.msgNoConnect));
            } else {
                networkDetailString = String.format(
                        getString(R.string.txtPrinterNetwork), ipAddress, ssid);

            }
            networkInfoText.setText(networkDetailString);
        }
    }

    public boolean saveIfEnabled() {
        // A disabled printer skips validation but still runs saveSettings, so this returns false
        // only when the printer is enabled and its input is invalid.
        if (printerSetting.isEnable() && !validateInputs()) {
            return false;
        } else {
            saveSettings();
            return true;
        }
    }

    public final boolean checkNetworkConnected() {
        // Shows a long toast and returns false unless the active network is both connected and in
        // the CONNECTED state; a missing ConnectivityManager counts as disconnected.
        ConnectivityManager cm = (ConnectivityManager) printerActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected() &&
                    info.getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
            }
        }
        if (!isConnected) {
            String networkErrorMsg = printerActivity.
                    getString(R.string.msgNotConnected);
            Toast.makeText(printerActivity, networkErrorMsg,
                    Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }


}
