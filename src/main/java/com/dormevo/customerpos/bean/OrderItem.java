/*
 * Carries one line of a customer order (item and order ids, price, quantity, amount, kitchen and
 * printer routing, status and times) and moves it between Android components as a Parcelable. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, with
 * booleans travelling as 1 or 0. orderModifiers is neither written to the parcel nor copied by
 * clone, so a parcelled item comes back with it null and a clone shares the same list. Equality
 * and hash use only itemId.
 */
package com.dormevo.customerpos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderItem implements Parcelable, Cloneable {

	private long id;
	private long itemId;
	private long orderId;
	private String name;
	private double price;
	private int num;
	private String orderTime;
	private String orderRemark;
	private double amount;
	private boolean hasSupplement;
	private String printerIds;
	private String categoryName;
	private int categorySequence;
	private String kitchenItemName;
	private int status;
	private boolean hasLine;
	private String startTime;
	private String endTime;
	private List<OrderModifier> orderModifiers;
	/**
	 * Initialised here rather than in a constructor, so the Parcel constructor below has a
	 * non-null list for readList to append into.
	 */
	private List<Long> combineItemIds = new ArrayList<Long>();

	public OrderItem() {
	}

	/**
	 * Each read pairs with the write at the same position in writeToParcel; adding or swapping a
	 * field on one side only shifts every later value.
	 */
	protected OrderItem(Parcel in) {
		id = in.readLong();
		itemId = in.readLong();
		orderId = in.readLong();
		name = in.readString();
		price = in.readDouble();
		num = in.readInt();
		orderTime = in.readString();
		orderRemark = in.readString();
		amount = in.readDouble();
		// Any stored int other than 1 reads as false.
		hasSupplement = in.readInt() == 1;
		printerIds = in.readString();
		categoryName = in.readString();
		categorySequence = in.readInt();
		kitchenItemName = in.readString();
		status = in.readInt();
		hasLine = in.readInt() == 1;
		startTime = in.readString();
		endTime = in.readString();
		// readList appends to the list from the field initialiser, and the class loader lets the
		// Long entries be rebuilt.
		in.readList(combineItemIds, Long.class.getClassLoader());
	}

	public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
		@Override
		public OrderItem createFromParcel(Parcel in) {
			return new OrderItem(in);
		}

		@Override
		public OrderItem[] newArray(int size) {
			return new OrderItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(itemId);
		dest.writeLong(orderId);
		dest.writeString(name);
		dest.writeDouble(price);
		dest.writeInt(num);
		dest.writeString(orderTime);
		dest.writeString(orderRemark);
		dest.writeDouble(amount);
		dest.writeInt(hasSupplement ? 1 : 0);
		dest.writeString(printerIds);
		dest.writeString(categoryName);
		dest.writeInt(categorySequence);
		dest.writeString(kitchenItemName);
		dest.writeInt(status);
		dest.writeInt(hasLine ? 1 : 0);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeList(combineItemIds);
	}

	@Override
	public OrderItem clone() {
		try {
			// super.clone copies fields shallowly, so the id list then gets its own copy; adding
			// to one item's combineItemIds leaves the other unchanged.
			OrderItem item = (OrderItem) super.clone();
			item.combineItemIds = new ArrayList<Long>(combineItemIds);
			return item;
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable, and the AssertionError marks
			// that.
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		// Two items with the same itemId are equal even when id, num or price differ, so sets and
		// indexOf treat them as one.
		return o instanceof OrderItem && ((OrderItem) o).itemId == itemId;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit itemId into 32 bits by xoring its halves, which stays consistent with
		// equals; itemId 5 gives 5, and itemId 2^32 gives 1.
		return (int) (itemId ^ (itemId >>> 32));
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getItemPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Returns num widened to double, so 3 gives 3.0.
	 */
	public double getQty() {
		return num;
	}

	public void setQty(double qty) {
		// The cast truncates toward zero: 2.7 becomes 2 and -1.5 becomes -1.
		this.num = (int) qty;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getRemark() {
		return orderRemark;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public boolean isHasSupplement() {
		return hasSupplement;
	}

	public void setHasSupplement(boolean hasSupplement) {
		this.hasSupplement = hasSupplement;
	}

	public String getPrinterIds() {
		return printerIds;
	}

	public void setPrinterIds(String printerIds) {
		this.printerIds = printerIds;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategorySequence() {
		return categorySequence;
	}

	public String getKitchenItemName() {
		return kitchenItemName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isHasLine() {
		return hasLine;
	}

	public void setHasLine(boolean hasLine) {
		this.hasLine = hasLine;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<OrderModifier> getOrderModifiers() {
		return orderModifiers;
	}

	public List<Long> getCombineItemIds() {
		return combineItemIds;
	}
}
