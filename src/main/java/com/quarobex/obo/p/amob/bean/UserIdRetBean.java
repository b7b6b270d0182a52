package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * The user id found for a password reset, with the reply status.
 */
public class UserIdRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private ReturnBean returnBean;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
}
