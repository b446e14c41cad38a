/*
 * A bean holding two privilege strings, each exposed only through its getter and setter without
 * any checks.
 */
package com.NordeRen.bodyscale.regexp.entity;

/**
 * 会员权限
 */
public class Privilege {

	private String privilege1;
	private String privilege2;
	
	public String getPrivilege1() {
		return privilege1;
	}
	
	public void setPrivilege1(String privilege1) {
		this.privilege1 = privilege1;
	}
	
	public String getPrivilege2() {
		return privilege2;
	}
	
	public void setPrivilege2(String privilege2) {
		this.privilege2 = privilege2;
	}
	
	
}
