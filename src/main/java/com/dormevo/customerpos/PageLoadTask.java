package com.dormevo.customerpos;

import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class PageLoadTask implements BackupListener {
    final PrinterActivity activity;
    private int index;
    private Map<String, Object> result;

    public PageLoadTask(final PrinterActivity activity, final int index) {
        this.activity = activity;
        this.index = index;

    }

    @Override
    public void doInBackground() {
        result = activity.orderLoader.getPrinterSetting(index);
    }

    @Override
    public void onPostExecute() {
        activity.handleServiceResponse(result);

    }
}
