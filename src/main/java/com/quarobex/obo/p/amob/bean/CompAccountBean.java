/*
 * Serializable record of one company account: identity and contact details, status, node tree, and
 * the deductible balance and mileage amounts with their opening values. Amounts are BigDecimal
 * except the opening mileage, which is a Long. Every accessor simply stores or returns its field
 * with no validation, so the caller alone keeps derived figures such as the total mileage
 * consistent. CompAccountListRetBean uses it as the element type of its list.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CompAccountBean implements Serializable
{
	/**
	 * Fixed version id used by Java serialization; a mismatch with a stored instance makes
	 * deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	/** 单位编号 */
	private String compNo;
	/** 单位名称 */
	private String compName;
	/** 可抵扣余额 */
	private BigDecimal balance;
	/** 可抵扣里程数 */
	private BigDecimal integral;
	/** 总里程数(兑换里程数+可抵扣里程数) */
	private BigDecimal debitIntegral;
	/** 单位性质 */
	private String compTag;
	/** 单位地址 */
	private String compAddrs;
	/** 邮编 */
	private String postNo;
	/** 联系电话 */
	private String telphNo;
	/** 传真 */
	private String faxNo;

	private String priCardNo;
	/** id */
	private String identifyNo;
	/** 单位状态 */
	private String compStatus;
	/** 节点数 */
	private String nodeTree;

	/** 期初余额 */
	private BigDecimal accountPreBalance;
	/** 期初里程 */
	private Long accountPreIntegral;

	public String getCompNo()
	{
		return compNo;
	}

	public void setCompNo(String compNo)
	{
		this.compNo = compNo;
	}

	public String getCompName()
	{
		return compName;
	}

	public void setCompName(String compName)
	{
		this.compName = compName;
	}

	/**
	 * BigDecimal keeps exact decimal amounts. Compare values with compareTo, because equals also
	 * compares scale, so 2.0 and 2.00 are not equal under equals.
	 */
	public BigDecimal getBalance()
	{
		return balance;
	}

	public void setBalance(BigDecimal balance)
	{
		this.balance = balance;
	}

	public BigDecimal getIntegral()
	{
		return integral;
	}

	public void setIntegral(BigDecimal integral)
	{
		this.integral = integral;
	}

	/**
	 * Returns the value exactly as it was set. It is not recomputed from integral, so keeping it
	 * equal to the sum described on the field is up to whoever sets it.
	 */
	public BigDecimal getDebitIntegral()
	{
		return debitIntegral;
	}

	public void setDebitIntegral(BigDecimal debitIntegral)
	{
		this.debitIntegral = debitIntegral;
	}

	public String getCompTag()
	{
		return compTag;
	}

	public void setCompTag(String compTag)
	{
		this.compTag = compTag;
	}

	public String getCompAddrs()
	{
		return compAddrs;
	}

	public void setCompAddrs(String compAddrs)
	{
		this.compAddrs = compAddrs;
	}

	public String getPostNo()
	{
		return postNo;
	}

	public void setPostNo(String postNo)
	{
		this.postNo = postNo;
	}

	public String getTelphNo()
	{
		return telphNo;
	}

	public void setTelphNo(String telphNo)
	{
		this.telphNo = telphNo;
	}

	public String getFaxNo()
	{
		return faxNo;
	}

	public void setFaxNo(String faxNo)
	{
		this.faxNo = faxNo;
	}

	public String getPriCardNo()
	{
		return priCardNo;
	}

	public void setPriCardNo(String priCardNo)
	{
		this.priCardNo = priCardNo;
	}

	public String getIdentifyNo()
	{
		return identifyNo;
	}

	public void setIdentifyNo(String identifyNo)
	{
		this.identifyNo = identifyNo;
	}

	public String getCompStatus()
	{
		return compStatus;
	}

	public void setCompStatus(String compStatus)
	{
		this.compStatus = compStatus;
	}

	public String getNodeTree()
	{
		return nodeTree;
	}

	public void setNodeTree(String nodeTree)
	{
		this.nodeTree = nodeTree;
	}

	public BigDecimal getAccountPreBalance()
	{
		return accountPreBalance;
	}

	public void setAccountPreBalance(BigDecimal accountPreBalance)
	{
		this.accountPreBalance = accountPreBalance;
	}

	/**
	 * The opening mileage is a Long while the current mileage is a BigDecimal, so comparing the
	 * two needs a conversion such as BigDecimal.valueOf.
	 */
	public Long getAccountPreIntegral()
	{
		return accountPreIntegral;
	}

	public void setAccountPreIntegral(Long accountPreIntegral)
	{
		this.accountPreIntegral = accountPreIntegral;
	}

}
