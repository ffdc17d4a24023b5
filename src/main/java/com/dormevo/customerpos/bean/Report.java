/*
 * Holds one report row: order id, price, customer name, company and order time. orderTime has a
 * getter but no setter in this class, so a Report filled through these setters returns null for
 * it.
 */
package com.dormevo.customerpos.bean;

public class Report {

	private long orderId;
	private double price;
	private String customerName;
	private String company;
	private String orderTime;

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
