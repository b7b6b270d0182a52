/*
 * SOAP client for the user advice service. The constructor fixes the endpoint, the two namespace
 * methods declare the envelope prefixes, and submitAdvice sends the five values and reads the
 * reply. The parsed reply is not passed back to the caller.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * SOAP client for UserAdviceService. submitAdvice sends the advice; its reply carries nothing.
 */
public class UserAdviceServiceImplService extends SoapWebService  {

	public UserAdviceServiceImplService(){
		setUrl( "http://app.mobile-service.example:8463/m-service/service/UserAdviceService" );
	}
	
	/**
	 * These prefixes must agree with those set in appendNamespaces; ns4 here names a different
	 * namespace from the one NodeServiceImplService uses.
	 */
	@Override
	protected String getNamespaces() {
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

	public void submitAdvice( String content, Integer channel, Integer type, Integer userId, String email ) throws Exception {

		// Each call builds a fresh request and helper, so one instance can be used for several
		// submissions in turn.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserAdviceServiceImplService_submitAdvice ____method = new UserAdviceServiceImplService_submitAdvice();
		// All five arguments go to the request object unchanged; none is checked here.
		____method.setcontent( content );
		____method.setchannel( channel );
		____method.settype( type );
		____method.setuserId( userId );
		____method.setemail( email );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		// The reply is parsed from the first child of the body, but the result is dropped and the
		// method returns nothing.
		UserAdviceServiceImplService_submitAdviceResponse __response = UserAdviceServiceImplService_submitAdviceResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
	}

}
