package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in backend (stands in for the company's SOAP backend): the parameters of one request,
 * i.e. the children of the method element, found by local name (namespaces and type attributes
 * ignored). An empty value, xsi:nil, or the text "null" (what the generated NeuroSpeech classes
 * write for an unset field) reads as absent.
 */
final class Req {
    final Element method;

    Req(Element method) {
        this.method = method;
    }

    String str(String name) {
        return text(child(method, name));
    }

    int integer(String name, int absent) {
        String s = str(name);
        if (s == null) {
            return absent;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** A map parameter: {@code <name><entries><key/><value/></entries>*</name>}. */
    Map<String, String> map(String name) {
        Map<String, String> map = new LinkedHashMap<>();
        Element m = child(method, name);
        if (m != null) {
            for (Element e : children(m, "entries")) {
                String key = text(child(e, "key"));
                if (key != null) {
                    map.put(key, text(child(e, "value")));
                }
            }
        }
        return map;
    }

    /** The repeated children with this name. */
    List<Element> list(String name) {
        return children(method, name);
    }

    static String field(Element parent, String name) {
        return text(child(parent, name));
    }

    static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(local(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(local(n))) {
                out.add((Element) n);
            }
        }
        return out;
    }

    static String local(Node n) {
        String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static String text(Element e) {
        if (e == null || "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
            return null;
        }
        String s = e.getTextContent().trim();
        return s.isEmpty() || "null".equals(s) ? null : s;
    }
}
