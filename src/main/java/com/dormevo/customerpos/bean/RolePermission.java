/*
 * Pairs a role number with a function number and two flags, show and managerPermission. Each is
 * read and written through a plain getter and setter, and the class gives the numbers no meaning
 * of its own.
 */
package com.dormevo.customerpos.bean;

public class RolePermission {

	private int role;
	private int function;
	private boolean show;
	private boolean managerPermission;

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getFunction() {
		return function;
	}

	public void setFunction(int function) {
		this.function = function;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isManagerPermission() {
		return managerPermission;
	}

	public void setManagerPermission(boolean managerPermission) {
		this.managerPermission = managerPermission;
	}
}
