/*
 * Holds one user's profile as a plain Java bean with no logic: 58 private fields, each paired with
 * a getter that returns the stored value and a setter that overwrites it, with no checks, copies
 * or defaults. Instances are Serializable, and UserListRetBean carries a list of them, so
 * serializing that reply also serializes every user in it. All fields start as null, and 56 of
 * them are Strings, so numbers, times and flags are kept exactly as text and any parsing is left
 * to the reader.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * One user of a user-list reply (sign-in by mobile or e-mail). Fields are in alphabetical
 * order, like UserSessionBean; userType "1" marks a company user.
 */
public class UserInfoBean implements Serializable {

	/**
	 * The fixed version number lets Java serialization read an instance written before a field was
	 * added, leaving the new field null. Renaming a field drops its old value on read, and
	 * changing a field's type makes the read fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are declared in case-sensitive character order, which puts activeTime before
	 * activedEmail because the capital T sorts before the lowercase d.
	 */
	private String activeTime;
	private String activedEmail;
	private String activedMobile;
	private String address;
	private String amount;
	private String areaTree;
	private String birthday;
	/**
	 * One of only two non-String fields. As a boxed Integer it can be null, and reading it into an
	 * int when no value was set throws NullPointerException.
	 */
	private Integer carNumber;
	private String certificateNo;
	private String certificateType;
	private String company;
	private String contactPerson;
	/**
	 * Character ordering also places creditsClass10 between creditsClass1 and creditsClass2, so
	 * the ten credit-class fields do not run in numeric order.
	 */
	private String creditsClass1;
	private String creditsClass10;
	private String creditsClass2;
	private String creditsClass3;
	private String creditsClass4;
	private String creditsClass5;
	private String creditsClass6;
	private String creditsClass7;
	private String creditsClass8;
	private String creditsClass9;
	/**
	 * Like the other credit fields, consumed and total amounts are text; a caller adding them up
	 * must parse each one and handle null or non-numeric content.
	 */
	private String creditsConsumed;
	private String creditsTotal;
	private String creditsTotalUpdateTime;
	private String creditsValid;
	private String email;
	private String extendedInfo;
	private String fax;
	private String id;
	private String industrialType;
	private String jobTitle;
	private String lastLoginTime;
	private String lastMemberApplyTime;
	private String loginName;
	/**
	 * The second non-String field is a boxed Long. It is null when unset, so compare or unbox it
	 * only after a null check.
	 */
	private Long loginTotal;
	private String managerProperty;
	private String memberTime;
	private String mobile;
	private String msn;
	private String mssCompanyLabelNos;
	private String mssPersonalLabelNos;
	private String mssUserClassNo;
	private String pacAdminuserInfoIds;
	private String pacAdminuserInfoName;
	private String pacNodeInfoNo;
	/**
	 * password and rePassword are ordinary String fields, stored and returned exactly as set;
	 * nothing here compares the two.
	 */
	private String password;
	private String postNo;
	private String qq;
	private String rePassword;
	private String registerIp;
	private String registerTime;
	private String sex;
	private String status;
	private String telephone;
	private String updateTime;
	private String userName;
	/**
	 * userType is text, so a check for a value must use equals rather than ==. For example,
	 * "1".equals(userType) also copes with a null userType.
	 */
	private String userType;

	/**
	 * Each accessor pair below follows one pattern: the getter returns the field as it is, null
	 * included, and the setter replaces it. There is no change notification, so code holding this
	 * bean sees a new value only when it calls the getter again.
	 */
	public String getActiveTime() {
		return activeTime;
	}
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}
	public String getActivedEmail() {
		return activedEmail;
	}
	public void setActivedEmail(String activedEmail) {
		this.activedEmail = activedEmail;
	}
	public String getActivedMobile() {
		return activedMobile;
	}
	public void setActivedMobile(String activedMobile) {
		this.activedMobile = activedMobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAreaTree() {
		return areaTree;
	}
	public void setAreaTree(String areaTree) {
		this.areaTree = areaTree;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * Returns the boxed value unchanged, so auto-unboxing, as in int n = bean.getCarNumber(),
	 * throws when nothing was set.
	 */
	public Integer getCarNumber() {
		return carNumber;
	}
	/**
	 * Accepts null, which clears the count rather than setting it to zero.
	 */
	public void setCarNumber(Integer carNumber) {
		this.carNumber = carNumber;
	}
	public String getCertificateNo() {
		return certificateNo;
	}
	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
	public String getCertificateType() {
		return certificateType;
	}
	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getCreditsClass1() {
		return creditsClass1;
	}
	public void setCreditsClass1(String creditsClass1) {
		this.creditsClass1 = creditsClass1;
	}
	/**
	 * Accessors follow the field order, so this pair sits between the class 1 and class 2
	 * accessors.
	 */
	public String getCreditsClass10() {
		return creditsClass10;
	}
	public void setCreditsClass10(String creditsClass10) {
		this.creditsClass10 = creditsClass10;
	}
	public String getCreditsClass2() {
		return creditsClass2;
	}
	public void setCreditsClass2(String creditsClass2) {
		this.creditsClass2 = creditsClass2;
	}
	public String getCreditsClass3() {
		return creditsClass3;
	}
	public void setCreditsClass3(String creditsClass3) {
		this.creditsClass3 = creditsClass3;
	}
	public String getCreditsClass4() {
		return creditsClass4;
	}
	public void setCreditsClass4(String creditsClass4) {
		this.creditsClass4 = creditsClass4;
	}
	public String getCreditsClass5() {
		return creditsClass5;
	}
	public void setCreditsClass5(String creditsClass5) {
		this.creditsClass5 = creditsClass5;
	}
	public String getCreditsClass6() {
		return creditsClass6;
	}
	public void setCreditsClass6(String creditsClass6) {
		this.creditsClass6 = creditsClass6;
	}
	public String getCreditsClass7() {
		return creditsClass7;
	}
	public void setCreditsClass7(String creditsClass7) {
		this.creditsClass7 = creditsClass7;
	}
	public String getCreditsClass8() {
		return creditsClass8;
	}
	public void setCreditsClass8(String creditsClass8) {
		this.creditsClass8 = creditsClass8;
	}
	public String getCreditsClass9() {
		return creditsClass9;
	}
	public void setCreditsClass9(String creditsClass9) {
		this.creditsClass9 = creditsClass9;
	}
	public String getCreditsConsumed() {
		return creditsConsumed;
	}
	public void setCreditsConsumed(String creditsConsumed) {
		this.creditsConsumed = creditsConsumed;
	}
	public String getCreditsTotal() {
		return creditsTotal;
	}
	public void setCreditsTotal(String creditsTotal) {
		this.creditsTotal = creditsTotal;
	}
	public String getCreditsTotalUpdateTime() {
		return creditsTotalUpdateTime;
	}
	public void setCreditsTotalUpdateTime(String creditsTotalUpdateTime) {
		this.creditsTotalUpdateTime = creditsTotalUpdateTime;
	}
	public String getCreditsValid() {
		return creditsValid;
	}
	public void setCreditsValid(String creditsValid) {
		this.creditsValid = creditsValid;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getExtendedInfo() {
		return extendedInfo;
	}
	public void setExtendedInfo(String extendedInfo) {
		this.extendedInfo = extendedInfo;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIndustrialType() {
		return industrialType;
	}
	public void setIndustrialType(String industrialType) {
		this.industrialType = industrialType;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public String getLastMemberApplyTime() {
		return lastMemberApplyTime;
	}
	public void setLastMemberApplyTime(String lastMemberApplyTime) {
		this.lastMemberApplyTime = lastMemberApplyTime;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	 * Returns a Long. Comparing two such values with == tests object identity, so use equals, or
	 * unbox after a null check.
	 */
	public Long getLoginTotal() {
		return loginTotal;
	}
	/**
	 * A null argument leaves the total null, not zero.
	 */
	public void setLoginTotal(Long loginTotal) {
		this.loginTotal = loginTotal;
	}
	public String getManagerProperty() {
		return managerProperty;
	}
	public void setManagerProperty(String managerProperty) {
		this.managerProperty = managerProperty;
	}
	public String getMemberTime() {
		return memberTime;
	}
	public void setMemberTime(String memberTime) {
		this.memberTime = memberTime;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMsn() {
		return msn;
	}
	public void setMsn(String msn) {
		this.msn = msn;
	}
	public String getMssCompanyLabelNos() {
		return mssCompanyLabelNos;
	}
	public void setMssCompanyLabelNos(String mssCompanyLabelNos) {
		this.mssCompanyLabelNos = mssCompanyLabelNos;
	}
	public String getMssPersonalLabelNos() {
		return mssPersonalLabelNos;
	}
	public void setMssPersonalLabelNos(String mssPersonalLabelNos) {
		this.mssPersonalLabelNos = mssPersonalLabelNos;
	}
	public String getMssUserClassNo() {
		return mssUserClassNo;
	}
	public void setMssUserClassNo(String mssUserClassNo) {
		this.mssUserClassNo = mssUserClassNo;
	}
	public String getPacAdminuserInfoIds() {
		return pacAdminuserInfoIds;
	}
	public void setPacAdminuserInfoIds(String pacAdminuserInfoIds) {
		this.pacAdminuserInfoIds = pacAdminuserInfoIds;
	}
	public String getPacAdminuserInfoName() {
		return pacAdminuserInfoName;
	}
	public void setPacAdminuserInfoName(String pacAdminuserInfoName) {
		this.pacAdminuserInfoName = pacAdminuserInfoName;
	}
	public String getPacNodeInfoNo() {
		return pacNodeInfoNo;
	}
	public void setPacNodeInfoNo(String pacNodeInfoNo) {
		this.pacNodeInfoNo = pacNodeInfoNo;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPostNo() {
		return postNo;
	}
	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getRePassword() {
		return rePassword;
	}
	public void setRePassword(String rePassword) {
		this.rePassword = rePassword;
	}
	public String getRegisterIp() {
		return registerIp;
	}
	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * The status is text as received; the bean does not limit it to any set of values.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * userName is separate from loginName, email and mobile. The bean does not keep them in step,
	 * so setting one leaves the others unchanged.
	 */
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserType() {
		return userType;
	}
	/**
	 * Stores the type as given; the bean itself never reads it, so any rule that depends on
	 * userType lives with the caller.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
