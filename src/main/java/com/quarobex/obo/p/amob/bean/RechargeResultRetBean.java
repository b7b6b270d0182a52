package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * Result of a recharge (by recharge card or online payment) shown on the result screen.
 * amount is a String, as in RechargeRetBean.
 */
public class RechargeResultRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeNo; //交易流水号
	private String compName; //企业名称
	private String priCardNo; //主卡号
	private String amount; //金额
	private String mobile; //手机号码
	private ReturnBean returnBean;

	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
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
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
}
