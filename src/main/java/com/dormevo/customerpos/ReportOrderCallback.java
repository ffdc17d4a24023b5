/*
 * After confirmation, deletes the orders between the current fragment's start and end dates,
 * closes the dialog and tells the pager adapter that its data changed.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class ReportOrderCallback implements ValueConfirmListener {
    final ReportOrderActivity activity;
    final ConfirmDialog dialog;

    ReportOrderCallback(ReportOrderActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // Appending " 00:00" and " 24:00" widens the range so it covers the whole start day and
        // the whole end day.
        activity.daoProvider.getOrderTable().deleteOrdersBetween((new StringBuilder()).append(activity.currentFragment.startDate).append(" 00:00").toString(), (new StringBuilder()).append(activity.currentFragment.endDate).append(" 24:00").toString());
        dialog.dismiss();
        activity.pagerAdapter.notifyDataSetChanged();
    }
}
