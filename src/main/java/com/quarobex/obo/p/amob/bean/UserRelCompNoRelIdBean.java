/*
 * Pairs a relation id string with a ReturnBean status as a serializable result.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization uses a value computed from the class shape,
 * and that value changes when fields or methods change.
 */
public class UserRelCompNoRelIdBean implements Serializable{
	private String relId;
	private ReturnBean returnBean;
	public UserRelCompNoRelIdBean() {
		super();
	}
	public UserRelCompNoRelIdBean(String relId, ReturnBean returnBean) {
		super();
		this.relId = relId;
		this.returnBean = returnBean;
	}
	public String getRelId() {
		return relId;
	}
	public void setRelId(String relId) {
		this.relId = relId;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}

}
