/*
 * Settings screen for a printer on a plain USB connection. onActivityCreated gets the UsbManager
 * and, for printer type 11, hides the paper-width hint and the command rows before initViews runs.
 * initViews shows a default name when any USB device is connected and registers a UsbEventReceiver
 * on the activity for attach, detach and permission broadcasts; onDestroy unregisters it.
 * validateInputs requires a printer name and an initial command before deferring to the base
 * class, and saveSettings copies the base fields into printerSetting.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.MessageDialog;

public final class UsbPrinterFragment extends BasePrinterFragment {
    /**
     * Package-visible, as are printerNameEdit and usbManager, so that UsbEventReceiver can reach
     * them.
     */
    PrinterActivity printerActivity;
    EditText printerNameEdit;
    private BroadcastReceiver usbReceiver;
    UsbManager usbManager;

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Must be set before initViews, which calls getDeviceList on it.
        this.usbManager = (UsbManager) this.printerActivity.getSystemService(Context.USB_SERVICE);
        if (this.printerSetting.getPrinterType() == 11) {
            this.rootView.findViewById(R.id.tvPaperWidthHint).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.commCutLayout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
        }

        initViews();
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onAttach(Activity activity) {
        this.printerActivity = (PrinterActivity) activity;
        super.onAttach(activity);
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_printer_usb, viewGroup, false);
        return this.rootView;
    }

    @Override
    protected final void initViews() {
        this.printerNameEdit = (EditText) this.rootView.findViewById(R.id.usbPrinter);
        // Any connected USB device counts, so the label appears even when none of the devices is a
        // printer.
        if (this.usbManager.getDeviceList().size() > 0) {
            this.printerNameEdit.setText(R.string.lbSubPrinterDefault);
        }
        this.usbReceiver = new UsbEventReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        intentFilter.addAction("com.dormevo.restpos.USB_PERMISSION");
        // The receiver is registered on the activity rather than on the fragment, so onDestroy
        // must unregister it on that same activity.
        this.printerActivity.registerReceiver(this.usbReceiver, intentFilter);
        super.initViews();
    }

    @Override                                                                       // com.dormevo.customerpos.printer.BasePrinterFragment
    public final boolean validateInputs() {
        // A missing name is reported through a MessageDialog, because that field is filled only
        // from USB state; a missing initial command is flagged on its own field, which also takes
        // focus.
        if (TextUtils.isEmpty(this.printerNameEdit.getText().toString())) {
            MessageDialog messageDialog = new MessageDialog(this.printerActivity);
            messageDialog.setMessageResId(R.string.errorUsbPrinter);
            messageDialog.show();
            return false;
        } else if (TextUtils.isEmpty(this.commInitialEdit.getText()
                .toString())) {
            this.commInitialEdit.setError(getString(R.string.errorEmpty));
            this.commInitialEdit.requestFocus();
            return false;
        } else {
            this.commInitialEdit.setError(null);
            return super.validateInputs();
        }
    }

    @Override
    protected final void saveSettings() {
        this.printerSetting.setCommInitial(this.commInitialEdit.getText().toString());
        this.printerSetting.setCommCut(this.commCutEdit.getText().toString());
        this.printerSetting.setCommDrawer(this.commDrawerEdit.getText().toString());
        this.printerSetting.setCommBeep(this.commBeepEdit.getText().toString());
        // Integer.parseInt throws NumberFormatException on empty or non-numeric width text.
        this.printerSetting.setPaperWidth(Integer.parseInt(this.paperWidthEdit.getText().toString()));
        this.printerSetting.setEnableBeep(this.beepCheckBox.isChecked());
    }

    @Override                                                                       // android.support.v4.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has registered the
        // receiver.
        if (this.usbReceiver != null) {
            this.printerActivity.unregisterReceiver(this.usbReceiver);
        }
    }
}
