// Stand-in for the NeuroSpeech wsclient library's SoapResponse: the soap:Header (or null) and
// soap:Body elements of a reply; the body's first child is the response element.
package com.neurospeech.wsclient;

import org.w3c.dom.Element;

public class SoapResponse {
    public Element header;
    public Element body;

    SoapResponse(Element header, Element body) {
        this.header = header;
        this.body = body;
    }
}
