/*
 * Shows one category's items in a grid. On each resume it copies each item's quantity from the
 * shared order list, or sets zero if the item is not ordered. It then binds a fresh adapter over
 * the items and the order.
 */
package com.dormevo.customerpos.printer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.OrderItemAdapter;
import com.dormevo.customerpos.bean.OrderItem;

import java.util.List;

public final class OrderItemsPageFragment extends Fragment {

    View view;
    List<OrderItem> items;

    /**
     * Keeps the given list by reference, so quantities written in onResume land on the same
     * objects the owner's map holds.
     */
    static OrderItemsPageFragment newInstance(List<OrderItem> items) {
        OrderItemsPageFragment f = new OrderItemsPageFragment();
        f.items = items;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the item grid page layout.
        view = inflater.inflate(R.layout.fragment_items_pager, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // update item number

        for (OrderItem item : items) {
            // Matches through OrderItem.equals; for example, if the order holds an equal item with
            // num 3, this item shows 3, otherwise 0.
            int index = OrderCategoryFragment.orderItems.indexOf(item);
            if (index >= 0) {
                int num = OrderCategoryFragment.orderItems.get(OrderCategoryFragment.orderItems
                        .indexOf(item)).getNum();
                item.setNum(num);
            } else {
                item.setNum(0);
            }
        }

        GridView itemGrid = (GridView) view.findViewById(R.id.gridview);
        itemGrid.setAdapter(new OrderItemAdapter(OrderCategoryFragment.activity,
                items, OrderCategoryFragment.orderItems));
    }
}
