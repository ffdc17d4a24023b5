package com.dormevo.customerpos.util;

import com.dormevo.customerpos.bean.OrderItem;

import java.util.Comparator;

/**
 * The comparator for sort order item list by Category Sequence.
 */
public final class CategorySequenceComparator implements Comparator {

    /**
     * Order items comparison by category sequence.
     *
     * @param object1 the first compared item.
     * @param object2 the second compared item.
     * @return -1 if the first item has the greater category sequence, 1 if the smaller, otherwise 0.
     */
    @Override
    public int compare(Object object1, Object object2) {
        OrderItem orderItem1 = (OrderItem) object1;
        OrderItem orderItem2 = (OrderItem) object2;
        return Integer.compare(orderItem2.getCategorySequence(), orderItem1.getCategorySequence());
    }

}
