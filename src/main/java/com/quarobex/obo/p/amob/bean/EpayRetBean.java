/*
 * Serializable result carrying a card number and a company name together with a return status,
 * each stored and returned unchanged.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class EpayRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 货款卡号
	 */
	private String priCardNo;
	
	/**
	 * 企业名称
	 */
	private String compName;

	/**
	 * It is carried alongside the two strings and set separately from them, and nothing here
	 * checks it before they are read.
	 */
	private ReturnBean returnBean;

    public String getPriCardNo() {
		return priCardNo;
	}

	public void setPriCardNo(String priCardNo) {
		this.priCardNo = priCardNo;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

    public ReturnBean getReturnBean() {
		return returnBean;
	}

	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}

}
