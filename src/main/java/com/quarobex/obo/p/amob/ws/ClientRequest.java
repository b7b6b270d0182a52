/*
 * Base for SOAP 1.1 calls over HTTPS to a fixed host, port and service path, with a timeout of
 * 10000 ms. Before each call, sendMsg turns off HTTP keep-alive and installs a newly initialized
 * TLS socket factory as the HttpsURLConnection default. It then posts the subclass's SoapObject
 * with device and user headers. A JSESSIONID cookie from the response goes into a static field
 * shared by all instances. A failure logs the raw dumps and returns null, and no status or reason
 * is kept.
 */
package com.quarobex.obo.p.amob.ws;

import android.util.Log;

import com.quarobex.obo.p.amob.util.PublicData;
import com.quarobex.obo.p.amob.util.Version;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;

public abstract class ClientRequest {
	private static final String TAG = ClientRequest.class.getSimpleName();
	/**
	 * Last JSESSIONID cookie seen in any response; it is null until one arrives.
	 */
	static String jsession = null;
	static boolean ssl = false;
	private static TrustManager[] trustManagers;

	protected SoapObject sendMsg(SoapObject xmlin, String METHOD_NAME,
			String NAMESPACE, String SERVICE_NAME) {
		String SOAP_ACTION = NAMESPACE + METHOD_NAME;
		SoapObject retObj = null;
		// Passing null trust managers to SSLContext.init makes it use the platform's default trust
		// managers.
		trustManagers = null;
		// Sets a JVM-wide system property, so every later HTTP connection in the process is
		// affected, not just this one.
		System.setProperty("http.keepAlive", "false");
		allowAllSSL();
		HttpsTransportSE androidHttpTransport = new HttpsTransportSE("app.oilservice.example", 8473,"/quarobex-m-service/service/"+SERVICE_NAME,10000);
		// Debug mode makes ksoap2 keep requestDump and responseDump, which the catch block logs.
		androidHttpTransport.debug = true;
		try {
			// The same SOAP version ClientHttpRequest uses.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(xmlin);
			List<HeaderProperty> reqHeaderList = new ArrayList<HeaderProperty>();
			// These header names use hyphens, where ClientHttpRequest uses dots.
			HeaderProperty clientVersion = new HeaderProperty("obo-clientVersion",Version.getVersion());
			reqHeaderList.add(clientVersion);
			HeaderProperty macAddr = new HeaderProperty("obo-macAddr",PublicData.getMacAddr());
			reqHeaderList.add(macAddr);
			HeaderProperty deviceModel = new HeaderProperty("obo-deviceModel",PublicData.getDeviceModel());
			reqHeaderList.add(deviceModel);
			HeaderProperty osVersion = new HeaderProperty("obo-osVersion",PublicData.getOsVersion());
			reqHeaderList.add(osVersion);
			HeaderProperty resolution = new HeaderProperty("obo-resolution",PublicData.getPix());
			reqHeaderList.add(resolution);
			HeaderProperty size = new HeaderProperty("obo-size",PublicData.getScreenInches()+ "");
			reqHeaderList.add(size);
			HeaderProperty loginName = new HeaderProperty("obo-loginName",PublicData.getLoginName());
			reqHeaderList.add(loginName);
			List<HeaderProperty> listResH = androidHttpTransport.call(SOAP_ACTION, envelope, reqHeaderList);
			// Remember the session cookie from the response headers
			for(HeaderProperty hp:listResH){
				String key = hp.getKey();
				String value = hp.getValue();
				 if("set-cookie".equals(key)){
				    // The limit of 5 keeps at most five pieces, with the last holding the rest;
				    // "JSESSIONID=ab; Path=/" gives "JSESSIONID=ab" and " Path=/".
				    String[] cookies = value.split(";",5);
				    for (String cookie : cookies) {
						if(cookie .contains("JSESSIONID")){
							// The whole name=value piece is stored, and a later match in the same
							// header overwrites an earlier one.
							jsession = cookie;
						}
					}
				}
			}
			// A SOAP fault makes getResponse throw, so faults are logged in the catch instead of
			// being returned.
			envelope.getResponse();
			retObj = (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			retObj = null;
			if (androidHttpTransport.requestDump != null) {
				Log.e(TAG,androidHttpTransport.requestDump);
			}
			if (androidHttpTransport.responseDump != null) {
				Log.e(TAG,androidHttpTransport.responseDump);
			}
			Log.e(TAG,"Exception:" + e);
		}
		return retObj;
	}

	/**
	 * Replaces the process-wide default SSL socket factory for HttpsURLConnection, using the
	 * shared trustManagers field.
	 */
	public static void allowAllSSL() {
		SSLContext context = null;

		try {
			context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			Log.e("allowAllSSL", e.toString());
		} catch (KeyManagementException e) {
			Log.e("allowAllSSL", e.toString());
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}
}
