package com.dormevo.customerpos.dialog;

import com.dormevo.customerpos.bean.Supplement;

import java.util.ArrayList;
import java.util.List;

/**
 * Remove the order item and its supplements when user deletes the order item.
 * 
 */
final class OrderItemRemover implements OrderItemDeleteListener {

    final SupplementDialog dialog;

    /**
     * Remove the order item and its supplements when user deletes the order item.
     * 
     * @param dialog
     *            the specified dialog.
     */
    OrderItemRemover(SupplementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDelete() {
        int pos = dialog.orderItems.indexOf(dialog.orderItem);
        dialog.orderItems.remove(pos);

        List<Supplement> tempList = new ArrayList<Supplement>();
        long itemId = dialog.orderItem.getItemId();
        for (Supplement sup : dialog.supplements) {
            if (sup.getItemid() == itemId) {
                tempList.add(sup);
            }
        }
        dialog.supplements.removeAll(tempList);
        dialog.orderItem.setNum(0);
        if (dialog.resultListener != null) {
            dialog.resultListener.onConfirm(null);
        }
        dialog.dismiss();
    }
}
