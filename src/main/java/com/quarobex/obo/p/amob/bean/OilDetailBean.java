/*
 * Holds one row of an oil-card transaction record: when and what was done, which fuel, litres,
 * unit price, amount and the balance afterwards, plus the card number, password and cardholder. It
 * is a plain serializable bean with only getters, setters and a toString, and it enforces no rules
 * between its fields. OilDetailRetBean carries a list of these together with a count, a total
 * amount and a ReturnBean.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OilDetailBean implements Serializable{
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6261499269913467453L;

	private String opetime;     //操作时间
	private String content;	//操作内容
	private String oilname;	//油品名称
	/**
	 * BigDecimal keeps decimal litres and amounts exact, with no binary floating-point rounding.
	 */
	private BigDecimal litter;	//升数(加油是负数撤销是正数)
	private BigDecimal price;	//加油单价
	private BigDecimal amount;	//交易金额(加油是负数撤销是正数)
	private BigDecimal balance;   //时间后余额
	private String nodetag;   //静态二维码
	
	private String cardNo;//油卡号    
    private String pricard;//密码
    private String cardholder;//持卡人

	public String getOpetime() {
		return opetime;
	}

	public void setOpetime(String opetime) {
		this.opetime = opetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOilname() {
		return oilname;
	}

	public void setOilname(String oilname) {
		this.oilname = oilname;
	}

	public BigDecimal getLitter() {
		return litter;
	}

	public void setLitter(BigDecimal litter) {
		this.litter = litter;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getNodetag() {
		return nodetag;
	}

	public void setNodetag(String nodetag) {
		this.nodetag = nodetag;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPricard() {
		return pricard;
	}

	public void setPricard(String pricard) {
		this.pricard = pricard;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	@Override
	public String toString() {
		// Builds a bracketed name=value list of the first eight fields only; card number, password
		// and cardholder are left out, so printing or logging this bean does not expose them. A
		// null field prints as the text null.
		StringBuilder builder = new StringBuilder();
		builder.append("OildeailBean [opetime=");
		builder.append(opetime);
		builder.append(", content=");
		builder.append(content);
		builder.append(", oilname=");
		builder.append(oilname);
		builder.append(", litter=");
		builder.append(litter);
		builder.append(", price=");
		builder.append(price);
		builder.append(", amount=");
		builder.append(amount);
		builder.append(", balance=");
		builder.append(balance);
		builder.append(", nodetag=");
		builder.append(nodetag);
		builder.append("]");
		return builder.toString();
	}
}
