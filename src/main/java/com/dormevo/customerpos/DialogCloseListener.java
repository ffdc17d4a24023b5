package com.dormevo.customerpos;

import android.view.View;

import com.dormevo.customerpos.dialog.MessageDialog;

final class DialogCloseListener implements View.OnClickListener {
    final ListCustomerActivity activity;
    final MessageDialog dialog;

    DialogCloseListener(ListCustomerActivity listcustomeractivity, MessageDialog messagedialog)
    {
        activity = listcustomeractivity;
        dialog = messagedialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        POSApp.reportsEnabled = true;
        activity.finish();
    }
}
