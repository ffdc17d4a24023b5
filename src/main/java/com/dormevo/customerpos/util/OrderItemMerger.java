package com.dormevo.customerpos.util;

import android.text.TextUtils;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.product.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group order item utility, it's used by group item by ItemID and ItemPrice.
 */
public final class OrderItemMerger extends BaseUtil {

    /**
     * Group order items by ItemID and ItemPrice.
     *
     * @param orderItems the original order items from order
     * @return the combine order items
     */
    public static List<OrderItem> mergeOrderItems(List<OrderItem> orderItems) {
        return groupOrderItems(orderItems, false);
    }

    /**
     * Group order items by ItemID ItemPrice and Remark.
     *
     * @param orderItems the original order items from order
     * @return the combine order items by remark
     */
    public static List<OrderItem> mergeOrderItemsByRemark(List<OrderItem> orderItems) {
        return groupOrderItems(orderItems, true);
    }

    /**
     * Group order items via given items.
     *
     * @param orderItems the original order items from order
     * @param isGroupOnRemark whether group with remark
     * @return combine order items
     */
    private static List<OrderItem> groupOrderItems(List<OrderItem> orderItems, boolean isGroupOnRemark) {
        Map<String, OrderItem> itemsByKey = new HashMap<>();
        List<String> keyList = new ArrayList<>();
        // group order item
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItem = orderItems.get(i);
            String key = orderItem.getItemId() + "-" + orderItem.getItemPrice();

            if (isGroupOnRemark && !TextUtils.isEmpty(orderItem.getRemark())) {
                key = key + orderItem.getRemark();
            }
            if (orderItem.getOrderModifiers() != null) {
                key = key + i;
            }

            if (isGroupOnRemark) {
                key = key + orderItem.getStatus();
            } else if (orderItem.getStatus() == 1) {
                key = key + "C";
            }
            OrderItem item = itemsByKey.get(key);
            if (item == null) {
                item = orderItem.clone();
                itemsByKey.put(key, item);
                keyList.add(key);
            } else {
                double qty = orderItem.getQty() + item.getQty();
                item.setQty(qty);
            }
            item.getCombineItemIds().add(orderItem.getId());
        }

        List<OrderItem> newOrderItems = new ArrayList<>();
        for (String key : keyList) {
            newOrderItems.add(itemsByKey.get(key));
        }

        return newOrderItems;
    }

}
