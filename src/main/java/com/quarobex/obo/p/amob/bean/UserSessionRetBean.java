/*
 * Holds a ReturnBean and a UserSessionBean together as one serializable value, stored by reference
 * through the constructor or the setters.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class UserSessionRetBean implements Serializable{

	/**
	 * Fixed, so field changes here do not alter this class's stream id.
	 */
	private static final long serialVersionUID = -3723087466197444813L;
	private ReturnBean returnInfo;
	private UserSessionBean user;
	
	public UserSessionRetBean(){
	}

	public UserSessionRetBean(ReturnBean returnInfo,
			UserSessionBean user) {
		super();
		this.returnInfo = returnInfo;
		this.user = user;
	}

	public ReturnBean getReturnInfo() {
		return returnInfo;
	}

	public void setReturnInfo(ReturnBean returnInfo) {
		this.returnInfo = returnInfo;
	}

	public UserSessionBean getUser() {
		return user;
	}

	public void setUser(UserSessionBean user) {
		this.user = user;
	}
	
}
