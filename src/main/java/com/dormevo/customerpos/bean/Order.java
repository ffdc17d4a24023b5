/*
 * Holds an order's header fields, such as id, times, customer, payment flag, order number, receipt
 * printer id and amount, plus its item and payment lists. It can be passed as a Parcelable. Only
 * the header fields go into the parcel, so PrinterService receives the items as a separate extra.
 */
package com.dormevo.customerpos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Order implements Parcelable {

	private long id;
	private String orderTime;
	private long customerId;
	private boolean pay;
	private String remark;
	private String customerName;
	private String orderNum;
	/**
	 * PrinterService reads this id to find the printer for an order's receipt.
	 */
	private int receiptPrinterId;
	private double amount;
	private String endTime;
	private List<OrderItem> orderItems;
	private List<OrderPayment> orderPayments;

	public Order() {
	}

	/**
	 * Reads in the exact order writeToParcel writes. The item and payment lists are not in the
	 * parcel, so an unparcelled order has both lists null.
	 */
	protected Order(Parcel in) {
		id = in.readLong();
		orderTime = in.readString();
		customerId = in.readLong();
		// pay travels as an int, 1 for true and 0 for false.
		pay = in.readInt() == 1;
		remark = in.readString();
		customerName = in.readString();
		orderNum = in.readString();
		receiptPrinterId = in.readInt();
		amount = in.readDouble();
		endTime = in.readString();
	}

	public static final Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel in) {
			return new Order(in);
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(orderTime);
		dest.writeLong(customerId);
		dest.writeInt(pay ? 1 : 0);
		dest.writeString(remark);
		dest.writeString(customerName);
		dest.writeString(orderNum);
		dest.writeInt(receiptPrinterId);
		dest.writeDouble(amount);
		dest.writeString(endTime);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getReceiptPrinterId() {
		return receiptPrinterId;
	}

	public void setReceiptPrinterId(int receiptPrinterId) {
		this.receiptPrinterId = receiptPrinterId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * The list is stored as given and not copied, so later changes to it show through this order.
	 */
	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public void setOrderPayments(List<OrderPayment> orderPayments) {
		this.orderPayments = orderPayments;
	}
}
