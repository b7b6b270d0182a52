// Stand-in for the NeuroSpeech wsclient library's SoapWebService: the base of the generated
// service clients; builds a DOM SOAP 1.1 request, POSTs it to the service URL and parses the
// reply.
package com.neurospeech.wsclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SoapWebService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private String url;

    public SoapWebService() {
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    /** The xmlns declarations written into the soap:Envelope start tag. */
    protected String getNamespaces() {
        return " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:soap=\"" + ENV + "\"";
    }

    /** Binds the same prefixes on the DOM envelope element. */
    protected void appendNamespaces(Element e) {
        e.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        e.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        e.setAttribute("xmlns:soap", ENV);
    }

    /** A new envelope (soap:Envelope with appendNamespaces, and a soap:Body) for one call. */
    protected SoapRequest buildSoapRequest(String soapAction) {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element root = document.createElement("soap:Envelope");
        appendNamespaces(root);
        document.appendChild(root);
        Element body = document.createElement("soap:Body");
        root.appendChild(body);
        return new SoapRequest(document, root, body, soapAction);
    }

    /**
     * Puts req.method into the body, POSTs the envelope (its start tag carrying getNamespaces())
     * with the request's SOAPAction as given, and returns the reply's header and body, whose
     * first child is the response element. Throws on an HTTP error or a SOAP Fault.
     */
    protected SoapResponse getSoapResponse(SoapRequest req) throws Exception {
        req.body.appendChild(req.method);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append('<').append(req.root.getNodeName()).append(getNamespaces()).append('>');
        for (Node n = req.root.getFirstChild(); n != null; n = n.getNextSibling()) {
            write(sb, n);
        }
        sb.append("</").append(req.root.getNodeName()).append('>');
        byte[] request = sb.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] reply;
        int status;
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", req.soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream os = connection.getOutputStream();
            os.write(request);
            os.close();
            status = connection.getResponseCode();
            InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (is == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                is.transferTo(out);
            } finally {
                is.close();
            }
            reply = out.toByteArray();
        } finally {
            connection.disconnect();
        }

        Element envelope;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setCoalescing(true);
            envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("HTTP " + status + " from " + url + ", unparsable reply: " + e, e);
        }
        Element header = WSHelper.getElement(envelope, "Header");
        Element body = WSHelper.getElement(envelope, "Body");
        if (body == null) {
            throw new IOException("HTTP " + status + " from " + url + ": no soap:Body");
        }
        // the response element must be the body's first child: drop the layout text around it
        for (Node n = body.getFirstChild(); n != null; ) {
            Node next = n.getNextSibling();
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                body.removeChild(n);
            }
            n = next;
        }
        Node fault = body.getFirstChild();
        if (fault != null && "Fault".equals(fault.getLocalName()) && ENV.equals(fault.getNamespaceURI())) {
            throw new Exception("SOAP Fault " + WSHelper.getString((Element) fault, "faultcode", false) + ": "
                    + WSHelper.getString((Element) fault, "faultstring", false));
        }
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        return new SoapResponse(header, body);
    }

    private static void write(StringBuilder sb, Node n) {
        if (n.getNodeType() == Node.ELEMENT_NODE) {
            sb.append('<').append(n.getNodeName());
            NamedNodeMap attributes = n.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node a = attributes.item(i);
                sb.append(' ').append(a.getNodeName()).append("=\"");
                escape(sb, a.getNodeValue(), true);
                sb.append('"');
            }
            if (n.getFirstChild() == null) {
                sb.append("/>");
                return;
            }
            sb.append('>');
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                write(sb, c);
            }
            sb.append("</").append(n.getNodeName()).append('>');
        } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
            escape(sb, n.getNodeValue(), false);
        }
    }

    private static void escape(StringBuilder sb, String s, boolean attribute) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"' && attribute) {
                sb.append("&quot;");
            } else {
                sb.append(c);
            }
        }
    }
}
