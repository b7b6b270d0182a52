/*
 * Client for three AppDeviceService operations on a SoapWebService base. The constructor fixes the
 * endpoint, and the two namespace methods give the envelope's prefixes as text and as attributes.
 * Each operation wraps its arguments in a method object, writes it into a new request, sends it
 * and reads the return from the response. Any exception from building, sending or parsing goes to
 * the caller.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * SOAP client for AppDeviceService: records the device of the app and its sign-in state.
 */
public class AppDeviceServiceImplService extends SoapWebService  {

	public AppDeviceServiceImplService(){
		setUrl( "http://app.mobile-service.example:8463/m-service/service/AppDeviceService" );
	}
	
	@Override
	protected String getNamespaces() {
		// Keep these four prefixes the same as in appendNamespaces; ns4 is the service namespace.
		return  " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" +
 				" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" +
 				" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" +
 				" xmlns:ns4=\"http://service.mss.m.quarobex.com/\" \r\n";
	}

	@Override
	protected void appendNamespaces( Element e ) {
		e.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		e.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		e.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		e.setAttribute("xmlns:ns4","http://service.mss.m.quarobex.com/");
	}

	public returnBean installAppDevice( mapConvertor map ) throws Exception {

		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		AppDeviceServiceImplService_installAppDevice ____method = new AppDeviceServiceImplService_installAppDevice();
		____method.setmap( map );
		// WSHelper builds the method element in the request's own document, and that element
		// becomes the operation of the request.
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		// The body's first child must be the operation's response element; the cast fails on any
		// other kind of node.
		AppDeviceServiceImplService_installAppDeviceResponse __response = AppDeviceServiceImplService_installAppDeviceResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	/**
	 * deviceType is a primitive and always has a value, while userId, status and unReadNum are
	 * boxed and may be passed as null.
	 */
	public returnBean updateDeviceInfo( String identification, int deviceType, Integer userId, Integer status, Integer unReadNum ) throws Exception {

		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		AppDeviceServiceImplService_updateDeviceInfo ____method = new AppDeviceServiceImplService_updateDeviceInfo();
		____method.setidentification( identification );
		____method.setdeviceType( deviceType );
		____method.setuserId( userId );
		____method.setstatus( status );
		____method.setunReadNum( unReadNum );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		AppDeviceServiceImplService_updateDeviceInfoResponse __response = AppDeviceServiceImplService_updateDeviceInfoResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	public returnBean unInstallAppDevice( String identification, int deviceType ) throws Exception {

		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		AppDeviceServiceImplService_unInstallAppDevice ____method = new AppDeviceServiceImplService_unInstallAppDevice();
		// Uninstalling sends only the identification and device type, the same pair that
		// updateDeviceInfo sends.
		____method.setidentification( identification );
		____method.setdeviceType( deviceType );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		AppDeviceServiceImplService_unInstallAppDeviceResponse __response = AppDeviceServiceImplService_unInstallAppDeviceResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

}
