/*
 * Records one payment: amount due, amount paid, change given, and the cashier and payment method
 * names. The class exposes setters only, so none of these values can be read back through it.
 */
package com.dormevo.customerpos.bean;

public class OrderPayment {

	private double amount;
	private double paid;
	private double changeAmt;
	private String cashierName;
	private String paymentMethodName;

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setPaid(double paid) {
		this.paid = paid;
	}

	public void setChangeAmt(double changeAmt) {
		this.changeAmt = changeAmt;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public void setPaymentMethodName(String paymentMethodName) {
		this.paymentMethodName = paymentMethodName;
	}
}
