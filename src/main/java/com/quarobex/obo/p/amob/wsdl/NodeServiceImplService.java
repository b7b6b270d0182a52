/*
 * SOAP client for the node service. The constructor fixes the endpoint address. getNamespaces and
 * appendNamespaces supply the prefixes the envelope uses, ns4 among them, and getNearNodeInfo
 * builds one request, sends it and unwraps the reply.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.SoapWebService;

import org.w3c.dom.Element;

/**
 * SOAP client for NodeService: the service points near a position.
 */
public class NodeServiceImplService extends SoapWebService  {

	public NodeServiceImplService(){
		setUrl( "http://app.mobile-service.example:8463/m-service/service/NodeService" );
	}
	
	@Override
	protected String getNamespaces() {
		// These are the same four prefixes that appendNamespaces sets as attributes; ns4 must
		// match the prefix of the request element names such as ns4:getNearNodeInfo.
		return  " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" +
 				" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" +
 				" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" +
 				" xmlns:ns4=\"http://service.pac.m.quarobex.com/\" \r\n";
	}

	@Override
	protected void appendNamespaces( Element e ) {
		e.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		e.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		e.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		e.setAttribute("xmlns:ns4","http://service.pac.m.quarobex.com/");
	}

	/**
	 * nodeClass "" asks for every class of point.
	 */
	public nodeInfoListRetBean getNearNodeInfo( double currentLongitude, double currentLatitude, String nodeClass ) throws Exception {

		// The helper wraps the request's document, so the elements built by toXMLElement belong to
		// that same document.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		NodeServiceImplService_getNearNodeInfo ____method = new NodeServiceImplService_getNearNodeInfo();
		____method.setcurrentLongitude( currentLongitude );
		____method.setcurrentLatitude( currentLatitude );
		____method.setnodeClass( nodeClass );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		// The first child of the reply body is taken to be the response element; its "return"
		// child holds the result.
		NodeServiceImplService_getNearNodeInfoResponse __response = NodeServiceImplService_getNearNodeInfoResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

}
