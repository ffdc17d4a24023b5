package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class ReportOrderCallback implements ValueConfirmListener {
    final ReportOrderActivity activity;
    final ConfirmDialog dialog;

    ReportOrderCallback(ReportOrderActivity reportorderactivity, ConfirmDialog confirmdialog)
    {
        activity = reportorderactivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.serviceManager.getOrderService().deleteOrders((new StringBuilder()).append(activity.dateRange.startDate).append(" 00:00").toString(), (new StringBuilder()).append(activity.dateRange.endDate).append(" 24:00").toString());
        dialog.dismiss();
        activity.adapter.notifyDataSetChanged();
    }
}
