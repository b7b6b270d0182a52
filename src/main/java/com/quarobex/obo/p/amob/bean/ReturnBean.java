package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * Status of a reply: retCode ("00" success, "01" system error, "02" business failure,
 * "03" session expired, "404" no reply) and an optional message.
 */
public class ReturnBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String retCode; //返回码
	private String retMsg; //返回信息

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetMsg() {
		return retMsg;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
}
