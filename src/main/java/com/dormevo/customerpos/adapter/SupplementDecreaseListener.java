/*
 * Handles a click on a supplement's quantity text in the supplement picker. It lowers the count by
 * one, never below zero, and updates the selected-supplement list to match. When a selected copy
 * exists it is used in place of the list entry, so the count being changed is the one the user
 * chose.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Supplement;

/**
 * decrease qty listener.
 **/
final class SupplementDecreaseListener implements View.OnClickListener {
    final SupplementListAdapter adapter;
    final int position;
    final SupplementChildViewHolder viewHolder;

    SupplementDecreaseListener(SupplementListAdapter adapter, int position, SupplementChildViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    public void onClick(View view) {
        // The clicked view is the holder's num text, as registered by SupplementListAdapter, so
        // writing to t or to viewHolder.num changes the same field.
        TextView t = (TextView) view;
        Supplement supplement = (Supplement) this.adapter.getItem(position);
        int pos = adapter.selectedSupplements.indexOf(supplement);
        if (pos >= 0)
            supplement = adapter.selectedSupplements.get(pos);
        int qty = supplement.getQty();
        // Clamped at zero, so a click at 0 leaves the count at 0.
        if (qty > 0) {
            qty--;
        }

        if (supplement.getType() == 2) {
            if (qty == 0) {
                viewHolder.num.setText("" + qty);
            } else {
                t.setText("-" + qty);
            }
        } else {
            if (qty == 0) {
                t.setText("" + qty);
            } else {
                t.setText("+" + qty);
            }
        }

        supplement.setQty(qty);

        // A selected entry is dropped when it reaches zero. The add branch runs only for an
        // unselected supplement whose count was above one before the click.
        if (pos >= 0) {
            if (supplement.getQty() == 0) {
                adapter.selectedSupplements.remove(pos);
            } else {
                adapter.selectedSupplements.set(pos, supplement);
            }
        } else {
            if (supplement.getQty() > 0) {
                adapter.selectedSupplements.add(supplement);
            }
        }

    }


}
