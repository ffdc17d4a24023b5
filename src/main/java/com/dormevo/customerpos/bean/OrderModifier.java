/*
 * One modifier on an ordered item: its name, quantity and type, readable but not settable here.
 */
package com.dormevo.customerpos.bean;

public class OrderModifier {

	private String modifierName;
	private int qty;
	private int type;

	public String getModifierName() {
		return modifierName;
	}

	public int getQty() {
		return qty;
	}

	public int getType() {
		return type;
	}
}
