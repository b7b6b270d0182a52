/*
 * Fetches a page of affiche entries from a SOAP service and maps the reply into an AfficheRetBean.
 * getAfficheBeanList sends paging and sort parameters plus a "map" child built from a filter map.
 * Only the nodeTree and type entries of that map are sent, each as an "entries" element holding a
 * key and a value. The reply goes through parseAffiche, which uses a null reply to mean "404" and
 * counts list items by subtraction. Each item then goes through parseAfficheBean, which parses
 * type and status as integers and publishDate as a Date.
 */
package com.quarobex.obo.p.amob.ws.impl;

import android.annotation.SuppressLint;

import com.quarobex.obo.p.amob.bean.AfficheBean;
import com.quarobex.obo.p.amob.bean.AfficheRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RemoteAfficheServiceRequest extends ClientRequest {
	private static final String NAMESPACE = "http://service.mss.m.quarobex.com/";
	private static final String SERVICE_NAME = "AfficheService";

	public AfficheRetBean getAfficheBeanList(int first, int pageSize,
			String sortField, boolean sortOrder, Map<String, Object> map) {

		String METHOD_NAME = "getAfficheBeanList";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("first", first);
		request.addProperty("pageSize", pageSize);
		request.addProperty("sortField", sortField);
		request.addProperty("sortOrder", sortOrder);
		// The filter map is sent as a child element named "map" with a null namespace, holding one
		// "entries" child per non-null filter value.
		SoapObject mapReq = new SoapObject(null, "map");
		// map must not be null, because addEntriesToSoapMap calls map.get on it directly.
		addEntriesToSoapMap(mapReq, map);
		request.addSoapObject(mapReq);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE,
				SERVICE_NAME);
		return parseAffiche(response);
	}

	/**
	 * Follows the same scheme as the account parsers: a null reply gives retCode "404", and
	 * otherwise the item count is the property count minus returnBean and totalNumber.
	 */
	public AfficheRetBean parseAffiche(SoapObject response) {

		AfficheRetBean tRetBean = new AfficheRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			tRetBean.setReturnBean(returnBean);
		} else {
			SoapObject tRetBean_rsp;
			tRetBean_rsp = (SoapObject) response.getProperty("return");

			SoapObject returnBeanRsp_rsp;
			returnBeanRsp_rsp = (SoapObject) tRetBean_rsp
					.getProperty("returnBean");
			returnBean = parseReturnBean(returnBeanRsp_rsp);
			tRetBean.setReturnBean(returnBean);
			// the list items are the properties left after the non-list fields
			int count = tRetBean_rsp.getPropertyCount();
			// Worked example: returnBean, totalNumber and four affiche entries make 6 properties,
			// so count becomes 4 and indices 0 to 3 are read. Those entries must therefore come
			// first in the reply.
			if (tRetBean_rsp.hasProperty("returnBean")) {
				count = count - 1;
			}
			if (tRetBean_rsp.hasProperty("totalNumber")) {
				count = count - 1;
				int totalNumber = Integer.parseInt(tRetBean_rsp.getProperty(
						"totalNumber").toString());
				tRetBean.setTotalNumber(totalNumber);
			}
			if (tRetBean_rsp.hasProperty("afficheBeanList")) {
				List<AfficheBean> afficheBeanList = new ArrayList<AfficheBean>();
				for (int i = 0; i < count; i++) {
					SoapObject afficheBean_rsp;
					afficheBean_rsp = (SoapObject) tRetBean_rsp.getProperty(i);
					AfficheBean afficheBean = parseAfficheBean(afficheBean_rsp);
					afficheBeanList.add(afficheBean);
				}
				tRetBean.setAfficheBeanList(afficheBeanList);
			}
		}

		return tRetBean;
	}

	private AfficheBean parseAfficheBean(SoapObject afficheBean_rsp) {
		AfficheBean tBean = new AfficheBean();
		// type and status are parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of the whole parse.
		if (afficheBean_rsp.hasProperty("type")) {
			tBean.setType(Integer.parseInt(afficheBean_rsp.getProperty("type")
					.toString()));
		}
		if (afficheBean_rsp.hasProperty("title")) {
			tBean.setTitle(afficheBean_rsp.getProperty("title").toString());
		}
		if (afficheBean_rsp.hasProperty("desc")) {
			tBean.setDesc(afficheBean_rsp.getProperty("desc").toString());
		}
		if (afficheBean_rsp.hasProperty("imageUrl")) {
			tBean.setImageUrl(afficheBean_rsp.getProperty("imageUrl")
					.toString());
		}
		if (afficheBean_rsp.hasProperty("url")) {
			tBean.setUrl(afficheBean_rsp.getProperty("url").toString());
		}
		if (afficheBean_rsp.hasProperty("status")) {
			tBean.setStatus(Integer.parseInt(afficheBean_rsp.getProperty(
					"status").toString()));
		}
		// publishDate is set to null rather than failing when the text does not match the pattern
		// in parseStringToDate.
		if (afficheBean_rsp.hasProperty("publishDate")) {
			tBean.setPublishDate(parseStringToDate(afficheBean_rsp
					.getProperty("publishDate")));
		}
		
		if (afficheBean_rsp.hasProperty("isTop")) {
			tBean.setIsTop(afficheBean_rsp.getProperty("isTop").toString());
		}
		
		if (afficheBean_rsp.hasProperty("nodeTree")) {
			tBean.setNodeTree(afficheBean_rsp.getProperty("nodeTree").toString());
		}
		
		
		return tBean;
	}

	/**
	 * Parses text shaped like "yyyy-MM-dd HH:mm:ss" using a fresh SimpleDateFormat on each call.
	 * Any exception, including one from a null argument or a parse failure, is printed and
	 * swallowed, and null is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	private Date parseStringToDate(Object pDate) {
		Date date = null;
		try {
			String string = pDate.toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Only the nodeTree and type keys are sent, in that order. Any other key in the map is
	 * ignored, and so is a key whose value is null.
	 */
	private void addEntriesToSoapMap(SoapObject mapReq, Map<String, Object> map) {
		if (map.get("nodeTree") != null) {
			addEntryToSoapMap(mapReq, map, "nodeTree");
		}
		if (map.get("type") != null) {
			addEntryToSoapMap(mapReq, map, "type");
		}
	}

	/**
	 * Wraps one key/value pair in its own "entries" element and appends it to the map element.
	 */
	private void addEntryToSoapMap(SoapObject mapConvertorReq,
			Map<String, Object> map, String key) {
		SoapObject entriesReq = new SoapObject(null, "entries");
		addkeyAndValueToSoapMap(key, entriesReq, map);
		mapConvertorReq.addSoapObject(entriesReq);
	}

	/**
	 * The null check repeats the caller's check, so an entry whose value is null gets no key or
	 * value.
	 */
	private void addkeyAndValueToSoapMap(String key, SoapObject entriesReq,
			Map<String, Object> map) {
		if (map.get(key) != null) {
			entriesReq.addProperty("key", key);
			entriesReq.addProperty("value", map.get(key));
		}
	}

	/**
	 * Same logic as the account service's parser: retCode is required and retMsg is optional.
	 */
	private ReturnBean parseReturnBean(SoapObject returnBeanRsp_rsp) {
		ReturnBean returnBean = new ReturnBean();
		returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
		if (returnBeanRsp_rsp.hasProperty("retMsg")) {
			returnBean.setRetMsg(returnBeanRsp_rsp
					.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}

}
