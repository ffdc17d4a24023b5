/*
 * Keeps UsbPrinterFragment's printer name in step with USB hot-plug broadcasts. Detaching a device
 * clears the name. Attaching one fills in the default label, records the device name in
 * printerSetting for printer types 21, 11 and 51, and requests USB permission if it is not yet
 * held. The permission request answers with the same custom action this receiver is registered
 * for.
 */
package com.dormevo.customerpos.printer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.dormevo.customerpos.R;

final class UsbEventReceiver extends BroadcastReceiver {
    final UsbPrinterFragment fragment;

    UsbEventReceiver(UsbPrinterFragment usbPrinterFragment) {
        this.fragment = usbPrinterFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UsbDevice usbDevice;
        String action = intent.getAction();
        // Any detached device clears the field, whether or not it was the printer, so
        // validateInputs rejects the screen until a device is attached again.
        if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action) && ((UsbDevice) intent.getParcelableExtra("device")) != null) {
            fragment.printerNameEdit.setText("");
        } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action) && (usbDevice = (UsbDevice) intent.getParcelableExtra("device")) != null) {
            if (21 == fragment.printerSetting.getPrinterType() || 11 == fragment.printerSetting.getPrinterType() || 51 == fragment.printerSetting.getPrinterType()) {
                fragment.printerSetting.setUsbName(usbDevice.getDeviceName());
            }
            fragment.printerNameEdit.setText(R.string.lbSubPrinterDefault);
            if (!fragment.usbManager.hasPermission(usbDevice)) {
                // The result is delivered as a broadcast with the custom permission action, which
                // the fragment's intent filter also routes to this receiver.
                PendingIntent broadcast = PendingIntent.getBroadcast(fragment.printerActivity, 0, new Intent("com.dormevo.restpos.USB_PERMISSION"), 0);
                fragment.usbManager.requestPermission(usbDevice, broadcast);
            }
        }
        if ("com.dormevo.restpos.USB_PERMISSION".equals(action)) {
            synchronized (this) {
                intent.getParcelableExtra("device");
                intent.getBooleanExtra("permission", false);
            }
        }
    }
}
