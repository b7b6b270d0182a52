/*
 * Serializable record of one year's credits: the year, the total, consumed and still-valid
 * amounts, and an invalid date, all stored as strings through plain accessors.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class CreditsForYearBean implements Serializable {

	private static final long serialVersionUID = 1L;
	String year;
	/**
	 * Nothing here derives creditsValid as creditsTotal minus creditsConsumed; the three values
	 * are set independently. Because they are strings, any arithmetic on them needs parsing first.
	 */
	String creditsTotal;
	String creditsConsumed;
	String creditsValid;
	String invalidDate;
	
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getCreditsTotal() {
		return creditsTotal;
	}
	public void setCreditsTotal(String creditsTotal) {
		this.creditsTotal = creditsTotal;
	}
	public String getCreditsConsumed() {
		return creditsConsumed;
	}
	public void setCreditsConsumed(String creditsConsumed) {
		this.creditsConsumed = creditsConsumed;
	}
	public String getCreditsValid() {
		return creditsValid;
	}
	public void setCreditsValid(String creditsValid) {
		this.creditsValid = creditsValid;
	}
	public String getInvalidDate() {
		return invalidDate;
	}
	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}
	
	
}
