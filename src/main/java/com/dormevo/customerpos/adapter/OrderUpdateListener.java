/*
 * Runs when the supplement dialog is confirmed. It redraws the order list, then hands the shared
 * supplements and selected items back to the activity and refreshes its order view.
 */
package com.dormevo.customerpos.adapter;

import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class OrderUpdateListener implements ValueConfirmListener {
    final SupplementClickListener listener;

    OrderUpdateListener(SupplementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(Object object) {
        listener.adapter.notifyDataSetChanged();
        listener.adapter.activity.setSupplements(listener.adapter.supplements);
        listener.adapter.activity.setOrderItems(listener.adapter.selectedItems);
        listener.adapter.activity.refreshOrderFragment();
    }
}
