/*
 * SOAP client for the user business service. The constructor fixes the endpoint, the two namespace
 * methods declare the envelope prefixes, and createUserRelCompNoList sends a list of
 * userRelCompNoBean and returns the reply's userRelCompNoRetBean.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.SoapWebService;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * SOAP client for UserBusinessService: binds a list of companies to the user.
 */
public class UserBusinessServiceImplService extends SoapWebService  {

	public UserBusinessServiceImplService(){
		setUrl( "http://app.mobile-service.example:8463/m-service/service/UserBusinessService" );
	}
	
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

	/**
	 * Follows the same steps as the other clients: build the request, fill the request object,
	 * turn it into ns4 XML, send it, then load the response from the first element of the body.
	 */
	public userRelCompNoRetBean createUserRelCompNoList( Vector<userRelCompNoBean> userRelCompNoBeanList ) throws Exception {

		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserBusinessServiceImplService_createUserRelCompNoList ____method = new UserBusinessServiceImplService_createUserRelCompNoList();
		// The caller's Vector is handed to the request object as it is, so changing it before the
		// send changes what is sent.
		____method.setuserRelCompNoBeanList( userRelCompNoBeanList );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		// If loadFrom returns null because the body has no usable element, the getreturn call on
		// the next line fails.
		UserBusinessServiceImplService_createUserRelCompNoListResponse __response = UserBusinessServiceImplService_createUserRelCompNoListResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

}
