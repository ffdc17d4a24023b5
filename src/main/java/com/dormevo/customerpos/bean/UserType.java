/*
 * Names a user type by id and holds firstPage, an int that is stored and returned here without any
 * check.
 */
package com.dormevo.customerpos.bean;

public class UserType {

	private int id;
	private String name;
	private int firstPage;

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

	public int getFirstPage() {
		return firstPage;
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}
}
