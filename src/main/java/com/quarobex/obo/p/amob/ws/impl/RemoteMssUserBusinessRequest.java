/*
 * Calls the remote user-business service for company accounts a user can link, and for creating
 * user-company links. getUnionableCompAccountBeanList nests its filter map as a "map" element that
 * holds one "entries" element, with key and value, for each non-null filter. It sends the request
 * through the inherited sendMsg and parses the reply into a CompAccountListRetBean.
 * createUserRelCompNoList instead copies local beans into the generated wsdl types, calls a
 * generated service client and returns that client's raw result. The account list in a reply is
 * read only when the status code equals ReturnCodeUtill.RETURN_EXE_SUCCESS.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.CompAccountBean;
import com.quarobex.obo.p.amob.bean.CompAccountListRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoRetBean;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.ClientRequest;
import com.quarobex.obo.p.amob.wsdl.UserBusinessServiceImplService;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoBean;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoRetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class RemoteMssUserBusinessRequest extends ClientRequest {

	private static final String NAMESPACE = "http://service.mss.m.quarobex.com/";
	private static final String SERVICE_NAME = "UserBusinessService";

	/**
	 * Unlike the coupon paging call, sortOrder is sent as a boolean here. The map must not be
	 * null, because the filter helper reads its values directly.
	 */
	public CompAccountListRetBean getUnionableCompAccountBeanList(
			int first, int pageSize, java.lang.String sortField,
			boolean sortOrder,
			Map<String, Object> map) {
		String METHOD_NAME = "getUnionableCompAccountBeanList";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("first", first);
		request.addProperty("pageSize", pageSize);
		request.addProperty("sortField", sortField);
		request.addProperty("sortOrder", sortOrder);
		// The map element is built without a namespace and attached after the scalar parameters,
		// so it becomes the last child of the request.
		SoapObject mapReq = new SoapObject(null, "map");
		addGetUnionableCompAccountBeanListMapEntriesToSoapMap(
				mapReq,
				map);
		request.addSoapObject(mapReq);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
		return parseCompAccountListRetBean(response);
	}
	
	/**
	 * Creates a new service client on every call and copies compName, compNo, userId and nodeTree
	 * into a new wsdl bean for each entry. An empty list sends an empty vector, and a null list
	 * throws before any call is made. Returns null when the service call fails.
	 */
	public userRelCompNoRetBean createUserRelCompNoList(List<UserRelCompNoBean> userRelCompNoBeanList) {
		UserBusinessServiceImplService service = new UserBusinessServiceImplService();
		Vector<userRelCompNoBean> relCompNoBeans = new Vector<userRelCompNoBean>();
		for (int i=0;i<userRelCompNoBeanList.size();i++) {
			UserRelCompNoBean userBean = userRelCompNoBeanList.get(i);
			userRelCompNoBean uRelBean = new userRelCompNoBean();
			uRelBean.setcompName(userBean.getCompName());
			uRelBean.setcompNo(userBean.getCompNo());
			uRelBean.setuserId(userBean.getUserId());
			uRelBean.setnodeTree(userBean.getNodeTree());
			relCompNoBeans.add(uRelBean);
		}
		userRelCompNoRetBean uBean = null;
		try {
			uBean = service.createUserRelCompNoList(relCompNoBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uBean;
	}
	
	private UserRelCompNoRetBean parseUserRelCompNoRetBean(userRelCompNoRetBean uBean) {
		UserRelCompNoRetBean result = new UserRelCompNoRetBean();
		if (uBean != null) {
			if(uBean.getreturnInfo()!= null) {
				returnBean returnInfo = uBean.getreturnInfo();
				ReturnBean retBean = new ReturnBean();
				retBean.setRetCode(returnInfo.getretCode());
				retBean.setRetMsg(returnInfo.getretMsg());
				result.setReturnInfo(retBean);
			}
			List<UserRelCompNoBean> list = new ArrayList<UserRelCompNoBean>();
			if (uBean.getrelCompNoList() !=null && uBean.getrelCompNoList().size() > 0) {
				Vector<userRelCompNoBean> vList = uBean.getrelCompNoList();
				for (int i=0; i< vList.size(); i++) {
					UserRelCompNoBean bean = parseUserRelCompNoBean(vList.get(i));
					list.add(bean);
				}
			}
			
		}
		
		return null;
	}

	private UserRelCompNoBean parseUserRelCompNoBean(userRelCompNoBean userRelCompNoBean) {
		UserRelCompNoBean userRelCompNo = new UserRelCompNoBean();
		return null;
	}
	/**
	 * The account list is parsed only when retCode equals RETURN_EXE_SUCCESS. The comparison
	 * starts from the constant, so a null code fails the test; for any other code the result
	 * carries only the status.
	 */
	private CompAccountListRetBean parseCompAccountListRetBean(
			SoapObject response) {
		CompAccountListRetBean compAccountListRetBean = new CompAccountListRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			compAccountListRetBean.setReturnBean(returnBean);
		} else {
			SoapObject compAccountListRetBean_rsp = (SoapObject) response
					.getProperty("return");
			SoapObject returnBean_rsp = (SoapObject) compAccountListRetBean_rsp
					.getProperty("returnBean");
			returnBean = parseReturnBean(returnBean_rsp);
			compAccountListRetBean.setReturnBean(returnBean);
			if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(returnBean.getRetCode())) {
				// Uses the same positional scheme as the other parsers: the properties left after
				// removing returnBean and totalNumber are taken as account entries at indices 0 to
				// count-1. For example, 6 properties with both of those present give 4 entries.
				int count = compAccountListRetBean_rsp.getPropertyCount();
				if (compAccountListRetBean_rsp.hasProperty("returnBean")) {
					--count;
				}
				if (compAccountListRetBean_rsp.hasProperty("totalNumber")) {
					// totalNumber is read through its string form and parsed as an int before its
					// slot is subtracted from count.
					compAccountListRetBean.setTotalNumber(Integer
							.parseInt(compAccountListRetBean_rsp.getProperty(
									"totalNumber").toString()));
					--count;
				}
				if (compAccountListRetBean_rsp.hasProperty("compAccountList")) {
					List<CompAccountBean> compAccountList = new ArrayList<CompAccountBean>();
					for (int i = 0; i < count; i++) {
						SoapObject compAccountBean_rsp = (SoapObject) compAccountListRetBean_rsp
								.getProperty(i);
						CompAccountBean compAccountBean = parseCompAccountBean(compAccountBean_rsp);
						compAccountList.add(compAccountBean);
					}
					compAccountListRetBean.setCompAccountList(compAccountList);
				}
			}
		}
		return compAccountListRetBean;
	}

	/**
	 * Copies each field of an account entry that is present as its string form; absent fields stay
	 * unset.
	 */
	private CompAccountBean parseCompAccountBean(
			SoapObject compAccountBean_rsp) {
		CompAccountBean compAccountBean = new CompAccountBean();
		if (compAccountBean_rsp.hasProperty("compNo")) {
			compAccountBean.setCompNo(compAccountBean_rsp.getProperty("compNo")
					.toString());
		}
		if (compAccountBean_rsp.hasProperty("compName")) {
			compAccountBean.setCompName(compAccountBean_rsp.getProperty(
					"compName").toString());
		}
		if (compAccountBean_rsp.hasProperty("compTag")) {
			compAccountBean.setCompTag(compAccountBean_rsp.getProperty(
					"compTag").toString());
		}
		if (compAccountBean_rsp.hasProperty("compAddrs")) {
			compAccountBean.setCompAddrs(compAccountBean_rsp.getProperty(
					"compAddrs").toString());
		}
		if (compAccountBean_rsp.hasProperty("postNo")) {
			compAccountBean.setPostNo(compAccountBean_rsp.getProperty("postNo")
					.toString());
		}
		if (compAccountBean_rsp.hasProperty("telphNo")) {
			compAccountBean.setTelphNo(compAccountBean_rsp
					.getProperty("telphNo").toString());
		}
		if (compAccountBean_rsp.hasProperty("faxNo")) {
			compAccountBean.setFaxNo(compAccountBean_rsp.getProperty("faxNo")
					.toString());
		}
		if (compAccountBean_rsp.hasProperty("priCardNo")) {
			compAccountBean.setPriCardNo(compAccountBean_rsp.getProperty(
					"priCardNo").toString());
		}
		if (compAccountBean_rsp.hasProperty("identifyNo")) {
			compAccountBean.setIdentifyNo(compAccountBean_rsp.getProperty(
					"identifyNo").toString());
		}
		if (compAccountBean_rsp.hasProperty("compStatus")) {
			compAccountBean.setCompStatus(compAccountBean_rsp.getProperty(
					"compStatus").toString());
		}
		if (compAccountBean_rsp.hasProperty("nodeTree")) {
			compAccountBean.setNodeTree(compAccountBean_rsp.getProperty("nodeTree").toString());
		}
		return compAccountBean;
	}

	/**
	 * A null status block gives retCode "404"; retMsg is copied only when the block has it.
	 */
	private ReturnBean parseReturnBean(SoapObject returnBean_rsp) {
		ReturnBean returnBean = new ReturnBean();
		if (returnBean_rsp == null) {
			returnBean.setRetCode("404");
		} else {
			returnBean.setRetCode(returnBean_rsp.getPropertyAsString("retCode"));
			if (returnBean_rsp.hasProperty("retMsg")) {
				returnBean.setRetMsg(returnBean_rsp.getPropertyAsString("retMsg"));
			}
		}
		return returnBean;
	}
	
	/**
	 * Forwards only certificateType, identifyNo and userType, and each only when its value is
	 * non-null. Other keys in the map are ignored, and when none of the three is set the map
	 * element goes out empty.
	 */
	private void addGetUnionableCompAccountBeanListMapEntriesToSoapMap(SoapObject mapReq, Map<String, Object> map) {
		if (map.get("certificateType") != null) {
			addEntryToSoapMap(mapReq, map,"certificateType");
		}
		if (map.get("identifyNo") != null) {
			addEntryToSoapMap(mapReq, map, "identifyNo");
		}
		if (map.get("userType") != null) {
			addEntryToSoapMap(mapReq, map, "userType");
		}
	}
	
	/**
	 * Wraps one key in its own "entries" element and appends it to the map element, so each key
	 * becomes a separate entry, in the order the keys are added.
	 */
	private void addEntryToSoapMap(SoapObject mapConvertorReq, Map map,
			String key) {
		SoapObject entriesReq = new SoapObject(null, "entries");
		addkeyAndValueToSoapMap(key, entriesReq, map);
		mapConvertorReq.addSoapObject(entriesReq);
	}

	private void addkeyAndValueToSoapMap(String key, SoapObject entriesReq,
			Map map) {
		// Checks for null again, so that if this is called for an absent key the entry stays empty
		// instead of carrying a null value.
		if (map.get(key) != null) {
			entriesReq.addProperty("key", key);
			entriesReq.addProperty("value", map.get(key));
		}
	}
}
