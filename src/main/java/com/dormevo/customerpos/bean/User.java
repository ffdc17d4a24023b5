/*
 * Holds a user account: numeric id, account name, password string, role number and enable flag.
 * The password is stored and returned exactly as passed in, and enable has a setter but no getter.
 */
package com.dormevo.customerpos.bean;

public class User {

	private int id;
	private String account;
	private String password;
	private int role;
	private boolean enable;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
