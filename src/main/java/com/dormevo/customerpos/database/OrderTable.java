/*
 * Queries and trims rest_order rows. deleteOrdersBetween removes paid orders within a time window,
 * together with their rows in rest_orderItem and rest_orderSupplement. The other methods look up
 * unpaid orders (isPay=0), either for one customer or across all customers.
 */
package com.dormevo.customerpos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Order;

/**
 * Order table.
 */
public final class OrderTable {

	private static final String[] columns = new String[] { "rowid as _id", "ordertime", "customerid", "isPay",
			"remark", "customerName", "orderNum", "receiptPrinterId" };
	private SQLiteDatabase database;

	public OrderTable(SQLiteDatabase database) {
		this.database = database;
	}

	public final void deleteOrdersBetween(String dateFrom, String dateTo) {
		database.beginTransaction();
		// Both bounds are inclusive and only paid orders match; dateFrom and dateTo must use the
		// same form ordertime is stored in for the comparison to pick out the intended range.
		String where = "ordertime>=? and ordertime<=? and isPay=1";
		Cursor cursor = database.query(false, "rest_order", new String[] { "rowid as _id" }, where,
				new String[] { String.valueOf(dateFrom), String.valueOf(dateTo) }, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				long orderId = cursor.getLong(0);
				// Each matching order is deleted along with its items and supplements inside the
				// same transaction, so all of these deletes commit together.
				database.delete("rest_order", "rowid=" + orderId, null);
				database.delete("rest_orderItem", "orderId=" + orderId, null);
				database.delete("rest_orderSupplement", "orderId=" + orderId, null);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public final Order getUnpaidOrder(long customerId) {
		// This object is returned even when no row matches, so callers get a default Order rather
		// than null.
		Order order = new Order();
		Cursor cursor = database.query(false, "rest_order", columns, " isPay=0 and customerid=" + customerId, null,
				null, null, null, null);
		// If a customer has several unpaid orders, only the first row returned is read.
		if (cursor.moveToFirst()) {
			long orderId = cursor.getLong(0);
			String orderTime = cursor.getString(1);
			int isPay = cursor.getInt(3);
			String remark = cursor.getString(4);
			String customerName = cursor.getString(5);
			String orderNum = cursor.getString(6);
			int receiptPrinterId = cursor.getInt(7);
			order.setId(orderId);
			order.setOrderTime(orderTime);
			order.setCustomerId(customerId);
			order.setPay(isPay != 0);
			order.setRemark(remark);
			order.setCustomerName(customerName);
			order.setOrderNum(orderNum);
			order.setReceiptPrinterId(receiptPrinterId);
		}
		cursor.close();
		return order;
	}

	/**
	 * check if has unpaid order for this customer.
	 * 
	 * @return if has unpaid order
	 */
	public final boolean hasUnpaidOrderForCustomer(long customerId) {
		boolean hasUnpaidOrder = false;
		String[] columns = new String[] { "rowid" };
		Cursor cursor = database.query(false, "rest_order", columns, " isPay=0 and customerId=" + customerId, null,
				null, null, null, null);
		// This is only a presence check: any row count above zero gives true.
		if (cursor.getCount() != 0) {
			hasUnpaidOrder = true;
		}
		cursor.close();
		return hasUnpaidOrder;
	}

	/**
	 * check if has unpaid order.
	 * 
	 * @return if has unpaid order
	 */
	public final boolean hasUnpaidOrders() {
		boolean hasUnpaidOrders = false;
		String[] columns = new String[] { "rowid" };
		Cursor cursor = database.query(false, "rest_order", columns, " isPay=0 ", null, null, null, null, null);
		if (cursor.getCount() != 0) {
			hasUnpaidOrders = true;
		}
		cursor.close();
		return hasUnpaidOrders;
	}

}
