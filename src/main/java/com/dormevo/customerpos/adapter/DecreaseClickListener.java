/*
 * Lowers an order item's count by one on tap. When the count reaches zero, it drops the item and
 * its supplements from the selection. It then pushes both lists back to the activity and refreshes
 * its order view.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;

import java.util.ArrayList;
import java.util.List;

final class DecreaseClickListener implements View.OnClickListener {
    final OrderItemAdapter adapter;
    final OrderItem item;
    final OrderItemViewHolder holder;

    DecreaseClickListener(OrderItemAdapter adapter, OrderItem item, OrderItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View v) {
        int num = item.getNum();
        // A count of zero is left alone, so the count never goes negative and nothing is pushed.
        if (num != 0) {
            num = num - 1;
            item.setNum(num);
            holder.numView.setText("(" + item.getNum() + ")");

            // indexOf finds the entry by OrderItem equality; for an item not in the selection,
            // only its count changes before the push.
            int index = adapter.selectedItems.indexOf(item);
            if (index >= 0) {
                if (item.getNum() == 0) {
                    // Example: a count of 1 drops to 0 here, so the item leaves the selection
                    // along with every supplement whose itemid matches its item id.
                    adapter.selectedItems.remove(index);
                    //remove supplements
                    List<Supplement> tempList = new ArrayList<>();
                    if (adapter.supplements != null) {
                        for (Supplement s : adapter.supplements) {
                            if (s.getItemid() == item.getItemId()) {
                                tempList.add(s);
                            }
                        }
                        adapter.supplements.removeAll(tempList);
                    }
                } else {
                    adapter.selectedItems.set(index, item);
                }
            }
            adapter.activity.setSupplements(adapter.supplements);
            adapter.activity.setOrderItems(adapter.selectedItems);
            adapter.activity.refreshOrderFragment();
        }
    }
}
