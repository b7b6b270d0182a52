// Stand-in for the NeuroSpeech wsclient library's WSHelper: builds request elements in a call's
// DOM document, and reads typed values from reply elements by local name.
package com.neurospeech.wsclient;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSHelper {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final Document document;

    public WSHelper(Document document) {
        this.document = document;
    }

    // ---- writing (the generated code passes false as the last argument of addChild) ----

    /** An element with the literal name, e.g. "ns4:getUserMessageList" (the envelope binds ns4). */
    public Element createElement(String name) {
        return document.createElement(name);
    }

    /** Appends {@code <name>value</name>} (no element text for a null value). */
    public void addChild(Element parent, String name, String value, boolean unused) {
        Element child = document.createElement(name);
        if (value != null) {
            child.appendChild(document.createTextNode(value));
        }
        parent.appendChild(child);
    }

    /** Appends {@code <name>} filled by obj.fillXML (nothing for a null obj; ns is always null). */
    public void addChildNode(Element parent, String name, String ns, WSObject obj) {
        if (obj == null) {
            return;
        }
        Element child = document.createElement(name);
        obj.fillXML(this, child);
        parent.appendChild(child);
    }

    /**
     * Appends one {@code <name>} per item, in order: filled by fillXML for a WSObject, else its
     * text. The item type (null or "null:string" in the generated code) adds nothing.
     */
    public void addChildArrayInline(Element parent, String name, String type, Vector<?> items) {
        for (Object item : items) {
            if (item instanceof WSObject) {
                addChildNode(parent, name, null, (WSObject) item);
            } else {
                addChild(parent, name, item == null ? null : String.valueOf(item), false);
            }
        }
    }

    /** xsd:dateTime text of a date (null for null); getDate reads it back. */
    public String stringValueOf(Date date) {
        if (date == null) {
            return null;
        }
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        return datatypes().newXMLGregorianCalendar(c).toXMLFormat();
    }

    // ---- reading (the generated code passes false as the last argument) ----

    /** True for no element or one marked xsi:nil="true". */
    public static boolean isNull(Element e) {
        return e == null || "true".equals(e.getAttributeNS(XSI, "nil"));
    }

    /** The first child element with that local name, or null. */
    public static Element getElement(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The child elements with that local name, in document order. */
    public static NodeList getChildren(Element parent, String name) {
        final List<Node> found = new ArrayList<Node>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(n))) {
                found.add(n);
            }
        }
        return new NodeList() {
            public Node item(int index) {
                return index < found.size() ? found.get(index) : null;
            }

            public int getLength() {
                return found.size();
            }
        };
    }

    /** The text of child {@code name} (of e itself when name is null); null if absent or nil. */
    public static String getString(Element e, String name, boolean unused) {
        Element v = name == null ? e : (e == null ? null : getElement(e, name));
        return isNull(v) ? null : v.getTextContent();
    }

    public static Integer getInteger(Element e, String name, boolean unused) {
        String s = value(e, name);
        return s == null ? null : Integer.valueOf(s);
    }

    public static Long getLong(Element e, String name, boolean unused) {
        String s = value(e, name);
        return s == null ? null : Long.valueOf(s);
    }

    public static Double getDouble(Element e, String name, boolean unused) {
        String s = value(e, name);
        return s == null ? null : Double.valueOf(s);
    }

    /** xsd:boolean: "true" or "1" is true. */
    public static Boolean getBoolean(Element e, String name, boolean unused) {
        String s = value(e, name);
        return s == null ? null : Boolean.valueOf("true".equals(s) || "1".equals(s));
    }

    /** xsd:dateTime (or xsd:date) text, e.g. 2014-05-01T10:00:00+08:00. */
    public static Date getDate(Element e, String name, boolean unused) {
        String s = value(e, name);
        return s == null ? null : datatypes().newXMLGregorianCalendar(s).toGregorianCalendar().getTime();
    }

    /** Trimmed text, null when absent, nil or empty. */
    private static String value(Element e, String name) {
        String s = getString(e, name, false);
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        return s.trim();
    }

    private static String localName(Node n) {
        String local = n.getLocalName();
        if (local == null) {
            local = n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
        }
        return local;
    }

    private static DatatypeFactory datatypes() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
