/*
 * Raises an order item's count by one on tap and stamps the current time as its order time. It
 * adds the item to the selection if it is absent. It then pushes the lists to the activity and
 * refreshes its order view.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.util.DateFormatUtil;

final class IncreaseClickListener implements View.OnClickListener {
        final OrderItemAdapter adapter;
        final OrderItem item;
        final OrderItemViewHolder holder ;

        IncreaseClickListener(OrderItemAdapter adapter, OrderItem item, OrderItemViewHolder holder) {
            this.adapter = adapter;
            this.item = item;
            this.holder = holder;
        }

        public void onClick(View v) {
            int num = item.getNum();
            // No upper bound is applied to the count.
            num = num + 1;
            item.setNum(num);
            item.setOrderTime(DateFormatUtil.getCurrentDateTime());
            holder.numView.setText("(" + item.getNum() + ")");
            int index = adapter.selectedItems.indexOf(item);
            // An item already selected is replaced in place and keeps its position; a new one is
            // appended at the end.
            if (index >= 0) {
                adapter.selectedItems.set(index, item);
            } else {
                adapter.selectedItems.add(item);
            }
            adapter.activity.setSupplements(adapter.supplements);
            adapter.activity.setOrderItems(adapter.selectedItems);
            adapter.activity.refreshOrderFragment();

        }
    }
