/*
 * Carries the result of a recharge: the amount, a company name, two card numbers and a ReturnBean
 * status, as a serializable bean.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class RechargeRetBean implements Serializable {

	private static final long serialVersionUID = 2005278777499258319L;

	/**
	 * The amount is held as a String here, unlike the BigDecimal amounts in the detail beans, so
	 * any parsing or formatting is left to the caller.
	 */
	private String amount;
	private String compName;
	private String priCardNo;
	private String rechargeCardNo;
	private ReturnBean returnBean;

	/**
	 * Leaves every field null, for callers that create an empty bean and fill it through the
	 * setters.
	 */
	public RechargeRetBean() {
		super();
	}
	public RechargeRetBean(String amount, String compName, String priCardNo,
			String rechargeCardNo, ReturnBean returnBean) {
		super();
		this.amount = amount;
		this.compName = compName;
		this.priCardNo = priCardNo;
		this.rechargeCardNo = rechargeCardNo;
		this.returnBean = returnBean;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getPriCardNo() {
		return priCardNo;
	}
	public void setPriCardNo(String priCardNo) {
		this.priCardNo = priCardNo;
	}
	public String getRechargeCardNo() {
		return rechargeCardNo;
	}
	public void setRechargeCardNo(String rechargeCardNo) {
		this.rechargeCardNo = rechargeCardNo;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	
	
	
	
}
