/*
 * Saves, deletes and reads the lines of an order and the supplements tied to them. saveOrderItems
 * writes each line to rest_orderItem, then writes each supplement to rest_orderSupplement pointing
 * at its line's new rowid. deleteOrderItem removes a line and its supplements by that rowid.
 * getOrderItems returns one row per line, while getOrderItemSummary returns one row per item id
 * with supplement prices folded into the amount.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database operation for order item.
 * 
 */
public final class OrderItemDao {

    private SQLiteDatabase database;

    public OrderItemDao(SQLiteDatabase database) {
        this.database = database;
    }

    /***
     * Save order item and suppliment.
     * 
     * @param items
     *            order item
     * @param orderId
     *            order id
     * @param supps
     *            order supplemet
     */
    public void saveOrderItems(List<OrderItem> items, long orderId, List<Supplement> supps) {
        // Maps each item id to the rowid just inserted for it, so supplements can point at their
        // line; if two lines share an item id, the later row wins.
        Map<Long, Long> mapItemId = new HashMap<Long, Long>();
        // Both loops run in one transaction, so lines and supplements are committed together by
        // setTransactionSuccessful and endTransaction below.
        database.beginTransaction();
        for (OrderItem item : items) {
            ContentValues orderCv = new ContentValues();
            orderCv.put("orderId", orderId);
            orderCv.put("itemId", item.getItemId());
            orderCv.put("num", item.getNum());
            orderCv.put("remark", item.getOrderRemark());
            orderCv.put("ordertime", item.getOrderTime());
            orderCv.put("itemName", item.getItemName());
            orderCv.put("price", item.getItemPrice());
            long id = database.insert("rest_orderItem", null, orderCv);
            mapItemId.put(item.getItemId(), id);

        }

        for (Supplement sup : supps) {
            ContentValues supplementCv = new ContentValues();
            // Each supplement's item id must be among the items' ids, otherwise get returns null
            // and unboxing it into a long throws.
            long orderItemId = mapItemId.get(sup.getItemid());
            supplementCv.put("orderid", orderId);
            supplementCv.put("orderItemId", orderItemId);
            supplementCv.put("itemid", sup.getItemid());
            supplementCv.put("supplementid", sup.getId());
            supplementCv.put("qty", sup.getQty());
            supplementCv.put("price", sup.getPrice());
            supplementCv.put("type", sup.getType());
            supplementCv.put("supplementName", sup.getName());
            database.insert("rest_orderSupplement", null, supplementCv);
        }
        // Marks the transaction for commit; without it endTransaction rolls back every insert
        // above.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Delete order item.
     * 
     * @param id
     *            order iem id
     */
    public void deleteOrderItem(long id) {
        // The id is the rowid returned by insert in saveOrderItems, and the second delete removes
        // supplements linked to it through orderItemId.
        database.delete("rest_orderItem", "rowid=" + id, null);
        database.delete("rest_orderSupplement", "orderItemId=?", new String[] { String.valueOf(id) });
    }

    /**
     * Check if has order item.
     * 
     * @param where
     *            the where sql
     * @return true if has order item
     */
    public boolean hasOrderItems(String where) {
        String[] columns = { "a.itemid" };
        // With a where fragment, only lines whose item, category and order rows exist and whose
        // order is unpaid (ispay=0) count. The caller's condition follows 'and' and must use the
        // aliases a to d. A null where leaves the four tables unjoined.
        if (where != null) {
            where = " a.itemid=b.rowid and b.categoryid=c.rowid and  d.rowid=a.orderid and d.ispay=0  and "
                    + where;
        }
        Cursor c = database.query(false,
                "rest_orderItem a, rest_item b,  rest_category c, rest_order d ", columns, where,
                null, null, null, null, null);
        // Only whether any row matched matters; the fetched itemid values are discarded.
        boolean hasItem = c.getCount() != 0;
        c.close();
        return hasItem;
    }

    /**
     * Get order items matching the where clause.
     * 
     * @param where
     *            the where sql
     * @return the list of order item
     */
    public List<OrderItem> getOrderItems(String where) {
        String[] columns = { "rowid as _id", "itemName", "price", "num", "ordertime", "remark", "itemid" };
        List<OrderItem> items = new ArrayList<OrderItem>();
        // Rows are sorted by itemName, and a null where returns every line.
        Cursor c = database.query(false, "rest_orderItem", columns, where, null, null, null,
                "itemName", null);
        if (c.moveToFirst()) {
            do {
                long id = c.getLong(0);
                String itemName = c.getString(1);

                double price = c.getDouble(2);
                int num = c.getInt(3);
                String time = c.getString(4);
                String remark = c.getString(5);
                OrderItem item = new OrderItem();
                item.setId(id);
                item.setName(itemName);
                item.setPrice(price);
                item.setNum(num);
                item.setOrderTime(time);
                item.setOrderRemark(remark);
                item.setItemId(c.getLong(6));
                items.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return items;
    }

    /**
     * Get order item summary data with no time.
     * 
     * @param orderId
     *            the order id
     * @return the order item list
     */
    public List<OrderItem> getOrderItemSummary(long orderId) {
        // Grouping by itemId makes sum(num) the item's total quantity in the order and
        // sum(price*num) its base amount; rowid and price come from one row of the group as SQLite
        // picks it.
        String[] columns = { "rowid as _id", "itemid", "itemName", "sum(num)", "price",
                "sum(price*num) as amount" };
        List<OrderItem> items = new ArrayList<OrderItem>();

        Cursor c = database.query(false, "rest_orderItem", columns, "orderid=" + orderId, null,
                "itemId", null, "itemName", null);
        if (c.moveToFirst()) {
            do {
                long id = c.getLong(0);
                long itemId = c.getLong(1);
                String itemName = c.getString(2);
                int num = c.getInt(3);
                double price = c.getDouble(4);
                double amount = c.getDouble(5);
                // get supplement price.
                String sq = "select type, price*qty as amount from rest_orderSupplement"
                        + " where orderid=? and itemid=?";
                // Supplements match on order and item id, not on line rowid, so they cover every
                // line of that item in the order.
                Cursor sc = database.rawQuery(sq, new String[] { orderId + "", itemId + "" });
                if (sc.moveToFirst()) {
                    do {
                        int type = sc.getInt(0);
                        double supPrice = sc.getDouble(1);
                        // add on.
                        if (type == 1) {
                            // Example: two lines at price 5 give amount 10; an add-on (type 1)
                            // worth 2 makes it 12, and a row of any other type worth 0.5 brings it
                            // to 11.5. Supplement price*qty is not multiplied by the item
                            // quantity.
                            amount = amount + supPrice;
                        } else {
                            // minus on.
                            amount = amount - supPrice;
                        }
                    } while (sc.moveToNext());
                }
                // if has supplement
                if (sc.getCount() > 0) {
                    // The asterisk marks items with at least one supplement row.
                    itemName = itemName + "*";
                }
                sc.close();
                OrderItem item = new OrderItem();
                item.setId(id);
                item.setName(itemName);
                item.setAmount(amount);
                item.setPrice(price);
                item.setNum(num);
                items.add(item);
            } while (c.moveToNext());
        }
        c.close();
        return items;
    }
}
