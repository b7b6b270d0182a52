/*
 * Client for the user message SOAP service, exposing four remote calls: a paged message list,
 * marking messages read, removing a message and counting messages. Each call follows the same
 * steps. It builds a SoapRequest and wraps its document in a WSHelper, then fills a request object
 * and serializes it as the request method element. It sends the request with getSoapResponse,
 * parses the first child of the response body with the matching Response class, and returns that
 * class's return value.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.SoapRequest;
import com.neurospeech.wsclient.SoapResponse;
import com.neurospeech.wsclient.SoapWebService;

import java.util.Vector;

import org.w3c.dom.Element;

public class UserMessageServiceImplService extends SoapWebService  {

	public UserMessageServiceImplService(){
		// Every new instance starts with this endpoint address.
		setUrl( "http://app.mobile-service.example:8463/m-service/service/UserMessageService" );
	}
	
	@Override
	protected String getNamespaces() {
		// These four declarations must stay in step with appendNamespaces, because the ns4 prefix
		// used by every request element, such as ns4:getUserMessageList, resolves through them.
		return  " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \r\n" +
 				" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" \r\n" +
 				" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \r\n" +
 				" xmlns:ns4=\"http://service.mss.m.quarobex.com/\" \r\n";
	}

	@Override
	protected void appendNamespaces( Element e ) {
		// Sets the same four prefixes as attributes on an element, for code paths that work on the
		// DOM instead of the text form.
		e.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
		e.setAttribute("xmlns:xsd","http://www.w3.org/2001/XMLSchema");
		e.setAttribute("xmlns:soap","http://schemas.xmlsoap.org/soap/envelope/");
		e.setAttribute("xmlns:ns4","http://service.mss.m.quarobex.com/");
	}

	public  userMessageRetBean getUserMessageList( Integer first, Integer pageSize, String sortField, Boolean sortOrder, mapConvertor map ) throws Exception {

		// The argument, a string made of two double-quote characters, is the same for every
		// operation of this service.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		// The helper is built on the request's own document, and toXMLElement creates the request
		// elements through it.
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserMessageServiceImplService_getUserMessageList ____method = new UserMessageServiceImplService_getUserMessageList();
		____method.setfirst( first );
		____method.setpageSize( pageSize );
		____method.setsortField( sortField );
		____method.setsortOrder( sortOrder );
		____method.setmap( map );
		// toXMLElement does not read its root argument. The element it returns is stored as the
		// request method and sent by getSoapResponse.
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		// The cast needs the body's first child to be an element; a text node there throws
		// ClassCastException. If loadFrom returns null, the following getreturn call throws
		// NullPointerException.
		UserMessageServiceImplService_getUserMessageListResponse __response = UserMessageServiceImplService_getUserMessageListResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	public returnBean setMessageReaded( Integer userId, Vector<String> msgIds ) throws Exception {

		// Same request and response sequence as getUserMessageList, with the read-marking request
		// and response classes.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserMessageServiceImplService_setMessageReaded ____method = new UserMessageServiceImplService_setMessageReaded();
		____method.setuserId( userId );
		____method.setmsgIds( msgIds );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		UserMessageServiceImplService_setMessageReadedResponse __response = UserMessageServiceImplService_setMessageReadedResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	public returnBean removeMessage( Integer userId, String msgId ) throws Exception {

		// Same sequence again, with only a userId and one msgId as arguments.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserMessageServiceImplService_removeMessage ____method = new UserMessageServiceImplService_removeMessage();
		____method.setuserId( userId );
		____method.setmsgId( msgId );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		UserMessageServiceImplService_removeMessageResponse __response = UserMessageServiceImplService_removeMessageResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	public userMessageCountRetBean getUserMessageCount( Integer userId, String identification, Integer type, Integer status ) throws Exception {

		// type and status may be null and are then left out of the request. userId and
		// identification are always written by the request's fillXML.
		SoapRequest ___req = buildSoapRequest( "\"\"" );
		com.neurospeech.wsclient.WSHelper ws = new com.neurospeech.wsclient.WSHelper( ___req.document );
		UserMessageServiceImplService_getUserMessageCount ____method = new UserMessageServiceImplService_getUserMessageCount();
		____method.setuserId( userId );
		____method.setidentification( identification );
		____method.settype( type );
		____method.setstatus( status );
		___req.method = ____method.toXMLElement( ws, ___req.root );
		SoapResponse sr = this.getSoapResponse(___req);
		UserMessageServiceImplService_getUserMessageCountResponse __response = UserMessageServiceImplService_getUserMessageCountResponse.loadFrom( (org.w3c.dom.Element) sr.body.getFirstChild() );
		return __response.getreturn();
	}

	
}
