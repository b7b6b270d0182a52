/*
 * Returns an array of UserRelCompNoBean entries with a ReturnBean result, with both whole-array
 * and per-index accessors.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class UserRelCompNoRetBean implements Serializable{
	private UserRelCompNoBean[] relCompNoList;
	private ReturnBean returnInfo;
	public UserRelCompNoRetBean() {
		super();
	}
	public UserRelCompNoRetBean(UserRelCompNoBean[] relCompNoList,
			ReturnBean returnInfo) {
		super();
		this.relCompNoList = relCompNoList;
		this.returnInfo = returnInfo;
	}
	public UserRelCompNoBean[] getRelCompNoList() {
		return relCompNoList;
	}
	public void setRelCompNoList(UserRelCompNoBean[] relCompNoList) {
		this.relCompNoList = relCompNoList;
	}
	/**
	 * Reads one element directly; a null array throws NullPointerException, and an index outside 0
	 * to length-1 throws ArrayIndexOutOfBoundsException.
	 */
	public UserRelCompNoBean getRelCompNoList(int index) {
		return relCompNoList[index];
	}
	/**
	 * Writes into the stored array itself, which is the array passed to the constructor or setter,
	 * so holders of that array see the change; this cannot grow the array.
	 */
	public void setRelCompNoList(int index, UserRelCompNoBean value) {
		this.relCompNoList[index] = value;
	}
	public ReturnBean getReturnInfo() {
		return returnInfo;
	}
	public void setReturnInfo(ReturnBean returnInfo) {
		this.returnInfo = returnInfo;
	}

}
