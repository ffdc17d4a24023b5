/*
 * Data holder for one currency row, filled by CurrencyStore from rest_currency; CurrencyStore
 * writes back code, sign and description only, never the id or the use flag.
 */
package com.dormevo.product.bean;

/**
 * A currency: code, sign, description and whether it is the selected one.
 */
public class Currency {

	private long id;
	private String code;
	private String sign;
	private String desc;
	/**
	 * True when the row's isDefault column is 1.
	 */
	private boolean use;

	public Currency() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}
}
