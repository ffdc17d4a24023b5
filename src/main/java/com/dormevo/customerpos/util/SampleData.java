/*
 * Builds fixed, in-memory sample objects: an order with two items and one cash payment for
 * printout previews, and a list of four user types. The labels come from string resources in the
 * given context, so the samples follow the app's language. Both methods return new objects only.
 */
package com.dormevo.customerpos.util;

import android.content.Context;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.OrderPayment;
import com.dormevo.customerpos.bean.UserType;
import com.dormevo.product.util.BaseDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SampleData, generator order sample.
 */
public final class SampleData {

    /**
     * Create sample order for printout sample.
     *
     * @param context the application context.
     * @return the sample order object.
     */
    public static Order createSampleOrder(Context context) {
        Order order = new Order();
        order.setId((long) 1);
        order.setOrderNum("A-00001");
        // The amount is set by hand to match the items: 1 × 48 + 2 × 48 = 144. Changing an item's
        // quantity or price means updating this value and the payment amounts too.
        order.setAmount(144);
        order.setCustomerName("adams");
        // The end time is the current time, so the sample prints the current date. The item times
        // below are fixed strings in yyyy-MM-dd HH:mm form.
        order.setEndTime(BaseDateUtil.getCurrentDateTime());

        List<OrderItem> orderItems = new ArrayList<>();
        OrderItem orderItem1 = new OrderItem();
        orderItem1.setCategoryName(context.getResources().getString(
                R.string.orderCategoryName));
        orderItem1.setName(context.getResources().getString(R.string.orderItemName1));
        orderItem1.setItemId((long) 1);
        orderItem1.setNum(1);
        orderItem1.setPrice(48);
        // Each item runs for one hour, and the second item starts one minute after the first.
        orderItem1.setStartTime("2013-09-11 09:01");
        orderItem1.setEndTime("2013-09-11 10:01");
        orderItems.add(orderItem1);

        OrderItem orderItem2 = new OrderItem();
        orderItem2.setCategoryName(context.getResources().getString(
                R.string.orderCategoryName));
        orderItem2.setName(context.getResources().getString(R.string.orderItemName2));
        orderItem2.setItemId((long) 2);
        orderItem2.setNum(2);
        orderItem2.setPrice(48);
        orderItem2.setStartTime("2013-09-11 09:02");
        orderItem2.setEndTime("2013-09-11 10:02");
        orderItems.add(orderItem2);

        // The item list is attached only after both items are in it.
        order.setOrderItems(orderItems);

        OrderPayment orderPayment = new OrderPayment();
        orderPayment.setAmount(144);
        // The change matches the figures: paid 200 − amount 144 = 56. As with the amount, it is
        // not computed, so these three values must be kept in step.
        orderPayment.setPaid(200);
        orderPayment.setChangeAmt(56);
        orderPayment.setCashierName(context.getString(R.string.lbManager));
        orderPayment.setPaymentMethodName(context.getString(R.string.lbCash));

        List<OrderPayment> orderPayments = new ArrayList<>();
        orderPayments.add(orderPayment);
        order.setOrderPayments(orderPayments);

        return order;
    }

    /**
     * Create 4 sample user types.
     *
     * @param context the application context.
     * @return sample user types list.
     */
    public static List<UserType> createSampleUserTypes(Context context) {

        // The four types get ids 1 to 4 in order, and each opens first page 1. Only their names
        // differ, and those come from string resources.
        List<UserType> userTypes = new ArrayList<>();

        UserType user1 = new UserType();
        user1.setId(1);
        user1.setName(context.getString(R.string.lbManager));
        user1.setFirstPage(1);
        userTypes.add(user1);

        UserType user2 = new UserType();
        user2.setId(2);
        user2.setName(context.getString(R.string.lbCashier));
        user2.setFirstPage(1);
        userTypes.add(user2);

        UserType user3 = new UserType();
        user3.setId(3);
        user3.setName(context.getString(R.string.lbWaiter));
        user3.setFirstPage(1);
        userTypes.add(user3);

        UserType user4 = new UserType();
        user4.setId(4);
        user4.setName(context.getString(R.string.lbDriver));
        user4.setFirstPage(1);
        userTypes.add(user4);

        return userTypes;
    }
}
