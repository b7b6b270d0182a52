/*
 * Holds one account query result: an overall account summary, a list of card accounts, a total
 * count and a return status. Each field is set and read through plain getters and setters with no
 * checks.
 */
package com.quarobex.obo.p.amob.bean;

import java.util.List;

public class AccountRetBean
{
	TotalAccountBean totalAccount;

	List<CardAccountBean> cardAccountBeanList;

	/**
	 * This is a boxed Integer, so it stays null when never set rather than defaulting to 0.
	 */
	Integer totalNumber;

	ReturnBean returnBean;

	public TotalAccountBean getTotalAccount()
	{
		return totalAccount;
	}

	public void setTotalAccount(TotalAccountBean totalAccount)
	{
		this.totalAccount = totalAccount;
	}

	public List<CardAccountBean> getCardAccountBeanList()
	{
		return cardAccountBeanList;
	}

	public void setCardAccountBeanList(List<CardAccountBean> cardAccountBeanList)
	{
		this.cardAccountBeanList = cardAccountBeanList;
	}

	public Integer getTotalNumber()
	{
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber)
	{
		this.totalNumber = totalNumber;
	}

	public ReturnBean getReturnBean()
	{
		return returnBean;
	}

	public void setReturnBean(ReturnBean returnBean)
	{
		this.returnBean = returnBean;
	}

}
