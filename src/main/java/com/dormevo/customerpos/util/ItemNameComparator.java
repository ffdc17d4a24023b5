package com.dormevo.customerpos.util;

import com.dormevo.customerpos.bean.OrderItem;

import java.util.Comparator;

/**
 * The comparator for sort order item list by Item Name.
 */
public final class ItemNameComparator implements Comparator {

    /**
     * Order items comparison by item name.
     *
     * @param object1 the first compared item.
     * @param object2 the second compared item.
     * @return the result of comparing the two item names.
     */
    @Override
    public int compare(Object object1, Object object2) {
        OrderItem orderItem1 = (OrderItem) object1;
        OrderItem orderItem2 = (OrderItem) object2;
        return orderItem1.getItemName().compareTo(orderItem2.getItemName());
    }

}
