/*
 * Serializable result describing one company: its numbers, names, address and contact, status and
 * credit-level codes each paired with a display name, card counts, node name and a return status.
 * It can be filled either through the eighteen-argument constructor or through the no-argument
 * constructor followed by setters. Every accessor passes values through unchanged. All fields
 * except the return status are strings, including the dates and counts, so no parsing or
 * validation happens here.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class CompInfoRetBean implements Serializable {
	

	/**
	 * Explicit version id for Java serialization; stored instances deserialize only while it stays
	 * the same.
	 */
	private static final long serialVersionUID = -4393252680542210835L;

	private String address;

	private String aliasName;

	private String bgDate; //create_date

	private String certificateNo;
	
	private String compName;
	
	private String compNo;
	
	private String compStatus;
	
	private String compStatusName;

	private String confidence; //credit_level
	
	private String confidenceName;//credit_level_name
	
	private String contactPerson;
	
	private String nodeName;
	
	private String oilCardcount; //gasCardCount
	
	private String postNo; //zip_code

	private ReturnBean returnBean;
	
	private String telephone;
	
	private String wssCardcount; //disCardCount
	
	private String priCardNo;

	/**
	 * Once another constructor is declared, the compiler no longer supplies a default one, so this
	 * keeps new CompInfoRetBean() available; it leaves every field null.
	 */
	public CompInfoRetBean() {}
	
	/**
	 * Assigns all eighteen arguments in parameter order. Most adjacent parameters are Strings, so
	 * swapping two, such as compNo and compName, still compiles and silently stores each value in
	 * the wrong field.
	 */
	public CompInfoRetBean(String address, String aliasName, String bgDate,
			String certificateNo, String compName, String compNo,
			String compStatus, String compStatusName, String confidence,
			String confidenceName, String contactPerson, String nodeName,
			String oilCardcount, String postNo, ReturnBean returnBean,
			String telephone, String wssCardcount, String priCardNo) {
		super();
		this.address = address;
		this.aliasName = aliasName;
		this.bgDate = bgDate;
		this.certificateNo = certificateNo;
		this.compName = compName;
		this.compNo = compNo;
		this.compStatus = compStatus;
		this.compStatusName = compStatusName;
		this.confidence = confidence;
		this.confidenceName = confidenceName;
		this.contactPerson = contactPerson;
		this.nodeName = nodeName;
		this.oilCardcount = oilCardcount;
		this.postNo = postNo;
		this.returnBean = returnBean;
		this.telephone = telephone;
		this.wssCardcount = wssCardcount;
		this.priCardNo = priCardNo;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAliasName() {
		return aliasName;
	}
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
	public String getBgDate() {
		return bgDate;
	}
	public void setBgDate(String bgDate) {
		this.bgDate = bgDate;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getCompNo() {
		return compNo;
	}
	public void setCompNo(String compNo) {
		this.compNo = compNo;
	}
	public String getCompStatus() {
		return compStatus;
	}
	public void setCompStatus(String compStatus) {
		this.compStatus = compStatus;
	}
	/**
	 * The code and its name are separate fields set independently, so nothing here keeps
	 * compStatusName in step with compStatus. The same holds for confidence and confidenceName.
	 */
	public String getCompStatusName() {
		return compStatusName;
	}
	public void setCompStatusName(String compStatusName) {
		this.compStatusName = compStatusName;
	}
	public String getConfidence() {
		return confidence;
	}
	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}
	public String getConfidenceName() {
		return confidenceName;
	}
	public void setConfidenceName(String confidenceName) {
		this.confidenceName = confidenceName;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	/**
	 * The card counts are strings, so a caller must parse them, for example Integer.parseInt("3"),
	 * and must handle null or non-numeric text itself.
	 */
	public String getOilCardcount() {
		return oilCardcount;
	}
	public void setOilCardcount(String oilCardcount) {
		this.oilCardcount = oilCardcount;
	}
	public String getPostNo() {
		return postNo;
	}
	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}
	/**
	 * This is the only non-String field; it carries the return status alongside the company data
	 * in the same object.
	 */
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getWssCardcount() {
		return wssCardcount;
	}
	public void setWssCardcount(String wssCardcount) {
		this.wssCardcount = wssCardcount;
	}

	public String getPriCardNo() {
		return priCardNo;
	}

	public void setPriCardNo(String priCardNo) {
		this.priCardNo = priCardNo;
	}

}
