package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * Company totals of an account query. Every value is kept as a String, as received.
 */
public class TotalAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String compNo; //企业编号
	private String compName; //企业名称
	private String balance; //余额
	private String integral; //积分
	private String accountStatus; //账户状态

	public String getCompNo() {
		return compNo;
	}
	public void setCompNo(String compNo) {
		this.compNo = compNo;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getAccountStatus() {
		return accountStatus;
	}
	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}
}
