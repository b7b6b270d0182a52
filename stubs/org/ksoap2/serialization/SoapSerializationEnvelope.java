// Stand-in for the ksoap2 library's SoapSerializationEnvelope: writes a SoapObject as a SOAP 1.1
// (RPC-encoded) request body and reads the reply body into SoapObjects over the JDK's DOM.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Only the RPC-encoded form is written and read here; the library's dotNet, implicitTypes and
 * addMapping settings, which change how bodies are written and how typed replies are read, have no
 * counterpart.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Throws the SoapFault of a fault reply; otherwise the only child of the reply body, null for
     * none, or all children in a Vector.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject so = (SoapObject) bodyIn;
        if (so.getPropertyCount() == 0) {
            return null;
        }
        if (so.getPropertyCount() == 1) {
            return so.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < so.getPropertyCount(); i++) {
            all.add(so.getProperty(i));
        }
        return all;
    }

    // ---- request ----

    /**
     * The method element in its namespace (prefix n0), each property an unqualified child in the
     * order added with an xsi:type, a null value as i:null="true", a SoapObject child with a null
     * namespace as an unqualified element.
     */
    public void write(OutputStream os) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        // The version given to the constructor is ignored: this always writes SOAP 1.1 namespaces,
        // while the library chooses the envelope and encoding namespaces by version (1.0, 1.1 or
        // 1.2).
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV)
                .append("\"><v:Header /><v:Body>");
        int[] prefixes = {1};
        sb.append("<n0:").append(body.name).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                .append(escape(body.namespace)).append("\">");
        writeChildren(sb, body, prefixes);
        sb.append("</n0:").append(body.name).append('>');
        sb.append("</v:Body></v:Envelope>");
        os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void writeChildren(StringBuilder sb, SoapObject so, int[] prefixes) {
        for (Object p : so.properties) {
            if (p instanceof SoapObject) {
                writeObject(sb, ((SoapObject) p).name, (SoapObject) p, prefixes);
            } else {
                SoapObject.Property prop = (SoapObject.Property) p;
                writeProperty(sb, prop.name, prop.value, prefixes);
            }
        }
    }

    private static void writeObject(StringBuilder sb, String name, SoapObject so, int[] prefixes) {
        String tag = name;
        String decl = "";
        if (so.namespace != null && so.namespace.length() > 0) {
            String prefix = "n" + prefixes[0]++;
            tag = prefix + ":" + name;
            decl = " xmlns:" + prefix + "=\"" + escape(so.namespace) + "\"";
        }
        sb.append('<').append(tag).append(decl).append('>');
        writeChildren(sb, so, prefixes);
        sb.append("</").append(tag).append('>');
    }

    private static void writeProperty(StringBuilder sb, String name, Object value, int[] prefixes) {
        if (value == null) {
            sb.append('<').append(name).append(" i:null=\"true\" />");
            return;
        }
        if (value instanceof SoapObject) {
            writeObject(sb, name, (SoapObject) value, prefixes);
            return;
        }
        String type;
        if (value instanceof String) {
            type = "d:string";
        } else if (value instanceof Integer) {
            type = "d:int";
        } else if (value instanceof Long) {
            type = "d:long";
        } else if (value instanceof Boolean) {
            type = "d:boolean";
        } else {
            // the library's default mapping knows no other Java type
            throw new RuntimeException("Cannot serialize: " + value);
        }
        sb.append('<').append(name).append(" i:type=\"").append(type).append("\">")
                .append(escape(value.toString())).append("</").append(name).append('>');
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- reply ----

    /**
     * bodyIn becomes a SoapFault for a soap:Fault, else the body's first element as a SoapObject
     * named like it (its children named "anyType", like untyped elements in the library).
     */
    public void parse(InputStream is) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setCoalescing(true);
            envelope = f.newDocumentBuilder().parse(is).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Malformed XML comes out as an IOException here, whereas the library's parse throws
            // XmlPullParserException for it.
            throw new IOException("unparsable SOAP reply: " + e, e);
        }
        Element body = child(envelope, "Body");
        if (!"Envelope".equals(envelope.getLocalName()) || body == null) {
            throw new IOException("not a SOAP envelope: " + envelope.getNodeName());
        }
        Element first = firstElement(body);
        if (first == null) {
            throw new IOException("empty SOAP body");
        }
        if ("Fault".equals(first.getLocalName()) && ENV.equals(first.getNamespaceURI())) {
            // Only faultcode, faultstring and faultactor are read; the library's SoapFault also
            // keeps the fault's detail element in its detail field.
            SoapFault fault = new SoapFault();
            fault.faultcode = text(child(first, "faultcode"));
            fault.faultstring = text(child(first, "faultstring"));
            fault.faultactor = text(child(first, "faultactor"));
            bodyIn = fault;
        } else {
            bodyIn = read(first, first.getNamespaceURI(), first.getLocalName());
        }
    }

    /**
     * An element with element children is a SoapObject; one with text only a SoapPrimitive; an
     * empty one an empty SoapObject (prints "anyType{}"); xsi:nil="true" gives null.
     */
    private static Object read(Element e, String typeNamespace, String typeName) {
        if ("true".equals(e.getAttributeNS(XSI, "nil")) || "true".equals(e.getAttributeNS(XSI, "null"))) {
            return null;
        }
        StringBuilder text = null;
        boolean complex = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                complex = true;
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                (text == null ? text = new StringBuilder() : text).append(n.getNodeValue());
            }
        }
        if (!complex && text != null && text.length() > 0) {
            return new SoapPrimitive(typeNamespace, typeName, text.toString());
        }
        SoapObject so = new SoapObject(typeNamespace, typeName);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element c = (Element) n;
                String type = c.getAttributeNS(XSI, "type");
                String childType = type.length() == 0 ? "anyType" : type.substring(type.indexOf(':') + 1);
                so.addProperty(localName(c), read(c, XSD, childType));
            }
        }
        return so;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? null : e.getTextContent();
    }
}
