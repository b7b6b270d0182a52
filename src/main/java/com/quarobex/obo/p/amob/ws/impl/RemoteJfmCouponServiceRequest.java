/*
 * Calls the remote coupon SOAP service and turns its replies into local beans. Each public method
 * builds a SoapObject request under NAMESPACE, with its arguments as named properties. It passes
 * that request to the inherited sendMsg together with the method name and SERVICE_NAME, then hands
 * the reply to a private parser. The parsers read the reply's "return" object and fill a result
 * bean with a ReturnBean status and the payload fields; a null reply becomes retCode "404". Date
 * fields in coupon entries go through parseStringToCalendar, which yields null for values it
 * cannot read.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.CouponBean;
import com.quarobex.obo.p.amob.bean.CouponCountResultRetBean;
import com.quarobex.obo.p.amob.bean.CouponResultRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RemoteJfmCouponServiceRequest extends ClientRequest {

	/**
	 * Namespace used for every request object built here, and passed to sendMsg together with
	 * SERVICE_NAME.
	 */
	private static final String NAMESPACE = "http://service.jfm.m.quarobex.com/";
	private static final String SERVICE_NAME = "CouponService";

	/**
	 * Fetches one page of a user's coupons and parses the reply into a coupon list, a total and a
	 * status. The property names added below must match the remote operation's parameter names,
	 * because the service reads the values by those names.
	 */
	public CouponResultRetBean getCouponBeanListByUser(int first,
			int pageSize, java.lang.String sortField, int sortOrder,
			java.lang.String userId, java.lang.String couponStatus,
			java.lang.String signValue) {
		String METHOD_NAME = "getCouponBeanListByUser";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("first", first);
        request.addProperty("pageSize", pageSize);
        request.addProperty("sortField", sortField);
        request.addProperty("sortOrder", sortOrder);
        request.addProperty("userId", userId);
        request.addProperty("couponStatus", couponStatus);
        request.addProperty("signValue", signValue);
        SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
        return parseCouponResultRetBean(rsp);
	}
	
	/**
	 * Asks for the number of a user's coupons in the given status. A null reply gives retCode
	 * "404" and leaves the count unset.
	 */
	public CouponCountResultRetBean getCouponCountByUser(java.lang.String userId,
			java.lang.String couponStatus) {
		String METHOD_NAME = "getCouponCountByUser";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("userId", userId);
        request.addProperty("couponStatus", couponStatus);
        SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
        return parseCouponCountResultRetBean(rsp);
	}
	
	private CouponCountResultRetBean parseCouponCountResultRetBean(SoapObject rsp) {
		CouponCountResultRetBean couponCountResultRetBean = new CouponCountResultRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (rsp == null) {
			returnBean.setRetCode("404");
			couponCountResultRetBean.setReturnBean(returnBean);
		} else {
			// Both the status block and the count are optional in the reply; when either is
			// absent, that part of the result stays unset.
			SoapObject couponCountResultRetBean_rsp = (SoapObject)rsp.getProperty("return");
			if (couponCountResultRetBean_rsp.hasProperty("returnBean")) {
				SoapObject returnBeanRsp_rsp = (SoapObject) couponCountResultRetBean_rsp.getProperty("returnBean");
				returnBean = parseReturnBean(returnBeanRsp_rsp);
				couponCountResultRetBean.setReturnBean(returnBean);
			}
			if (couponCountResultRetBean_rsp.hasProperty("count") && couponCountResultRetBean_rsp.getProperty("count") != null) {
				// The count is read through its string form, so a non-numeric value makes parseInt
				// throw NumberFormatException out of this method.
				couponCountResultRetBean.setCount(Integer.parseInt(couponCountResultRetBean_rsp.getProperty("count").toString()));
			}
		}
		return couponCountResultRetBean;
	}
	
	private CouponResultRetBean parseCouponResultRetBean(SoapObject response) {
		CouponResultRetBean couponResultRetBean = new CouponResultRetBean();
		ReturnBean returnBean = new ReturnBean();
	    if (response == null) {
	    	returnBean.setRetCode("404");
			couponResultRetBean.setReturnBean(returnBean);
	    } else {
	    	//顺带，解析返回结果
	    	SoapObject couponResultRetBean_rsp = (SoapObject)response.getProperty("return");
	    	// Starts from all properties of the return object and subtracts the non-list ones
	    	// below, so count ends as the number of coupon entries. For example, 5 properties with
	    	// both returnBean and totalNumber present leave 3 entries, read at indices 0 to 2.
	    	int count = couponResultRetBean_rsp.getPropertyCount();
	    	if (couponResultRetBean_rsp.hasProperty("returnBean")) {
	    		--count;
	    		SoapObject returnBeanRsp_rsp = (SoapObject) couponResultRetBean_rsp.getProperty("returnBean");
				returnBean = parseReturnBean(returnBeanRsp_rsp);
				couponResultRetBean.setReturnBean(returnBean);
			}
	    	if (couponResultRetBean_rsp.hasProperty("totalNumber")) {
	    		// Decremented even when the value is null, because the property still takes a slot
	    		// in the property count.
	    		--count;
	    		if (couponResultRetBean_rsp.getProperty("totalNumber") != null) {
	    			couponResultRetBean.setTotalNumber(Integer.parseInt(couponResultRetBean_rsp.getProperty("totalNumber").toString()));
				}
			}
			if (couponResultRetBean_rsp.hasProperty("couponList")) {
				List<CouponBean> couponList = new ArrayList<CouponBean>();
				// Reads entries by position, so it relies on the coupon elements being the leading
				// properties of the return object, ahead of returnBean and totalNumber.
				for (int i = 0; i < count; i++) {
					SoapObject couponBean_rsp = (SoapObject)couponResultRetBean_rsp.getProperty(i);
					CouponBean couponBean = parseCouponBean(couponBean_rsp);
					couponList.add(couponBean);
				}
				couponResultRetBean.setCouponList(couponList);
			}
	    }
	    return couponResultRetBean;
	}

	/**
	 * Copies each field that is present as its string form. The three date fields go through
	 * parseStringToCalendar and may end up null, and absent fields stay unset.
	 */
	private CouponBean parseCouponBean(SoapObject couponBean_rsp) {
		CouponBean couponBean = new CouponBean();
		if (couponBean_rsp.hasProperty("id")) {
			couponBean.setId(couponBean_rsp.getProperty("id").toString());
		}
		if (couponBean_rsp.hasProperty("productName")) {
			couponBean.setProductName(couponBean_rsp.getProperty("productName").toString());
		}
		if (couponBean_rsp.hasProperty("couponCreateDate")) {
			couponBean.setCouponCreateDate(parseStringToCalendar(couponBean_rsp.getProperty("couponCreateDate")));
		}
		if (couponBean_rsp.hasProperty("couponConsumeDate")) {
			couponBean.setCouponConsumeDate(parseStringToCalendar(couponBean_rsp.getProperty("couponConsumeDate")));
		}
		if (couponBean_rsp.hasProperty("validEndTime")) {
			couponBean.setValidEndTime(parseStringToCalendar(couponBean_rsp.getProperty("validEndTime")));
		}
		if (couponBean_rsp.hasProperty("couponConsumeSellerName")) {
			couponBean.setCouponConsumeSellerName(couponBean_rsp.getProperty("couponConsumeSellerName").toString());
		}
		if (couponBean_rsp.hasProperty("couponStatus")) {
			couponBean.setCouponStatus(couponBean_rsp.getProperty("couponStatus").toString());
		}
		return couponBean;
	}

	/**
	 * A null status block gives retCode "404"; retMsg is copied only when the block has it.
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
	
	/**
	 * Returns null when the value is shorter than 23 characters or does not match the pattern,
	 * because the exception is printed and swallowed here.
	 */
	private Date parseStringToCalendar(Object pDate) {
		Date time = null;
		try {
			/**
			 * 2011-12-21T18:26:15.408+08:00
			 * --->2011-12-21 18:26:15.408
			 */
			String string = pDate.toString().replace("T", " ").substring(0, 23);
			// The pattern stops at seconds and parse ignores trailing text, so the milliseconds
			// are dropped. The offset was already cut off by the substring, so the time is read in
			// the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(string);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			time = calendar.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
}
