/*
 * Holds one supplement record: its own id, the item and order it belongs to, a display name,
 * price, quantity and type, with plain getters and setters. Identity rests on id alone, because
 * equals and hashCode both read only that field, so two instances with the same id are equal
 * whatever their other fields hold.
 */
package com.dormevo.customerpos.bean;

public class Supplement {

	/**
	 * This is the only field used by equals and hashCode, and it stays 0 until setId is called,
	 * since neither constructor assigns it.
	 */
	private long id;
	private long itemid;
	private int num;
	private String name;
	private double price;
	private int qty;
	private int type;
	private long orderid;
	private long supplementid;
	private long orderItemId;

	/**
	 * Only item id, name, price and type are set here, so id, qty, num and the order links keep
	 * their Java default of 0.
	 */
	public Supplement(long itemid, String name, double price, int type) {
		this.itemid = itemid;
		this.name = name;
		this.price = price;
		this.type = type;

	}

	public Supplement() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getItemid() {
		return itemid;
	}

	public void setItemid(long itemid) {
		this.itemid = itemid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public long getSupplementid() {
		return supplementid;
	}

	public void setSupplementid(long supplementid) {
		this.supplementid = supplementid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(long orderItemId) {
		this.orderItemId = orderItemId;
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Classes must match exactly rather than pass instanceof, so an instance of a subclass is
		// never equal to a Supplement, and marking equals final keeps that rule in place.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Supplement other = (Supplement) obj;
		if (id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	protected final void finalize() {

	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR-ing its high and low halves; for example, id 5
		// gives 31*1+5 = 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public final String toString() {
		return "Supplement [id=" + id + ", itemid=" + itemid + ", orderid=" + orderid + ", supplementid="
				+ supplementid + ", orderItemId=" + orderItemId + ", num=" + num + ", name=" + name + ", price=" + price
				+ ", qty=" + qty + ", type=" + type + "]";
	}

}
