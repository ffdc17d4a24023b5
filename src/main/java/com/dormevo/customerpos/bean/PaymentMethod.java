/*
 * Describes a payment method: id, name, type number, rounding amount and round type, whether it
 * opens the cash drawer, whether it is the default, and whether it is enabled. rounding and
 * roundType have setters but no getters here.
 */
package com.dormevo.customerpos.bean;

public class PaymentMethod {

	private int id;
	private String name;
	private int type;
	private double rounding;
	private boolean openDrawer;
	private boolean beDefault;
	private int roundType;
	private boolean enable;

	public PaymentMethod() {
	}

	/**
	 * Leaves rounding and roundType at 0 until their setters run; the parameters take enable
	 * before beDefault.
	 */
	public PaymentMethod(int id, String name, int type, boolean openDrawer, boolean enable, boolean beDefault) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.openDrawer = openDrawer;
		this.enable = enable;
		this.beDefault = beDefault;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setRounding(double rounding) {
		this.rounding = rounding;
	}

	public boolean isOpenDrawer() {
		return openDrawer;
	}

	public void setOpenDrawer(boolean openDrawer) {
		this.openDrawer = openDrawer;
	}

	public boolean isBeDefault() {
		return beDefault;
	}

	public void setBeDefault(boolean beDefault) {
		this.beDefault = beDefault;
	}

	public void setRoundType(int roundType) {
		this.roundType = roundType;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
