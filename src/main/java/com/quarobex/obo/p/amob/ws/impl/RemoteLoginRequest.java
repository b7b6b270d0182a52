/*
 * Calls a remote SOAP user service through the inherited sendMsg and turns its replies into result
 * beans. login sends the LoginBean fields as a nested loginBean element and reads the returnInfo
 * code and message from the reply; only on the success code does it convert the user element with
 * convertToUserSessionBean. getUserListByMobileOrEmailAndPassword sends three flat parameters,
 * reads returnInfo through parseReturnBean, and converts each remaining child of the reply with
 * parseUserInfoBean. Both requests share the namespace and service name constants, and each public
 * method returns a bean whose return info carries a local error code when no reply arrives.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserInfoBean;
import com.quarobex.obo.p.amob.bean.UserListRetBean;
import com.quarobex.obo.p.amob.bean.UserSessionBean;
import com.quarobex.obo.p.amob.bean.UserSessionRetBean;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 用户服务请求对象连接类
 */
public class RemoteLoginRequest extends ClientRequest {
  /**
   * Namespace of the top-level request element for both calls; the nested loginBean element built
   * in login is created with a null namespace instead.
   */
  private static final String NAMESPACE     = "http://service.mss.m.quarobex.com/";
  /**
   * Service name passed to sendMsg with every request in this class, together with NAMESPACE and
   * the method name.
   */
  private static final String SERVICE_NAME = "UserService";

  /**
   * 登录用户
   */
  public UserSessionRetBean login(LoginBean loginBean) {
    // Used both as the name of the request element and as the method name passed to sendMsg, so
    // the two always match.
    String METHOD_NAME = "login";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    // The login fields go inside a child element named loginBean rather than directly under the
    // login element, unlike the list request below, which adds its parameters flat.
    SoapObject loginBeanReq = new SoapObject(null, "loginBean");
    
    // Each value is taken from its getter as it stands, with no check, so whatever the LoginBean
    // holds, including null, is handed to addProperty unchanged.
    loginBeanReq.addProperty("computerName", loginBean.getComputerName());
    loginBeanReq.addProperty("IE", loginBean.getIE());
    loginBeanReq.addProperty("IP", loginBean.getIP());
    loginBeanReq.addProperty("loginContent", loginBean.getLoginContent());
    loginBeanReq.addProperty("loginType", loginBean.getLoginType());
    loginBeanReq.addProperty("OS", loginBean.getOS());
    loginBeanReq.addProperty("password", loginBean.getPassword());
 
    request.addSoapObject(loginBeanReq);

    // A null result from sendMsg is treated below as a connection failure.
    SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);

    // Both beans are created up front so that every branch ends with the same object carrying a
    // return info, while the user is set only on success.
    UserSessionRetBean userSessionRetBean = new UserSessionRetBean();
    ReturnBean returnInfo = new ReturnBean();
    // A reply that lacks a return element is handled the same as no reply at all: the code becomes
    // NET_CONNECT_ERROR_CODE with its message looked up from ReturnCodeUtill.
    if (rsp != null && rsp.hasProperty("return")) {
      SoapObject returnRsp = (SoapObject) rsp.getProperty("return");
      
      // Any exception in this block turns into RETURN_XML_ERROR. This includes a failed cast, a
      // missing returnInfo, retCode, retMsg or user element, and a number parse failure or missing
      // compNoList inside convertToUserSessionBean. The error code overwrites any code and message
      // already copied from the reply.
      try {
        SoapObject returnInfoRsp = (SoapObject) returnRsp.getProperty("returnInfo");
        // retCode and retMsg are both required here; if either is absent the later toString or
        // lookup throws, and the catch below reports the XML error instead.
        String retCode = returnInfoRsp.getProperty("retCode").toString();
        String retMsg = returnInfoRsp.getProperty("retMsg").toString();

        returnInfo.setRetCode(retCode);
        returnInfo.setRetMsg(retMsg);
        
        // The user element is read only when the reply code equals RETURN_EXE_SUCCESS; any other
        // code leaves the user unset and passes the server's own code and message through to the
        // caller.
        if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnInfo.getRetCode())) {
          SoapObject uRsp = (SoapObject) returnRsp.getProperty("user");
          // setUser runs only after the conversion returns, so if conversion throws, the bean
          // keeps no user while its return info switches to the XML error.
          userSessionRetBean.setUser(convertToUserSessionBean(uRsp));
        }
      } catch (Exception e) {
        // getRetMsgByCode supplies the message for the local code, so the caller always gets a
        // code and message pair on this path.
        returnInfo.setRetCode(ReturnCodeUtill.RETURN_XML_ERROR);
        returnInfo.setRetMsg(ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.RETURN_XML_ERROR));
      }
    } else {
      returnInfo.setRetCode(ReturnCodeUtill.NET_CONNECT_ERROR_CODE);
      returnInfo.setRetMsg(ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.NET_CONNECT_ERROR_CODE));
    }

    userSessionRetBean.setReturnInfo(returnInfo);
    return userSessionRetBean;
  }
  
  /**
   * 根据手机号、邮箱、密码获取用户列表
   */
   public UserListRetBean getUserListByMobileOrEmailAndPassword(String logincontent, String password, String logintype){
     String METHOD_NAME = "getUserListByMobileOrEmailAndPassword";
   
     SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
     // Unlike login, the three values are direct children of the request element, under the same
     // names the login bean's fields use.
     request.addProperty("loginContent", logincontent);
     request.addProperty("password", password);
     request.addProperty("loginType", logintype);

     SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
     
     UserListRetBean uRetBean = new UserListRetBean();
     ReturnBean returnBean = new ReturnBean();
     // With no reply, only the code 404 is set; retMsg is left unset and setUserInfoList is never
     // called.
     if(rsp == null){
    	 returnBean.setRetCode("404");
    	 uRetBean.setReturnInfo(returnBean);
     }
     else{
    	 // No try block wraps this parsing, so any exception from these reads, the casts or
    	 // parseUserInfoBean leaves the method instead of becoming an error code.
    	 SoapObject uRetBean_rsp = (SoapObject) rsp.getProperty("return");
         SoapObject returnBean_rsp = (SoapObject) uRetBean_rsp.getProperty("returnInfo");
  
         // parseReturnBean builds a new bean, which replaces the empty one created above before it
         // is stored.
         returnBean = parseReturnBean(returnBean_rsp);
         uRetBean.setReturnInfo(returnBean);
 
         // count is the number of user entries: the property count of the return element, minus
         // one when returnInfo is among them. For a return element holding returnInfo and two user
         // entries, getPropertyCount is 3, count becomes 2, and the loop reads indexes 1 and 2.
         int count = uRetBean_rsp.getPropertyCount();
         if(uRetBean_rsp.hasProperty("returnInfo")){
           count--;
         }
             
         // hasProperty only checks that some child is named userInfoList. The loop then reads
         // children by position starting at 1, so it expects returnInfo at index 0 and every later
         // child to be a user element.
         if(uRetBean_rsp.hasProperty("userInfoList")){
           List<UserInfoBean> userInfoList = new ArrayList<UserInfoBean>();
           for (int i = 1; i <= count; i++) {
        	 // Each child is cast to SoapObject; a child that is not a SoapObject throws
        	 // ClassCastException out of this method.
        	 SoapObject userInfoBean_rsp = (SoapObject) uRetBean_rsp.getProperty(i);
        	 userInfoList.add(parseUserInfoBean(userInfoBean_rsp));
           }
           uRetBean.setUserInfoList(userInfoList);
         } else {
           // Without userInfoList, the bean is returned with only its return info set; this early
           // return and the final one hand back the same object.
           return uRetBean;
         }
     }
     
     return uRetBean;
   }

   /**
    * Copies each named property of one user element into a new UserInfoBean, and skips any
    * property the element lacks so that its field keeps the bean's default. Most values are copied
    * as text via toString. carNumber and loginTotal are parsed into int and long, and a
    * non-numeric value in either throws NumberFormatException to the caller. email is also skipped
    * when CommonUtils.isAnyType returns true for its value.
    */
   private UserInfoBean parseUserInfoBean(SoapObject uRsp) {
     UserInfoBean userInfoBean = new UserInfoBean();
     if (uRsp.hasProperty("activeTime")) {
       userInfoBean.setActiveTime(uRsp.getProperty("activeTime").toString());
     }
     if (uRsp.hasProperty("activedEmail")) {
       userInfoBean.setActivedEmail(uRsp.getProperty("activedEmail").toString());
     }
     if (uRsp.hasProperty("activedMobile")) {
       userInfoBean.setActivedMobile(uRsp.getProperty("activedMobile").toString());
     }
     if (uRsp.hasProperty("address")) {
       userInfoBean.setAddress(uRsp.getProperty("address").toString());
     }
     if (uRsp.hasProperty("amount")) {
       userInfoBean.setAmount(uRsp.getProperty("amount").toString());
     }
     if (uRsp.hasProperty("areaTree")) {
       userInfoBean.setAreaTree(uRsp.getProperty("areaTree").toString());
     }
     if (uRsp.hasProperty("birthday")) {
       userInfoBean.setBirthday(uRsp.getProperty("birthday").toString());
     }
     if (uRsp.hasProperty("carNumber")) {
       // Integer.parseInt turns text such as "12" into 12, but throws on empty, non-numeric or
       // out-of-int-range text.
       userInfoBean.setCarNumber(Integer.parseInt(uRsp.getProperty("carNumber").toString()));
     }
     if (uRsp.hasProperty("certificateNo")) {
       userInfoBean.setCertificateNo(uRsp.getProperty("certificateNo").toString());
     }
     if (uRsp.hasProperty("certificateType")) {
       userInfoBean.setCertificateType(uRsp.getProperty("certificateType").toString());
     }
     if (uRsp.hasProperty("company")) {
       userInfoBean.setCompany(uRsp.getProperty("company").toString());
     }
     if (uRsp.hasProperty("contactPerson")) {
       userInfoBean.setContactPerson(uRsp.getProperty("contactPerson").toString());
     }
     if (uRsp.hasProperty("creditsClass1")) {
       userInfoBean.setCreditsClass1(uRsp.getProperty("creditsClass1").toString());
     }
     if (uRsp.hasProperty("creditsClass10")) {
       userInfoBean.setCreditsClass10(uRsp.getProperty("creditsClass10").toString());
     }
     if (uRsp.hasProperty("creditsClass2")) {
       userInfoBean.setCreditsClass2(uRsp.getProperty("creditsClass2").toString());
     }
     if (uRsp.hasProperty("creditsClass3")) {
       userInfoBean.setCreditsClass3(uRsp.getProperty("creditsClass3").toString());
     }
     if (uRsp.hasProperty("creditsClass4")) {
       userInfoBean.setCreditsClass4(uRsp.getProperty("creditsClass4").toString());
     }
     if (uRsp.hasProperty("creditsClass5")) {
       userInfoBean.setCreditsClass5(uRsp.getProperty("creditsClass5").toString());
     }
     if (uRsp.hasProperty("creditsClass6")) {
       userInfoBean.setCreditsClass6(uRsp.getProperty("creditsClass6").toString());
     }
     if (uRsp.hasProperty("creditsClass7")) {
       userInfoBean.setCreditsClass7(uRsp.getProperty("creditsClass7").toString());
     }
     if (uRsp.hasProperty("creditsClass8")) {
       userInfoBean.setCreditsClass8(uRsp.getProperty("creditsClass8").toString());
     }
     if (uRsp.hasProperty("creditsClass9")) {
       userInfoBean.setCreditsClass9(uRsp.getProperty("creditsClass9").toString());
     }
     if (uRsp.hasProperty("creditsConsumed")) {
       userInfoBean.setCreditsConsumed(uRsp.getProperty("creditsConsumed").toString());
     }
     if (uRsp.hasProperty("creditsTotal")) {
        userInfoBean.setCreditsTotal(uRsp.getProperty("creditsTotal").toString());
     }
     if (uRsp.hasProperty("creditsTotalUpdateTime")) {
        userInfoBean.setCreditsTotalUpdateTime(uRsp.getProperty("creditsTotalUpdateTime").toString());
     }
     if(uRsp.hasProperty("creditsValid")){
        userInfoBean.setCreditsValid(uRsp.getProperty("creditsValid").toString());
     }
     // Only email is guarded by CommonUtils.isAnyType in this method; every other present property
     // is copied regardless of its value type.
     if(uRsp.hasProperty("email") && !CommonUtils.isAnyType(uRsp.getProperty("email"))){
        userInfoBean.setEmail(uRsp.getProperty("email").toString());
     }
     if(uRsp.hasProperty("extendedInfo")){
        userInfoBean.setExtendedInfo(uRsp.getProperty("extendedInfo").toString());
     }
     if(uRsp.hasProperty("fax")){
        userInfoBean.setFax(uRsp.getProperty("fax").toString());
     }
     if(uRsp.hasProperty("id")){
        userInfoBean.setId(uRsp.getProperty("id").toString());
     }
     if(uRsp.hasProperty("industrialType")){
        userInfoBean.setIndustrialType(uRsp.getProperty("industrialType").toString());
     }
     if(uRsp.hasProperty("jobTitle")){
        userInfoBean.setJobTitle(uRsp.getProperty("jobTitle").toString());
     }
     if(uRsp.hasProperty("lastLoginTime")){
        userInfoBean.setLastLoginTime(uRsp.getProperty("lastLoginTime").toString());
     }
     if(uRsp.hasProperty("lastMemberApplyTime")){
        userInfoBean.setLastMemberApplyTime(uRsp.getProperty("lastMemberApplyTime").toString());
     }
     if(uRsp.hasProperty("loginName")){
        userInfoBean.setLoginName(uRsp.getProperty("loginName").toString());
     }
     if(uRsp.hasProperty("loginTotal")){
        // Long.parseLong accepts the full long range, so loginTotal values too large for an int
        // still parse here.
        userInfoBean.setLoginTotal(Long.parseLong(uRsp.getProperty("loginTotal").toString()));
     }
     if(uRsp.hasProperty("managerProperty")){
        userInfoBean.setManagerProperty(uRsp.getProperty("managerProperty").toString());
     }
     if(uRsp.hasProperty("memberTime")){
        userInfoBean.setMemberTime(uRsp.getProperty("memberTime").toString());
     }
     if(uRsp.hasProperty("mobile")){
    	userInfoBean.setMobile(uRsp.getProperty("mobile").toString());
     }
     if(uRsp.hasProperty("msn")){
    	userInfoBean.setMsn(uRsp.getProperty("msn").toString());
     }
     if(uRsp.hasProperty("mssCompanyLabelNos")){
    	userInfoBean.setMssCompanyLabelNos(uRsp.getProperty("mssCompanyLabelNos").toString());
     }
     if(uRsp.hasProperty("mssPersonalLabelNos")){
    	userInfoBean.setMssPersonalLabelNos(uRsp.getProperty("mssPersonalLabelNos").toString());
     }
     if(uRsp.hasProperty("mssUserClassNo")){
    	userInfoBean.setMssUserClassNo(uRsp.getProperty("mssUserClassNo").toString());
     }
     if(uRsp.hasProperty("pacAdminuserInfoIds")){
    	userInfoBean.setPacAdminuserInfoIds(uRsp.getProperty("pacAdminuserInfoIds").toString());
     }
     if(uRsp.hasProperty("pacAdminuserInfoName")){
    	userInfoBean.setPacAdminuserInfoName(uRsp.getProperty("pacAdminuserInfoName").toString());
     }
     if(uRsp.hasProperty("pacNodeInfoNo")){
    	userInfoBean.setPacNodeInfoNo(uRsp.getProperty("pacNodeInfoNo").toString());
     }
     if(uRsp.hasProperty("password")){
    	userInfoBean.setPassword(uRsp.getProperty("password").toString());
     }
     if(uRsp.hasProperty("postNo")){
    	userInfoBean.setPostNo(uRsp.getProperty("postNo").toString());
     }
     if(uRsp.hasProperty("qq")){
    	userInfoBean.setQq(uRsp.getProperty("qq").toString());
     }
     if(uRsp.hasProperty("rePassword")){
    	userInfoBean.setRePassword(uRsp.getProperty("rePassword").toString());
     }
     if(uRsp.hasProperty("registerIp")){
    	userInfoBean.setRegisterIp(uRsp.getProperty("registerIp").toString());
     }
     if(uRsp.hasProperty("registerTime")){
    	userInfoBean.setRegisterTime(uRsp.getProperty("registerTime").toString());
     }
     if(uRsp.hasProperty("sex")){
    	userInfoBean.setSex(uRsp.getProperty("sex").toString());
     }
     if(uRsp.hasProperty("status")){
    	userInfoBean.setStatus(uRsp.getProperty("status").toString());
     }
     if(uRsp.hasProperty("telephone")){
    	userInfoBean.setTelephone(uRsp.getProperty("telephone").toString());
     }
     if(uRsp.hasProperty("updateTime")){
    	userInfoBean.setUpdateTime(uRsp.getProperty("updateTime").toString());
     }
     if(uRsp.hasProperty("userName")){
    	userInfoBean.setUserName(uRsp.getProperty("userName").toString());
     }
     if(uRsp.hasProperty("userType")){
    	userInfoBean.setUserType(uRsp.getProperty("userType").toString());
     }
     return userInfoBean;
   }

  /**
   * Builds the login session bean from the user element in the same way: optional properties are
   * copied as text when present, carNumber and loginTotal are parsed as numbers, and address and
   * email are skipped when CommonUtils.isAnyType returns true. It also reads session fields such
   * as areaName, lastLastLoginTime, ssov, today, userClassName and userId, and reads no id or
   * password. Any exception it throws is caught by login's try block.
   */
  private UserSessionBean convertToUserSessionBean(SoapObject uRsp) {
    UserSessionBean userSessionBean = new UserSessionBean();
    if(uRsp.hasProperty("activeTime")){
    	userSessionBean.setActiveTime(uRsp.getProperty("activeTime").toString());
    }
    if(uRsp.hasProperty("activedEmail")){
    	userSessionBean.setActivedEmail(uRsp.getProperty("activedEmail").toString());
    }
    if(uRsp.hasProperty("activedMobile")){
    	userSessionBean.setActivedMobile(uRsp.getProperty("activedMobile").toString());
    }
    // Unlike parseUserInfoBean, address is guarded by CommonUtils.isAnyType here as well as email.
    if(uRsp.hasProperty("address") && !CommonUtils.isAnyType(uRsp.getProperty("address"))){
    	userSessionBean.setAddress(uRsp.getProperty("address").toString());
    }
    if(uRsp.hasProperty("areaName")){
        userSessionBean.setAreaName(uRsp.getProperty("areaName").toString());
    }
    if(uRsp.hasProperty("birthday")){
        userSessionBean.setBirthday(uRsp.getProperty("birthday").toString());
    }
    if(uRsp.hasProperty("carNumber")){
        // A non-numeric carNumber throws here, and login then reports RETURN_XML_ERROR with no
        // user set.
        userSessionBean.setCarNumber(Integer.parseInt(uRsp.getProperty("carNumber").toString()));
    }
    if(uRsp.hasProperty("certificateNo")){
        userSessionBean.setCertificateNo(uRsp.getProperty("certificateNo").toString());
    }
    if(uRsp.hasProperty("company")){
        userSessionBean.setCompany(uRsp.getProperty("company").toString());
    }
    if(uRsp.hasProperty("contactPerson")){
        userSessionBean.setContactPerson(uRsp.getProperty("contactPerson").toString());
    }
    if(uRsp.hasProperty("creditsClass1")){
        userSessionBean.setCreditsClass1(uRsp.getProperty("creditsClass1").toString());
    }
    if(uRsp.hasProperty("creditsClass10")){
        userSessionBean.setCreditsClass10(uRsp.getProperty("creditsClass10").toString());
    }
    if(uRsp.hasProperty("creditsClass2")){
        userSessionBean.setCreditsClass2(uRsp.getProperty("creditsClass2").toString());
    }
    if(uRsp.hasProperty("creditsClass3")){
        userSessionBean.setCreditsClass3(uRsp.getProperty("creditsClass3").toString());
    }
    if(uRsp.hasProperty("creditsClass4")){
        userSessionBean.setCreditsClass4(uRsp.getProperty("creditsClass4").toString());
    }
    if(uRsp.hasProperty("creditsClass5")){
        userSessionBean.setCreditsClass5(uRsp.getProperty("creditsClass5").toString());
    }
    if(uRsp.hasProperty("creditsClass6")){
        userSessionBean.setCreditsClass6(uRsp.getProperty("creditsClass6").toString());
    }
    if(uRsp.hasProperty("creditsClass7")){
        userSessionBean.setCreditsClass7(uRsp.getProperty("creditsClass7").toString());
    }
    if(uRsp.hasProperty("creditsClass8")){
        userSessionBean.setCreditsClass8(uRsp.getProperty("creditsClass8").toString());
    }
    if(uRsp.hasProperty("creditsClass9")){
        userSessionBean.setCreditsClass9(uRsp.getProperty("creditsClass9").toString());
    }
    if(uRsp.hasProperty("creditsConsumed")){
        userSessionBean.setCreditsConsumed(uRsp.getProperty("creditsConsumed").toString());
    }
    if(uRsp.hasProperty("creditsTotal")){
        userSessionBean.setCreditsTotal(uRsp.getProperty("creditsTotal").toString());
    }
    if(uRsp.hasProperty("creditsTotalUpdateTime")){
        userSessionBean.setCreditsTotalUpdateTime(uRsp.getProperty("creditsTotalUpdateTime").toString());
    }
    if(uRsp.hasProperty("creditsValid")){
        userSessionBean.setCreditsValid(uRsp.getProperty("creditsValid").toString());
    }
    if(uRsp.hasProperty("email") && !CommonUtils.isAnyType(uRsp.getProperty("email"))){
        userSessionBean.setEmail(uRsp.getProperty("email").toString());
    }
    if(uRsp.hasProperty("extendedInfo")){
        userSessionBean.setExtendedInfo(uRsp.getProperty("extendedInfo").toString());
    }
    if(uRsp.hasProperty("fax")){
        userSessionBean.setFax(uRsp.getProperty("fax").toString());
    }
    if(uRsp.hasProperty("industrialType")){
        userSessionBean.setIndustrialType(uRsp.getProperty("industrialType").toString());
    }
    if(uRsp.hasProperty("jobTitle")){
        userSessionBean.setJobTitle(uRsp.getProperty("jobTitle").toString());
    }
    if(uRsp.hasProperty("lastLastLoginTime")){
        userSessionBean.setLastLastLoginTime(uRsp.getProperty("lastLastLoginTime").toString());
    }
    if(uRsp.hasProperty("lastLoginTime")){
        userSessionBean.setLastLoginTime(uRsp.getProperty("lastLoginTime").toString());
    }
    if(uRsp.hasProperty("loginName")){
        userSessionBean.setLoginName(uRsp.getProperty("loginName").toString());
    }
    if(uRsp.hasProperty("loginTotal")){
        userSessionBean.setLoginTotal(Long.parseLong(uRsp.getProperty("loginTotal").toString()));
    }
    if(uRsp.hasProperty("managerProperty")){
        userSessionBean.setManagerProperty(uRsp.getProperty("managerProperty").toString());
    }
    if(uRsp.hasProperty("memberTime")){
        userSessionBean.setMemberTime(uRsp.getProperty("memberTime").toString());
    }
    if(uRsp.hasProperty("mobile")){
      userSessionBean.setMobile(uRsp.getProperty("mobile").toString());
    }
    if(uRsp.hasProperty("msn")){
      userSessionBean.setMsn(uRsp.getProperty("msn").toString());
    }
    if(uRsp.hasProperty("mssCompanyLabelNos")){
      userSessionBean.setMssCompanyLabelNos(uRsp.getProperty("mssCompanyLabelNos").toString());
    }
    if(uRsp.hasProperty("mssPersonalLabelNos")){
      userSessionBean.setMssPersonalLabelNos(uRsp.getProperty("mssPersonalLabelNos").toString());
    }
    if(uRsp.hasProperty("mssUserClassNo")){
      userSessionBean.setMssUserClassNo(uRsp.getProperty("mssUserClassNo").toString());
    }
    if(uRsp.hasProperty("pacAdminuserInfoIds")){
      userSessionBean.setPacAdminuserInfoIds(uRsp.getProperty("pacAdminuserInfoIds").toString());
    }
    if(uRsp.hasProperty("pacAdminuserInfoName")){
      userSessionBean.setPacAdminuserInfoName(uRsp.getProperty("pacAdminuserInfoName").toString());
    }
    if(uRsp.hasProperty("pacNodeInfoNo")){
      userSessionBean.setPacNodeInfoNo(uRsp.getProperty("pacNodeInfoNo").toString());
    }
    if(uRsp.hasProperty("postNo")){
      userSessionBean.setPostNo(uRsp.getProperty("postNo").toString());
    }
    if(uRsp.hasProperty("qq")){
      userSessionBean.setQq(uRsp.getProperty("qq").toString());
    }
    if(uRsp.hasProperty("rePassword")){
      userSessionBean.setRePassword(uRsp.getProperty("rePassword").toString());
    }
    if(uRsp.hasProperty("registerIp")){
      userSessionBean.setRegisterIp(uRsp.getProperty("registerIp").toString());
    }
    if(uRsp.hasProperty("registerTime")){
      userSessionBean.setRegisterTime(uRsp.getProperty("registerTime").toString());
    }
    if(uRsp.hasProperty("sex")){
      userSessionBean.setSex(uRsp.getProperty("sex").toString());
    }
    if(uRsp.hasProperty("ssov")){
      userSessionBean.setSsov(uRsp.getProperty("ssov").toString());
    }
    if(uRsp.hasProperty("status")){
      userSessionBean.setStatus(uRsp.getProperty("status").toString());
    }
    if(uRsp.hasProperty("telephone")){
      userSessionBean.setTelephone(uRsp.getProperty("telephone").toString());
    }
    if(uRsp.hasProperty("today")){
      userSessionBean.setToday(uRsp.getProperty("today").toString());
    }
    if(uRsp.hasProperty("updateTime")){
      userSessionBean.setUpdateTime(uRsp.getProperty("updateTime").toString());
    }
    if(uRsp.hasProperty("userClassName")){
      userSessionBean.setUserClassName(uRsp.getProperty("userClassName").toString());
    }
    if(uRsp.hasProperty("userId")){
      userSessionBean.setUserId(uRsp.getProperty("userId").toString());
    }
    if(uRsp.hasProperty("userName")){
      userSessionBean.setUserName(uRsp.getProperty("userName").toString());
    }
    if(uRsp.hasProperty("userType")){
      userSessionBean.setUserType(uRsp.getProperty("userType").toString());
    }
    if(uRsp.hasProperty("certificateType")){
      userSessionBean.setCertificateType(uRsp.getProperty("certificateType").toString());
    }
    
    // Unlike the fields above, compNoList is read with no presence check, so a user element
    // without it throws and makes login report RETURN_XML_ERROR.
    SoapObject compNoList = (SoapObject) uRsp.getProperty("compNoList");
    HashMap<String, String> entrys = new HashMap<String, String>();
    // Each child is an entry with key and value properties, both turned into strings. An empty
    // list gives an empty map, and a repeated key keeps the value of its last entry: for entries
    // (A,1), (B,2), (A,3) the map holds A=3 and B=2.
    for (int i = 0; i < compNoList.getPropertyCount(); i++) {
      SoapObject entry = (SoapObject) compNoList.getProperty(i);
      entrys.put(entry.getProperty("key").toString(), entry.getProperty("value").toString());
    }
    // The map is built fresh for each conversion, so sessions never share entries.
    userSessionBean.setCompNoList(entrys);
    
    return userSessionBean;
  }
  
  /**
   * Reads retCode unconditionally and retMsg only when present, so a returnInfo without retMsg
   * yields a bean whose message stays unset; getPropertyAsString hands back each value as text.
   */
  private ReturnBean parseReturnBean(SoapObject returnBeanRsp_rsp){
    ReturnBean returnBean = new ReturnBean();
    returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
    if(returnBeanRsp_rsp.hasProperty("retMsg")){
      returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
    }
    return returnBean;
  }
}
