/*
 * Base for SOAP 1.1 calls over plain HTTP. A subclass builds the request SoapObject and passes it
 * to sendMsg with method, namespace and service names. sendMsg posts it to LEVEL_URL plus the
 * service name, sends device and user details as HTTP headers, and returns the response body. Each
 * call resets the outcome fields first and then records success or failure, so getRspstatus and
 * getFailurereason describe only the latest sendMsg on that instance.
 */
package com.quarobex.obo.p.amob.ws;

import android.util.Log;

import com.quarobex.obo.p.amob.util.PublicData;
import com.quarobex.obo.p.amob.util.Version;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class ClientHttpRequest {
    protected static final String LEVEL_URL = "http://dev.oilservice.example/quarobex-m-service/service/";
	private static final String TAG = ClientHttpRequest.class.getSimpleName();
	/**
	 * Outcome of the latest sendMsg; false with a null reason until the first call.
	 */
	private boolean ret = false;
	private String ret_reason = null;

	protected void setRet(boolean ret, String rsn) {
		this.ret = ret;
		this.ret_reason = rsn;
	}

	protected void resetRet() {
		this.ret = false;
		this.ret_reason = "no response from server yet";
	}

	public boolean getRspstatus() {
		return ret;
	}

	public String getFailurereason() {
		return ret_reason;
	}

	/**
	 * Returns the response body, or null when any exception occurs; the SOAP action is the
	 * namespace followed by the method name.
	 */
	protected SoapObject sendMsg(SoapObject xmlin, String METHOD_NAME,
			String NAMESPACE, String SERVICE_NAME) {
		Log.i(TAG, "request is going");
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject retObj = null;
		resetRet();
		// For a service name S the endpoint becomes LEVEL_URL + "S?wsdl".
		HttpTransportSE androidHttpTransport = new HttpTransportSE(LEVEL_URL
				+ SERVICE_NAME + "?wsdl");
		Log.i(TAG, LEVEL_URL + SERVICE_NAME + "?wsdl");
		androidHttpTransport.debug = true;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(xmlin);

			List<HeaderProperty> reqHeaderList = new ArrayList<HeaderProperty>();
			// Each header carries one device or user value from PublicData under an
			// "obo."-prefixed name.
			HeaderProperty clientVersion = new HeaderProperty("obo.clientVersion",
                    Version.getVersion());
			reqHeaderList.add(clientVersion);
			HeaderProperty macAddr = new HeaderProperty("obo.macAddr",
                    PublicData.getMacAddr());
			reqHeaderList.add(macAddr);
			HeaderProperty deviceModel = new HeaderProperty("obo.deviceModel",
                    PublicData.getDeviceModel());
			reqHeaderList.add(deviceModel);
			HeaderProperty osVersion = new HeaderProperty("obo.osVersion",
                    PublicData.getOsVersion());
			reqHeaderList.add(osVersion);
			HeaderProperty resolution = new HeaderProperty("obo.resolution",
                    PublicData.getPix());
			reqHeaderList.add(resolution);
			// Appending "" turns the screen size into the string that HeaderProperty takes.
			HeaderProperty size = new HeaderProperty("obo.size", PublicData
                    .getScreenInches()
					+ "");
			reqHeaderList.add(size);
			HeaderProperty loginName = new HeaderProperty("obo.loginName",
                    PublicData.getLoginName());
			reqHeaderList.add(loginName);
			androidHttpTransport.call(SOAP_ACTION, envelope, reqHeaderList);
			// getResponse throws when the body is a SOAP fault, so faults land in the catch and
			// are recorded as failures before bodyIn is read.
			envelope.getResponse();
			retObj = (SoapObject) envelope.bodyIn;
			setRet(true, "rsp successful");
		} catch (Exception e) {
			retObj = null;
			setRet(false, "rsp failed");
		}

		return retObj;
	}

}
