// Stand-in for the NeuroSpeech wsclient library's SoapRequest: a request envelope under
// construction as a DOM document (root = soap:Envelope) plus the method element the generated
// code puts into its soap:Body.
package com.neurospeech.wsclient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SoapRequest {
    public Document document;
    public Element root;
    public Element method;

    final String soapAction;
    final Element body;

    SoapRequest(Document document, Element root, Element body, String soapAction) {
        this.document = document;
        this.root = root;
        this.body = body;
        this.soapAction = soapAction;
    }
}
