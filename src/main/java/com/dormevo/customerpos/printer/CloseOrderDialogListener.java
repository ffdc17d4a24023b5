/*
 * Closes the current order once the user confirms the close dialog. The order is marked paid, a
 * receipt print is started when the receipt printer is enabled, and an HTML receipt can be written
 * and sent through an email chooser. Every value used is read from OrderedFragment's
 * package-visible fields, so that fragment's onCreate must already have filled them. Each path
 * ends by returning to the customer list, either directly or through
 * OrderedFragment.onActivityResult for request code 5.
 */
package com.dormevo.customerpos.printer;

import android.content.Intent;
import android.net.Uri;

import org.acra.ACRA;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;
import com.dormevo.customerpos.receipt2.ReceiptHtmlWriter;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.customerpos.util.DateFormatUtil;

import java.io.File;
import java.util.List;

final class CloseOrderDialogListener implements ValueConfirmListener {
    final OrderedFragment fragment;
    final ConfirmDialog dialog;

    CloseOrderDialogListener(OrderedFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        // Dismissing first means the dialog is gone before any chooser or other activity is
        // launched.
        dialog.dismiss();
        fragment.orderDao.payOrder(fragment.order.getId(), fragment.customer.getId(), fragment.settings.isPayOrderOnClose());

        if (fragment.receiptPrinter.isEnable()) {
            // The end time is set on the in-memory order after payOrder has already run, so it
            // travels to the print service but is not part of the payOrder call.
            fragment.order.setEndTime(DateFormatUtil.getCurrentDateTime());
            ActivityLauncher.startPrintService(
                    fragment.activity,
                    fragment.order,
                    fragment.orderItems,
                    0);
        }
        if (fragment.settings.isEmailReceiptEnabled()) {
            try {
                // receiptFilePath is built only for a non-zero order id, and the close button is
                // hidden otherwise, so this branch always has a path to write to.
                new File(AppPaths.exportDir).mkdirs();
                List<OrderItem> list =
                        fragment.orderItemDao.getOrderItemSummary(fragment.order.getId());
                ReceiptHtmlWriter.writeReceipt(fragment.receiptFilePath,
                        fragment.customer,
                        fragment.order,
                        list,
                        fragment.taxRate,
                        fragment.currencySymbol,
                        fragment.emailSubject,
                        fragment.dateFormat);
            } catch (Exception e) {
                // A failed receipt write skips the email entirely and still returns to the
                // customer list.
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
                // no receipt to attach: skip the email
                ActivityLauncher.openCustomerList(fragment.activity);
                return;
            }

            String[] address = new String[]{fragment.customer.getEmail(), fragment.shopEmail};
            Intent msg = new Intent(Intent.ACTION_SEND);
            msg.setType("text/html");
            msg.putExtra(Intent.EXTRA_EMAIL, address);
            msg.putExtra(Intent.EXTRA_SUBJECT, fragment.emailSubject);
            msg.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fragment.receiptFilePath));
            // OrderedFragment.onActivityResult checks request code 5 and returns to the customer
            // list after the chooser closes, whatever the result code.
            fragment.startActivityForResult(Intent.createChooser(msg, fragment.resources.getString(R.string.receiptEmailChooser)), 5);
        } else {
            ActivityLauncher.openCustomerList(fragment.activity);
        }
    }
}
