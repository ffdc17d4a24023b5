/*
 * Holds a customer's id, name, company, check number, email, phone, an order flag and an enabled
 * flag, and can be passed between components as a Parcelable. Both public constructors leave the
 * id at 0 until setId is called.
 */
package com.dormevo.customerpos.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Customer implements Parcelable {

	private long id;
	private String name;
	private String company;
	private String checkNum;
	private String email;
	private String phone;
	private boolean hasOrder;
	/**
	 * Customers start enabled. The parcel constructor overwrites this with the value that was
	 * written.
	 */
	private boolean enable = true;

	public Customer() {
	}

	public Customer(String name, String company, String checkNum, String email, String phone) {
		this.name = name;
		this.company = company;
		this.checkNum = checkNum;
		this.email = email;
		this.phone = phone;
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them: id, five strings, then
	 * the two flags. Any change to one side has to be made to the other.
	 */
	protected Customer(Parcel in) {
		id = in.readLong();
		name = in.readString();
		company = in.readString();
		checkNum = in.readString();
		email = in.readString();
		phone = in.readString();
		// Booleans travel as ints, 1 for true and 0 for false, so any other value reads back as
		// false.
		hasOrder = in.readInt() == 1;
		enable = in.readInt() == 1;
	}

	public static final Creator<Customer> CREATOR = new Creator<Customer>() {
		@Override
		public Customer createFromParcel(Parcel in) {
			return new Customer(in);
		}

		@Override
		public Customer[] newArray(int size) {
			return new Customer[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(company);
		dest.writeString(checkNum);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeInt(hasOrder ? 1 : 0);
		dest.writeInt(enable ? 1 : 0);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isHasOrder() {
		return hasOrder;
	}

	public void setHasOrder(boolean hasOrder) {
		this.hasOrder = hasOrder;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
