/*
 * Serializable record for one card account: card numbers, the owning company, the holder, balance
 * and points with their earlier values, statuses, times and node name, all held as strings. Each
 * field has a plain getter and setter that store and return the value unchanged, with no
 * validation or conversion. The account and card-account result beans use it as the element type
 * of their lists.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class CardAccountBean implements Serializable
{
	/**
	 * Fixed version id used by Java serialization; changing it makes instances serialized under
	 * the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The fields have package access, so other classes in this package can read and write them
	 * directly and bypass the setters.
	 */
	String pricard;
	String cardNo;

	String compNo;

	String cardholder;

	String busNo;

	/**
	 * Balances and points are kept as text, so the caller must parse them before any arithmetic or
	 * comparison; the setters check no format.
	 */
	String balance;

	String preBalance;

	String integral;

	String integralStatus;
	String integralStatusName;

	String preIntegral;

	String status;

	/**
	 * The operation time and valid date are plain strings, so their format is whatever the
	 * producer supplies.
	 */
	String opeTime;

	String nodeName;

	String cardStatus;

	String validDate;

	public String getCompNo()
	{
		return compNo;
	}

	public void setCompNo(String compNo)
	{
		this.compNo = compNo;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public String getPricard()
	{
		return pricard;
	}

	public void setPricard(String pricard)
	{
		this.pricard = pricard;
	}

	public String getCardholder()
	{
		return cardholder;
	}

	public void setCardholder(String cardholder)
	{
		this.cardholder = cardholder;
	}

	public String getBusNo()
	{
		return busNo;
	}

	public void setBusNo(String busNo)
	{
		this.busNo = busNo;
	}

	public String getBalance()
	{
		return balance;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	public String getPreBalance()
	{
		return preBalance;
	}

	public void setPreBalance(String preBalance)
	{
		this.preBalance = preBalance;
	}

	public String getIntegral()
	{
		return integral;
	}

	public void setIntegral(String integral)
	{
		this.integral = integral;
	}

	public String getIntegralStatus()
	{
		return integralStatus;
	}

	public void setIntegralStatus(String integralStatus)
	{
		this.integralStatus = integralStatus;
	}

	public String getIntegralStatusName()
	{
		return integralStatusName;
	}

	public void setIntegralStatusName(String integralStatusName)
	{
		this.integralStatusName = integralStatusName;
	}

	public String getPreIntegral()
	{
		return preIntegral;
	}

	public void setPreIntegral(String preIntegral)
	{
		this.preIntegral = preIntegral;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getOpeTime()
	{
		return opeTime;
	}

	public void setOpeTime(String opeTime)
	{
		this.opeTime = opeTime;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public String getCardStatus()
	{
		return cardStatus;
	}

	public void setCardStatus(String cardStatus)
	{
		this.cardStatus = cardStatus;
	}

	public String getValidDate()
	{
		return validDate;
	}

	public void setValidDate(String validDate)
	{
		this.validDate = validDate;
	}

}
