/*
 * Keeps one session user in a static field; getLoginUser returns null until setLoginUser runs.
 */
package com.quarobex.obo.p.amob.model;

import com.quarobex.obo.p.amob.bean.UserSessionBean;

public class LoginUser {

	static UserSessionBean loginUser = null;
	
	public static void setLoginUser(UserSessionBean tmpUser){
		loginUser = tmpUser;
	}
	
	public static UserSessionBean getLoginUser(){
		return loginUser;
	}
}
