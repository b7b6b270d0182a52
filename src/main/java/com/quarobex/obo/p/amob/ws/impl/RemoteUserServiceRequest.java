/*
 * Client-side wrapper for a remote SOAP user service built on ksoap2. Each public method builds a
 * SoapObject request and hands it to the inherited sendMsg with the shared namespace and service
 * name, then turns the reply into a result bean. Simple calls add plain properties. The register,
 * reset-password, update and activate calls instead copy chosen Map values into a "map" element of
 * key/value "entries" children, using a helper per operation. Replies are read from their "return"
 * element, and parseReturnBean builds the status that each returned bean carries, with retCode
 * "404" when no usable reply arrived.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserIdRetBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoRelIdBean;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Transport comes from sendMsg in ClientRequest; each operation here shapes the request, then
 * interprets whatever SoapObject comes back, treating null as no reply.
 */
public class RemoteUserServiceRequest extends ClientRequest {

	/**
	 * Namespace of every request element, passed unchanged to sendMsg together with SERVICE_NAME
	 * by each operation, since the class declares only these constant fields.
	 */
	private static final String NAMESPACE = "http://service.mss.m.example/";
	private static final String SERVICE_NAME = "UserService";

	public RemoteUserServiceRequest() {

	}
	
	/**
	 * Sends relId and aliasName as plain properties and returns the ReturnBean parsed straight
	 * from the reply's "return" element; a null reply or one without "return" yields a new bean
	 * with retCode "404".
	 */
	public ReturnBean updateAlias(String relId,String aliasName){
		String METHOD_NAME = "updateCompAliasName";
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("relId", relId);
		request.addProperty("aliasName", aliasName);
		SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE,
				SERVICE_NAME);
		ReturnBean returnBean = new ReturnBean();
		if (rsp != null && rsp.hasProperty("return")) {
			SoapObject returnBean_rsp = (SoapObject) rsp.getProperty("return");
			returnBean = parseReturnBean(returnBean_rsp);
		} else {
			returnBean.setRetCode("404");
		}
		return returnBean;
	}
	
	/**
	 * 客户信息查询接口
	 * @param userId
	 * @param priCardNo
	 * @return
	 */
	public CompInfoRetBean getCompInfo(String userId,String priCardNo){
		String METHOD_NAME = "getCompInfo";
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("userId", userId);
		request.addProperty("priCardNo", priCardNo);
		SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE,
				SERVICE_NAME);
		// Both beans are created up front so every exit path, the error branches included, returns
		// a CompInfoRetBean with a ReturnBean attached.
		CompInfoRetBean compInfoRetBean = new CompInfoRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (rsp != null && rsp.hasProperty("return")) {
			SoapObject compInfoRetBean_rsp = (SoapObject) rsp.getProperty("return");
			// If parseCompInfoRetBean throws, the assignment never completes, so the empty bean
			// created above is returned carrying only the RETURN_XML_ERROR code and its message.
			try{
				compInfoRetBean = parseCompInfoRetBean(compInfoRetBean_rsp);
			}catch(Exception e){
				returnBean.setRetCode(ReturnCodeUtill.RETURN_XML_ERROR);
				returnBean.setRetMsg(ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.RETURN_XML_ERROR));
				compInfoRetBean.setReturnBean(returnBean);
			}
		} else {
			returnBean.setRetCode("404");
			compInfoRetBean.setReturnBean(returnBean);
		}
		return compInfoRetBean;
	}
	
	/**
	 * 建立用户新客户关系
	 * @param userId
	 * @param compNo
	 * @param aliasName
	 * @return
	 */
	public UserRelCompNoRelIdBean createUserRelCompNo(String userId,String compNo,String aliasName){
		// The reply's "return" element nests its own "returnBean" child; that status is attached
		// first, and relId is copied only when retCode equals RETURN_EXE_SUCCESS and the element
		// is present, so callers should check the status before reading relId.
		String METHOD_NAME = "createUserRelCompNo";
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("userId", userId);
		request.addProperty("compNo", compNo);
		request.addProperty("aliasName", aliasName);
		SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE,
				SERVICE_NAME);
		UserRelCompNoRelIdBean userRelCompNoRelIdBean = new UserRelCompNoRelIdBean();
		ReturnBean returnBean = new ReturnBean();
		if (rsp != null && rsp.hasProperty("return")) {
			SoapObject userRelCompNoRelIdBean_rsp = (SoapObject) rsp.getProperty("return");
			try{
				SoapObject returnBean_rsp = (SoapObject) userRelCompNoRelIdBean_rsp.getProperty("returnBean");
				returnBean = parseReturnBean(returnBean_rsp);
				userRelCompNoRelIdBean.setReturnBean(returnBean);
				if(ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean.getRetCode())){
					if(userRelCompNoRelIdBean_rsp.hasProperty("relId")){
						userRelCompNoRelIdBean.setRelId(userRelCompNoRelIdBean_rsp.getPropertyAsString("relId").toString());
					}
				}
			}catch(Exception e){
				// When the failure comes after parseReturnBean succeeded, returnBean is the parsed
				// object, so the server's code and message are overwritten here with the XML-error
				// pair.
				returnBean.setRetCode(ReturnCodeUtill.RETURN_XML_ERROR);
				returnBean.setRetMsg(ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.RETURN_XML_ERROR));
				userRelCompNoRelIdBean.setReturnBean(returnBean);
			}
		} else {
			returnBean.setRetCode("404");
			userRelCompNoRelIdBean.setReturnBean(returnBean);
		}
		return userRelCompNoRelIdBean;
	}
	
	/**
	 * 	删除客户关系
	 * @param relId
	 * @return
	 */
	public ReturnBean deleteUserCompNo(String relId){
		// Reply handling matches updateAlias: the "return" element is itself the status, with no
		// wrapper bean around it.
		String METHOD_NAME = "deleteUserCompNo";
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("relId", relId);
		SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE,
				SERVICE_NAME);
		ReturnBean returnBean = new ReturnBean();
		if (rsp != null && rsp.hasProperty("return")) {
			SoapObject returnBean_rsp = (SoapObject) rsp.getProperty("return");
			returnBean = parseReturnBean(returnBean_rsp);
		} else {
			returnBean.setRetCode("404");
		}
		return returnBean;
	}
	
	/**
	 * 注册并立即激活接口
	 * @param map
	 * @return
	 */
	public ReturnBean registerAndActivedMobile(Map<String, Object> map) {

		String METHOD_NAME = "registerAndActivedMobile";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// Writes registerChannel into the caller's map before the entries are built, so the value
		// is always sent, replaces any value passed in, and is still in the caller's map after the
		// call.
		map.put("registerChannel", "1005");
		// The map element is created with a null namespace, unlike the request element, and gets
		// one "entries" child per key the helper copies.
		SoapObject mapReq = new SoapObject(null, "map");
		addRegisterAndActivedMobileMapEntriesToSoapMap(mapReq, map);
		request.addSoapObject(mapReq);

		SoapObject rsp = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);

		// A missing reply or missing "return" becomes null here, which parseReturnBean turns into
		// retCode "404"; this expression does the job of the if/else used in updateAlias.
		SoapObject returnBeanRsp_rsp = (rsp != null && rsp.hasProperty("return"))
				? (SoapObject) rsp.getProperty("return") : null;

		return parseReturnBean(returnBeanRsp_rsp);

	}
	
	/**
	 * 重置密码时验证绑定信息接口
	 * @param resetValue
	 * @param resetType
	 * @param mobileOrEmail
	 * @param resetMode
	 * @return
	 */
	public UserIdRetBean verifyResetInfo(String resetValue,String resetType,String mobileOrEmail,String resetMode){
		String METHOD_NAME = "verifyResetInfo";
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("resetValue", resetValue);
		request.addProperty("resetType", resetType);
		request.addProperty("mobileOrEmail",mobileOrEmail);
		request.addProperty("resetMode", resetMode);
		SoapObject response = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);
		// The raw response is passed on without a presence check; parseUserIdRetBean handles a
		// null response itself.
		return parseUserIdRetBean(response);
	}
	
	/**
	 * 重置密码
	 * @param map
	 * @return
	 */
	public ReturnBean resetPassword(Map<String, Object> map) {

		String METHOD_NAME = "resetPassword";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapObject mapReq = new SoapObject(null, "map");
		// Only userId, newPassword and reNewPassword are forwarded; any other key in the map is
		// ignored.
		addResetPasswordMapEntriesToSoapMap(mapReq, map);
		request.addSoapObject(mapReq);

		SoapObject rsp = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);

		SoapObject returnBeanRsp_rsp = (rsp != null && rsp.hasProperty("return"))
				? (SoapObject) rsp.getProperty("return") : null;

		return parseReturnBean(returnBeanRsp_rsp);
	}

	/**
	 * 更新用户信息接口
	 * @param map
	 * @return
	 */
	public ReturnBean updateUserInfoBean(Map<String, Object> map) {

		String METHOD_NAME = "updateUserInfoBean";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapObject mapReq = new SoapObject(null, "map");
		// Keys outside the helper's fixed list never reach the service, so a new profile field
		// must be added to that helper as well as to the caller's map.
		addupdateUserInfoBeanMapEntriesToSoapMap(mapReq, map);
		request.addSoapObject(mapReq);

		SoapObject rsp = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);

		SoapObject returnBeanRsp_rsp = (rsp != null && rsp.hasProperty("return"))
				? (SoapObject) rsp.getProperty("return") : null;

		return parseReturnBean(returnBeanRsp_rsp);

	}

	/**
	 * 激活邮箱/手机号接口
	 * @param map
	 * @return
	 */
	public ReturnBean activeMobileOrEmail(Map<String, Object> map) {

		String METHOD_NAME = "activeMobileOrEmail";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapObject mapReq = new SoapObject(null, "map");
		// The helper forwards at most five keys in a fixed order, whatever the map's own iteration
		// order is.
		addActiveMobileOrEmailMapEntriesToSoapMap(mapReq, map);
		request.addSoapObject(mapReq);

		SoapObject rsp = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);

		SoapObject returnBeanRsp_rsp = (rsp != null && rsp.hasProperty("return"))
				? (SoapObject) rsp.getProperty("return") : null;

		return parseReturnBean(returnBeanRsp_rsp);
	}
	
	/**
	 * 	会员申请接口
	 * @param userId
	 * @return
	 */
	public ReturnBean applyMember( String userId ){
		
		String METHOD_NAME = "applyMember";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		// userId is the only input and goes as a plain property, not inside a map element.
		request.addProperty("userId", userId);
		
		SoapObject rsp = sendMsg(request, METHOD_NAME,
				NAMESPACE, SERVICE_NAME);

		SoapObject returnBeanRsp_rsp = (rsp != null && rsp.hasProperty("return"))
				? (SoapObject) rsp.getProperty("return") : null;

		return parseReturnBean(returnBeanRsp_rsp);
	}



	/**
	 * Each key is tested for a non-null value before addEntryToSoapMap, so an absent key and a key
	 * mapped to null both produce no entries element; a map holding only verifyCode and userId
	 * yields two entries, userId first.
	 */
	@SuppressWarnings("rawtypes")
	private void addActiveMobileOrEmailMapEntriesToSoapMap(
			SoapObject mapReq, Map<String, Object> map) {

		if (map.get("userId") != null)
			addEntryToSoapMap(mapReq, map, "userId");
		if (map.get("mobileOrEmail") != null)
			addEntryToSoapMap(mapReq, map, "mobileOrEmail");
		if (map.get("verifyMode") != null)
			addEntryToSoapMap(mapReq, map, "verifyMode");
		if (map.get("verifyCode") != null)
			addEntryToSoapMap(mapReq, map, "verifyCode");
		if (map.get("businessType") != null)
			addEntryToSoapMap(mapReq, map, "businessType");
		
	}
	/**
	 * Same pattern as the activation helper over seven profile keys; the entries follow the order
	 * of these statements, id first and industrialType last.
	 */
	@SuppressWarnings("rawtypes")
	private void addupdateUserInfoBeanMapEntriesToSoapMap(
			SoapObject mapReq, Map<String, Object> map) {

		if (map.get("id") != null)
			addEntryToSoapMap(mapReq, map, "id");
		if (map.get("areaTree") != null)
			addEntryToSoapMap(mapReq, map, "areaTree");
		if (map.get("address") != null)
			addEntryToSoapMap(mapReq, map, "address");
		if (map.get("userName") != null)
			addEntryToSoapMap(mapReq, map, "userName");
		if (map.get("email") != null)
			addEntryToSoapMap(mapReq, map, "email");
		if (map.get("sex") != null)
			addEntryToSoapMap(mapReq, map, "sex");
		if (map.get("industrialType") != null)
			addEntryToSoapMap(mapReq, map, "industrialType");
		
	}

	/**
	 * Unwraps the reply in two levels: "return" holds a "returnBean" status child and an optional
	 * userId. A null response gives retCode "404" and no userId. Unlike createUserRelCompNo,
	 * userId is copied whenever present, whatever the status code.
	 */
	private UserIdRetBean parseUserIdRetBean(SoapObject response){
		UserIdRetBean userIdRetBean = new UserIdRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			userIdRetBean.setReturnBean(returnBean);
		} else {
			SoapObject userIdRetBean_rsp = (SoapObject) response.getProperty("return");
			SoapObject returnBeanRsp_rsp = (SoapObject) userIdRetBean_rsp.getProperty("returnBean");

			returnBean = parseReturnBean(returnBeanRsp_rsp);
			userIdRetBean.setReturnBean(returnBean);
			if (userIdRetBean_rsp.hasProperty("userId")) {
				userIdRetBean.setUserId(userIdRetBean_rsp.getProperty("userId").toString());
			}
		}
		return userIdRetBean;
	}

	/**
	 * Forwards up to seven keys; since registerAndActivedMobile always puts a non-null
	 * registerChannel in the map first, that entry appears on every register call and comes last
	 * in the element.
	 */
	@SuppressWarnings("rawtypes")
	private void addRegisterAndActivedMobileMapEntriesToSoapMap(SoapObject mapReq,
			Map<String, Object> map) {

		if (map.get("loginName") != null)
			addEntryToSoapMap(mapReq, map, "loginName");
		if (map.get("certificateNo") != null)
			addEntryToSoapMap(mapReq, map, "certificateNo");
		if (map.get("mobile") != null)
			addEntryToSoapMap(mapReq, map, "mobile");
		if (map.get("password") != null)
			addEntryToSoapMap(mapReq, map, "password");
		if (map.get("rePassword") != null)
			addEntryToSoapMap(mapReq, map, "rePassword");
		if (map.get("ip") != null)
			addEntryToSoapMap(mapReq, map, "ip");
		if (map.get("registerChannel") != null)
			addEntryToSoapMap(mapReq, map, "registerChannel");

	}



	/**
	 * Wraps a single key in its own "entries" child and appends it to the map element, so entries
	 * appear in the order the callers invoke this method.
	 */
	@SuppressWarnings("rawtypes")
	private void addEntryToSoapMap(SoapObject mapConvertorReq, Map map,
			String key) {

		SoapObject entriesReq = new SoapObject(null, "entries");
		addkeyAndValueToSoapMap(key, entriesReq, map);

		mapConvertorReq.addSoapObject(entriesReq);

	}

	@SuppressWarnings("rawtypes")
	private void addkeyAndValueToSoapMap(String key, SoapObject entriesReq,
			Map map) {

		// This repeats the callers' non-null check, so with the shown callers it always passes; a
		// direct call with a null value would append an entries element with no key or value.
		if (map.get(key) != null) {

			entriesReq.addProperty("key", key);
			entriesReq.addProperty("value", map.get(key));
		}

	}
	
	/**
	 * Reads the nested "returnBean" status first and always attaches it; the fifteen data fields
	 * are copied only when retCode equals RETURN_EXE_SUCCESS, and each only if its element is
	 * present, so on any other code the bean carries just the status.
	 */
	private CompInfoRetBean parseCompInfoRetBean(SoapObject cRsp) {

		CompInfoRetBean compInfoRetBean = new CompInfoRetBean();
		ReturnBean returnBean = new ReturnBean();
		// A "returnBean" element that is not a SoapObject fails this cast and throws, which
		// getCompInfo turns into RETURN_XML_ERROR.
		SoapObject returnBean_rsp = (SoapObject) cRsp.getProperty("returnBean");
		returnBean = parseReturnBean(returnBean_rsp);
		compInfoRetBean.setReturnBean(returnBean);
		// Calling equals on the constant keeps a null retCode from throwing; it just skips the
		// field copy.
		if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean.getRetCode())) {
			if (cRsp.hasProperty("address")) {
				compInfoRetBean.setAddress((cRsp.getPropertyAsString("address").toString()));
			}
			if (cRsp.hasProperty("aliasName")) {
				compInfoRetBean.setAliasName((cRsp.getPropertyAsString("aliasName").toString()));
			}
			if (cRsp.hasProperty("bgDate")) {
				compInfoRetBean.setBgDate((cRsp.getPropertyAsString("bgDate").toString()));
			}
			if (cRsp.hasProperty("compName")) {
				compInfoRetBean.setCompName((cRsp.getPropertyAsString("compName").toString()));
			}
			if (cRsp.hasProperty("compNo")) {
				compInfoRetBean.setCompNo((cRsp.getPropertyAsString("compNo").toString()));
			}
			if (cRsp.hasProperty("compStatus")) {
				compInfoRetBean.setCompStatus((cRsp.getPropertyAsString("compStatus").toString()));
			}
			if (cRsp.hasProperty("compStatusName")) {
				compInfoRetBean.setCompStatusName((cRsp.getPropertyAsString("compStatusName").toString()));
			}
			if (cRsp.hasProperty("confidence")) {
				compInfoRetBean.setConfidence((cRsp.getPropertyAsString("confidence").toString()));
			}
			if (cRsp.hasProperty("confidenceName")) {
				compInfoRetBean.setConfidenceName((cRsp.getPropertyAsString("confidenceName").toString()));
			}
			if (cRsp.hasProperty("contactPerson")) {
				compInfoRetBean.setContactPerson((cRsp.getPropertyAsString("contactPerson").toString()));
			}
			if (cRsp.hasProperty("nodeName")) {
				compInfoRetBean.setNodeName((cRsp.getPropertyAsString("nodeName").toString()));
			}
			if (cRsp.hasProperty("oilCardcount")) {
				compInfoRetBean.setOilCardcount((cRsp.getPropertyAsString("oilCardcount").toString()));
			}
			if (cRsp.hasProperty("postNo")) {
				compInfoRetBean.setPostNo((cRsp.getPropertyAsString("postNo").toString()));
			}
			if (cRsp.hasProperty("telephone")) {
				compInfoRetBean.setTelephone(((cRsp.getPropertyAsString("telephone").toString())));
			}
			if (cRsp.hasProperty("wssCardcount")) {
				compInfoRetBean.setWssCardcount((cRsp.getPropertyAsString("wssCardcount").toString()));
			}
		}

		return compInfoRetBean;
	}

	/**
	 * Shared status reader for every operation: null input maps to retCode "404"; otherwise
	 * retCode is read unconditionally and retMsg only when present, so a reply without retMsg
	 * leaves the message unset.
	 */
	private ReturnBean parseReturnBean(SoapObject returnBeanRsp_rsp) {

		ReturnBean returnBean = new ReturnBean();
		if (returnBeanRsp_rsp == null) {
			returnBean.setRetCode("404");
		} else {
			returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
			if (returnBeanRsp_rsp.hasProperty("retMsg")) {
				returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
			}
		}

		return returnBean;

	}

	@SuppressWarnings("rawtypes")
	private void addResetPasswordMapEntriesToSoapMap(SoapObject mapReq, Map<String, Object> map) {
		// Same null-skipping pattern as the other helpers; a map with only userId and newPassword
		// sends two entries and no reNewPassword.
		if (map.get("userId") != null)
			addEntryToSoapMap(mapReq, map, "userId");
		if (map.get("newPassword") != null)
			addEntryToSoapMap(mapReq, map, "newPassword");
		if (map.get("reNewPassword") != null)
			addEntryToSoapMap(mapReq, map, "reNewPassword");

	}

}
