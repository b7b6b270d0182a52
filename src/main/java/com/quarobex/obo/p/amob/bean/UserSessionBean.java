/*
 * Carries one user's profile, contact, credit and login data as a mutable, serializable value that
 * does nothing beyond storing and returning fields. Callers fill it either through the all-fields
 * constructor or through the no-argument constructor followed by setters, and read it back through
 * the getters. No method validates, converts or derives anything. Every field except compNoList,
 * carNumber and loginTotal is a String, including times, counts and credit figures, so any parsing
 * is left to the code that reads them. No call order is required, and any field not set stays
 * null.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable but declares no serialVersionUID, so Java derives the stream id from the class
 * shape. Adding, removing or retyping a field changes that id, and data serialized before the
 * change then fails to deserialize with InvalidClassException. No field is transient, so all of
 * them are written.
 */
public class UserSessionBean implements Serializable{
		
		/**
		 * Time values such as this one, registerTime, memberTime and updateTime are kept as
		 * unparsed strings, and nothing here checks their format or their order relative to each
		 * other.
		 */
		private String activeTime;
		private String activedEmail;
		private String activedMobile;
		private String address;
		private String areaName;
	    private String birthday;
	    /**
	     * Boxed so it can be null; a bean built with the no-argument constructor holds null here,
	     * and unboxing getCarNumber() into an int then throws NullPointerException.
	     */
	    private Integer carNumber;
	    private String certificateNo;
	    private String certificateType;
	    /**
	     * Stored by reference: the constructor and the setter keep the caller's map itself, not a
	     * copy, so later changes made through that map show up here. It may be null, and when the
	     * bean is serialized the map is written along with its entries.
	     */
	    private HashMap<String,String> compNoList;
	    private String company;
	    private String contactPerson;
	    /**
	     * The ten creditsClass values are independent strings, and nothing ties them to
	     * creditsTotal, creditsConsumed or creditsValid. For example, setting creditsClass1 to "5"
	     * leaves creditsTotal unchanged.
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
	    private String creditsConsumed;
	    private String creditsTotal;
	    private String creditsTotalUpdateTime;
	    private String creditsValid;
	    private String email;
	    private String extendedInfo;
	    private String fax;
	    private String industrialType;
	    private String jobTitle;
	    /**
	     * lastLastLoginTime and lastLoginTime are set separately; no method moves the previous
	     * lastLoginTime into lastLastLoginTime when lastLoginTime changes.
	     */
	    private String lastLastLoginTime;
	    private String lastLoginTime;
	    private String loginName;
	    /**
	     * Boxed Long that stays null until set, so unboxing getLoginTotal() into a long on a fresh
	     * bean throws NullPointerException.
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
	    private String postNo;
	    private String qq;
	    private String rePassword;
	    private String registerIp;
	    private String registerTime;
	    private String sex;
	    private String ssov;
	    private String status;
	    private String telephone;
	    private String today;
	    private String updateTime;
	    private String userClassName;
	    private String userId;
	    private String userName;
	    private String userType;
		
		/**
		 * Leaves every field null; callers then fill the bean through setters, in any order.
		 */
		public UserSessionBean(){
		}

		/**
		 * Takes all 60 fields in the same order as their declarations, which is case-sensitive
		 * alphabetical, so creditsClass10 comes right after creditsClass1. Since most parameters
		 * are Strings, passing two of them in swapped positions still compiles and silently stores
		 * each value in the other's field.
		 */
		public UserSessionBean(String activeTime, String activedEmail,
				String activedMobile, String address, String areaName,
				String birthday, Integer carNumber, String certificateNo,
				String certificateType, HashMap<String, String> compNoList,
				String company, String contactPerson, String creditsClass1,
				String creditsClass10, String creditsClass2,
				String creditsClass3, String creditsClass4,
				String creditsClass5, String creditsClass6,
				String creditsClass7, String creditsClass8,
				String creditsClass9, String creditsConsumed,
				String creditsTotal, String creditsTotalUpdateTime,
				String creditsValid, String email, String extendedInfo,
				String fax, String industrialType, String jobTitle,
				String lastLastLoginTime, String lastLoginTime,
				String loginName, Long loginTotal, String managerProperty,
				String memberTime, String mobile, String msn,
				String mssCompanyLabelNos, String mssPersonalLabelNos,
				String mssUserClassNo, String pacAdminuserInfoIds,
				String pacAdminuserInfoName, String pacNodeInfoNo,
				String postNo, String qq, String rePassword, String registerIp,
				String registerTime, String sex, String ssov, String status,
				String telephone, String today, String updateTime,
				String userClassName, String userId, String userName,
				String userType) {
			super();
			// Each assignment passes the argument straight through, with no null check, trimming
			// or conversion, so null arguments leave those fields null.
			this.activeTime = activeTime;
			this.activedEmail = activedEmail;
			this.activedMobile = activedMobile;
			this.address = address;
			this.areaName = areaName;
			this.birthday = birthday;
			this.carNumber = carNumber;
			this.certificateNo = certificateNo;
			this.certificateType = certificateType;
			this.compNoList = compNoList;
			this.company = company;
			this.contactPerson = contactPerson;
			this.creditsClass1 = creditsClass1;
			this.creditsClass10 = creditsClass10;
			this.creditsClass2 = creditsClass2;
			this.creditsClass3 = creditsClass3;
			this.creditsClass4 = creditsClass4;
			this.creditsClass5 = creditsClass5;
			this.creditsClass6 = creditsClass6;
			this.creditsClass7 = creditsClass7;
			this.creditsClass8 = creditsClass8;
			this.creditsClass9 = creditsClass9;
			this.creditsConsumed = creditsConsumed;
			this.creditsTotal = creditsTotal;
			this.creditsTotalUpdateTime = creditsTotalUpdateTime;
			this.creditsValid = creditsValid;
			this.email = email;
			this.extendedInfo = extendedInfo;
			this.fax = fax;
			this.industrialType = industrialType;
			this.jobTitle = jobTitle;
			this.lastLastLoginTime = lastLastLoginTime;
			this.lastLoginTime = lastLoginTime;
			this.loginName = loginName;
			this.loginTotal = loginTotal;
			this.managerProperty = managerProperty;
			this.memberTime = memberTime;
			this.mobile = mobile;
			this.msn = msn;
			this.mssCompanyLabelNos = mssCompanyLabelNos;
			this.mssPersonalLabelNos = mssPersonalLabelNos;
			this.mssUserClassNo = mssUserClassNo;
			this.pacAdminuserInfoIds = pacAdminuserInfoIds;
			this.pacAdminuserInfoName = pacAdminuserInfoName;
			this.pacNodeInfoNo = pacNodeInfoNo;
			this.postNo = postNo;
			this.qq = qq;
			this.rePassword = rePassword;
			this.registerIp = registerIp;
			this.registerTime = registerTime;
			this.sex = sex;
			this.ssov = ssov;
			this.status = status;
			this.telephone = telephone;
			this.today = today;
			this.updateTime = updateTime;
			this.userClassName = userClassName;
			this.userId = userId;
			this.userName = userName;
			this.userType = userType;
		}

		public String getActiveTime() {
			return activeTime;
		}

		public void setActiveTime(String activeTime) {
			this.activeTime = activeTime;
		}

		public String getActivedEmail() {
			return activedEmail;
		}

		/**
		 * activedEmail and email are separate fields, as are activedMobile and mobile; setting one
		 * of a pair leaves the other unchanged.
		 */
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

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public Integer getCarNumber() {
			return carNumber;
		}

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

		/**
		 * Returns the stored map itself, so a caller that modifies it changes this bean's state;
		 * returns null if no map was set.
		 */
		public HashMap<String, String> getCompNoList() {
			return compNoList;
		}

		/**
		 * Replaces the reference; the previously held map is neither cleared nor merged.
		 */
		public void setCompNoList(HashMap<String, String> compNoList) {
			this.compNoList = compNoList;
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

		/**
		 * Returns the stored text, not a number; callers that parse it must handle null and
		 * non-numeric values themselves.
		 */
		public String getCreditsTotal() {
			return creditsTotal;
		}

		public void setCreditsTotal(String creditsTotal) {
			this.creditsTotal = creditsTotal;
		}

		/**
		 * Not refreshed when setCreditsTotal runs; the caller keeps this time in step with the
		 * total.
		 */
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

		public String getLastLastLoginTime() {
			return lastLastLoginTime;
		}

		public void setLastLastLoginTime(String lastLastLoginTime) {
			this.lastLastLoginTime = lastLastLoginTime;
		}

		public String getLastLoginTime() {
			return lastLoginTime;
		}

		public void setLastLoginTime(String lastLoginTime) {
			this.lastLoginTime = lastLoginTime;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public Long getLoginTotal() {
			return loginTotal;
		}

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

		/**
		 * Stored as given, with no address format check.
		 */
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

		public String getSsov() {
			return ssov;
		}

		public void setSsov(String ssov) {
			this.ssov = ssov;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Accepts any string, including null; no allowed set of status values is enforced here.
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getToday() {
			return today;
		}

		/**
		 * Stored as given; nothing here reads the clock, so the value reflects only what the
		 * caller last set.
		 */
		public void setToday(String today) {
			this.today = today;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		/**
		 * Not refreshed automatically when other setters run; callers must set it themselves.
		 */
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getUserClassName() {
			return userClassName;
		}

		public void setUserClassName(String userClassName) {
			this.userClassName = userClassName;
		}

		public String getUserId() {
			return userId;
		}

		/**
		 * equals and hashCode are not overridden, so two beans with the same userId still compare
		 * unequal and hash by identity. Changing the id has no effect on their membership in a set
		 * or map.
		 */
		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		/**
		 * userName and loginName are separate fields; setting one never updates the other.
		 */
		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserType() {
			return userType;
		}

		/**
		 * Also unchecked; userType, userClassName and mssUserClassNo are independent fields, so
		 * setting one leaves the others unchanged.
		 */
		public void setUserType(String userType) {
			this.userType = userType;
		}

	
}
