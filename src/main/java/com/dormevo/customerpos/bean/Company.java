/*
 * Holds a company's contact details, tax, service fee, currency and time settings as plain fields
 * with getters and setters. The only logic is getCurrencySign.
 */
package com.dormevo.customerpos.bean;

public class Company {

	private String name;
	private String address1;
	private String address2;
	private String tel;
	private String email;
	private double tax1;
	private String tax1Name;
	private boolean itemPriceIncludeTax;
	private int serviceFeeIdDineIn;
	private String currency;
	private int currencyPosition;
	private int decimalPlace;
	private String timeIn;
	private String timeOut;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public double getTax1() {
		return tax1;
	}

	public void setTax1(double tax1) {
		this.tax1 = tax1;
	}

	public String getTax1Name() {
		return tax1Name;
	}

	public void setTax1Name(String tax1Name) {
		this.tax1Name = tax1Name;
	}

	public boolean isItemPriceIncludeTax() {
		return itemPriceIncludeTax;
	}

	public void setItemPriceIncludeTax(boolean itemPriceIncludeTax) {
		this.itemPriceIncludeTax = itemPriceIncludeTax;
	}

	public int getServiceFeeIdDineIn() {
		return serviceFeeIdDineIn;
	}

	public void setServiceFeeIdDineIn(int serviceFeeIdDineIn) {
		this.serviceFeeIdDineIn = serviceFeeIdDineIn;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getCurrencyPosition() {
		return currencyPosition;
	}

	public void setCurrencyPosition(int currencyPosition) {
		this.currencyPosition = currencyPosition;
	}

	public int getDecimalPlace() {
		return decimalPlace;
	}

	public void setDecimalPlace(int decimalPlace) {
		this.decimalPlace = decimalPlace;
	}

	public String getTimeIn() {
		return timeIn;
	}

	public void setTimeIn(String timeIn) {
		this.timeIn = timeIn;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getCurrencySign() {
		// Returns "" when currency is null, has no '(', or does not end with ')'. The ')' check
		// guarantees the substring below has a valid range.
		if (currency == null || currency.indexOf('(') < 0 || !currency.endsWith(")")) {
			return "";
		}
		// Takes everything from the first '(' to the final ')'. For example, "US Dollar ($)" gives
		// "$", "()" gives "", and "A (b) (c)" gives "b) (c".
		return currency.substring(currency.indexOf('(') + 1, currency.length() - 1);
	}

}
