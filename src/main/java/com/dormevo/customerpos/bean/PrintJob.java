/*
 * Describes one print job tied to an order: job and order ids, the order item ids held as one
 * String, table name, order number, time text, type and status numbers, a cashdraw flag and a
 * remark. Only type has a getter; every other field is set-only here.
 */
package com.dormevo.customerpos.bean;

public class PrintJob {

	private long printJobId;
	private long orderId;
	private String orderItemIds;
	private String tableName;
	private String orderNumber;
	private String time;
	private int type;
	private int status;
	private boolean cashdraw;
	private String remark;

	public void setPrintJobId(long printJobId) {
		this.printJobId = printJobId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderItemIds(String orderItemIds) {
		this.orderItemIds = orderItemIds;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCashdraw(boolean cashdraw) {
		this.cashdraw = cashdraw;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
