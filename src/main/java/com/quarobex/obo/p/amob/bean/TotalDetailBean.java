/*
 * Holds one transaction record: operation time, outlet and station numbers and names, card number,
 * amount, status, transaction type code and name, balance, terminal number, serial number and
 * settlement date. It is a serializable data holder with getters, setters and a toString, and no
 * field is checked or derived from another. TotalDetailVouchRetBean carries a list of these with a
 * total count and a ReturnBean.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class TotalDetailBean implements Serializable{
	/**
	 * Fixed serialization id; keep it unchanged so that instances serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = -6573160406268155894L;

	/**
	 * Times and dates are plain Strings with no format enforced here, so comparing or sorting them
	 * depends on the format the source supplies.
	 */
	private String opeTime;	   //操作时间
	private String nodeNo;	   //网点编号
	private String nodeName;  //网点名称
	private String compNo;    //加油站号
	private String compName;  //加油站
	private String cardNo;    //油卡卡号
	/**
	 * BigDecimal keeps the amount exact, and its scale is whatever the source supplies, so equals
	 * treats 1.0 and 1.00 as different values.
	 */
	private BigDecimal tradeAmount;//交易金额
	/**
	 * The setter does not check the value, so codes other than S and F, or null, are stored
	 * unchanged.
	 */
	private String tradeStatus;//交易状态 S:成功 F:失败
	private String tradeCode; //交易类型
	private String tradeCodeName; //交易类型名称
	private BigDecimal balance; //余额
	private String teminalNo;  //终端机号
	private String ttc;        //交易流水号
	private String settleTime; //清算日期
	
	public String getOpeTime() {
		return opeTime;
	}
	public void setOpeTime(String opeTime) {
		this.opeTime = opeTime;
	}
	public String getNodeNo() {
		return nodeNo;
	}
	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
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
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public BigDecimal getTradeAmount() {
		return tradeAmount;
	}
	public void setTradeAmount(BigDecimal tradeAmount) {
		this.tradeAmount = tradeAmount;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public String getTradeCode() {
		return tradeCode;
	}
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}
	public String getTradeCodeName() {
		return tradeCodeName;
	}
	public void setTradeCodeName(String tradeCodeName) {
		this.tradeCodeName = tradeCodeName;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public String getTeminalNo() {
		return teminalNo;
	}
	public void setTeminalNo(String teminalNo) {
		this.teminalNo = teminalNo;
	}
	public String getTtc() {
		return ttc;
	}
	public void setTtc(String ttc) {
		this.ttc = ttc;
	}
	
	public String getSettleTime() {
		return settleTime;
	}
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TotalDetailBean [opeTime=");
		builder.append(opeTime);
		builder.append(", nodeNo=");
		builder.append(nodeNo);
		builder.append(", nodeName=");
		builder.append(nodeName);
		builder.append(", compNo=");
		builder.append(compNo);
		builder.append(", compName=");
		builder.append(compName);
		builder.append(", cardNo=");
		builder.append(cardNo);
		builder.append(", tradeAmount=");
		builder.append(tradeAmount);
		builder.append(", tradeStatus=");
		builder.append(tradeStatus);
		builder.append(", tradeCode=");
		builder.append(tradeCode);
		builder.append(", tradeCodeName=");
		builder.append(tradeCodeName);
		builder.append(", balance=");
		builder.append(balance);
		builder.append(", teminalNo=");
		builder.append(teminalNo);
		builder.append(", ttc=");
		builder.append(ttc);
		builder.append(", settleTime=");
		builder.append(settleTime);
		builder.append("]");
		return builder.toString();
	}
}
