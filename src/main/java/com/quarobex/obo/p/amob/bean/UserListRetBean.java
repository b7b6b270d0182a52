package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Users matching a mobile or e-mail and password, with the reply status in returnInfo.
 * userInfoList stays null when the reply has no users.
 */
public class UserListRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ReturnBean returnInfo;
	private List<UserInfoBean> userInfoList;

	public ReturnBean getReturnInfo() {
		return returnInfo;
	}
	public void setReturnInfo(ReturnBean returnInfo) {
		this.returnInfo = returnInfo;
	}
	public List<UserInfoBean> getUserInfoList() {
		return userInfoList;
	}
	public void setUserInfoList(List<UserInfoBean> userInfoList) {
		this.userInfoList = userInfoList;
	}
}
