/*
 * Holds a category's database id and name; the name-only constructor leaves the id at 0.
 */
package com.dormevo.customerpos.bean;

public class Category {

	private long id;
	private String name;

	public Category() {
	}

	public Category(String name) {
		this.name = name;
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
}
