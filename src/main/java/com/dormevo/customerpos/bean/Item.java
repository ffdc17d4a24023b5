/*
 * Holds an item's id, category id, name, price, picture, description and a printer id string, with
 * getters and setters. The five-argument constructor leaves the id at 0 and printerIds null.
 * printerIds is stored as one string and never parsed here.
 */
package com.dormevo.customerpos.bean;

public class Item {

	private long id;
	private long categoryId;
	private String name;
	private double price;
	private String picture;
	private String description;
	private String printerIds;

	public Item() {
	}

	public Item(long categoryId, String name, double price, String picture, String description) {
		this.categoryId = categoryId;
		this.name = name;
		this.price = price;
		this.picture = picture;
		this.description = description;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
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

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrinterIds() {
		return printerIds;
	}

	public void setPrinterIds(String printerIds) {
		this.printerIds = printerIds;
	}
}
