package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.customerpos.util.DateFormatUtil;
import com.dormevo.customerpos.util.NumberFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * order database.
 */
public final class OrderDao {

	private SQLiteDatabase db;
	private OrderTable orderTable;
	private OrderItemDao orderItemDao;
	private DaoProvider daoProvider;
	private AppSettings prefs;

	public OrderDao(Context context, SQLiteDatabase db) {
		this.db = db;
		daoProvider = new DaoProvider(context);
		orderTable = daoProvider.getOrderTable();
		orderItemDao = daoProvider.getOrderItemDao();
		prefs = new AppSettings(context);
	}

	/**
	 * pay order and release customer.
	 */
	public final void payOrder(long orderId, long customerId, boolean enableCustomer) {
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		// update pay status to success
		cv.put("isPay", 1);
		// update order file
		db.update("rest_order", cv, "rowid=" + orderId, null);
		// update customer file
		cv = new ContentValues();
		cv.put("hasOrder", 0);
		cv.put("enable", enableCustomer);
		db.update("rest_customer", cv, "rowid=" + customerId, null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * create order.
	 */
	public final void createOrder(Customer customer, List<OrderItem> orderItemList, List<Supplement> supplementList) {
		ContentValues cv = new ContentValues();
		Map<Long, Long> orderItemMap = new HashMap<Long, Long>();
		// start to store to database
		db.beginTransaction();

		// generate order number
		String numStr;
		new StringBuilder("TextUtils.isEmpty(prefUtil.getOrderNum())").append(TextUtils.isEmpty(prefs
				.getLastOrderNum()));
		if (TextUtils.isEmpty(prefs.getLastOrderNum())) {
			numStr = prefs.getFirstOrderNum();
		} else {
			numStr = NumberFormatUtil.nextOrderNumber(prefs.getLastOrderNum());
		}
		String orderNum = prefs.getOrderNumPrefix() + numStr + prefs.getOrderNumSuffix();
		prefs.putString("prefOrderNum", numStr);
		// store in database
		cv.put("receiptPrinterId", 11);
		cv.put("orderNum", orderNum);
		cv.put("ordertime", DateFormatUtil.getCurrentDateTime());
		cv.put("customerid", customer.getId());
		// store customer information to order file
		cv.put("customerName", customer.getName());
		// store no pay status
		cv.put("isPay", 0);
		long orderId = db.insert("rest_order", null, cv);
		// make customer's hasOrder field as 1, means has order
		cv = new ContentValues();
		cv.put("hasOrder", 1);

		// update customer file
		db.update("rest_customer", cv, "rowid=" + customer.getId(), null);

		for (OrderItem oi : orderItemList) {
			ContentValues tempCv = new ContentValues();
			// store order item's relationship to the order
			tempCv.put("orderId", orderId);
			// store order item's item id
			tempCv.put("itemId", oi.getItemId());
			// store order item's quantity
			tempCv.put("num", oi.getNum());
			// store order item's instruction
			tempCv.put("remark", oi.getOrderRemark());
			// store order item's report order time
			tempCv.put("ordertime", oi.getOrderTime());
			// store item name to order item item
			tempCv.put("itemName", oi.getName());
			// store unit price to order item item

			tempCv.put("price", oi.getPrice());
			long orderItemId = db.insert("rest_orderItem", null, tempCv);
			orderItemMap.put(oi.getItemId(), orderItemId);
		}

		for (Supplement s : supplementList) {
			ContentValues tempCv = new ContentValues();
			long orderItemId = orderItemMap.get(s.getItemid());
			// store order item supplement's relationship to the main order
			tempCv.put("orderid", orderId);
			// store order item supplement's relationship to the order item
			tempCv.put("orderItemId", orderItemId);
			// store order item supplement's relationship to the item
			tempCv.put("itemid", s.getItemid());
			// store order item supplement's id
			tempCv.put("supplementid", s.getId());
			// store order item supplement's quantity
			tempCv.put("qty", s.getQty());
			// store order item supplement's unit price
			tempCv.put("price", s.getPrice());
			// store order item supplement's type
			tempCv.put("type", s.getType());
			// store supplement name to order item supplement item
			tempCv.put("supplementName", s.getName());
			db.insert("rest_orderSupplement", null, tempCv);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
