/*
 * Serves SOAP calls through the JDK HTTP server. A POST body is parsed namespace-aware, and the
 * last URI path segment plus the local name of the first element inside Body select an Op
 * registered through op. That Op runs while holding the lock object. Its El is wrapped in an
 * element named after the operation with Response appended, in the request's namespace. Unknown
 * operations, parse errors and RuntimeExceptions become SOAP faults, and each call is logged with
 * its retCode when one is present.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in backend (stands in for the company's SOAP 1.1 services): reads the request envelope,
 * dispatches on the service (last path segment) and the local name of the body's first element
 * (its namespace varies), and writes {@code <ns:opResponse><return>...</return>}
 * as the body's first node, or a SOAP fault for what it does not know.
 */
final class Soap implements HttpHandler {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    interface Op {
        /** The "return" element, or null for a reply without one. */
        El call(Req req);
    }

    private final Map<String, Op> ops = new HashMap<>();
    private final Object lock;

    Soap(Object lock) {
        this.lock = lock;
    }

    void op(String service, String method, Op op) {
        ops.put(service + "/" + method, op);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, fault("Client", "POST a SOAP envelope"));
            return;
        }
        Element method;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            method = firstElement(Req.child(doc.getDocumentElement(), "Body"));
        } catch (Exception e) {
            send(ex, 500, fault("Client", "bad envelope: " + e.getMessage()));
            return;
        }
        if (method == null) {
            send(ex, 500, fault("Client", "empty body"));
            return;
        }
        String name = Req.local(method);
        Op op = ops.get(service + "/" + name);
        if (op == null) {
            log(service + "/" + name + " -> unknown");
            send(ex, 500, fault("Client", "no operation " + name + " in " + service));
            return;
        }
        El ret;
        try {
            synchronized (lock) {
                ret = op.call(new Req(method));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, fault("Server", e.toString()));
            return;
        }
        String ns = method.getNamespaceURI();
        String tag = (ns == null ? "" : "ns:") + name + "Response";
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        sb.append('<').append(tag);
        if (ns != null) {
            sb.append(" xmlns:ns=\"");
            El.escape(ns, sb);
            sb.append('"');
        }
        sb.append('>');
        if (ret != null) {
            ret.write(sb);
        }
        sb.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        int code = sb.indexOf("<retCode>");
        log(service + "/" + name + (code < 0 ? "" : " -> " + sb.substring(code + 9, sb.indexOf("<", code + 9))));
        send(ex, 200, sb.toString());
    }

    private static Element firstElement(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String fault(String code, String msg) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body><soap:Fault>");
        sb.append("<faultcode>soap:").append(code).append("</faultcode><faultstring>");
        El.escape(msg, sb);
        sb.append("</faultstring></soap:Fault></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static void send(HttpExchange ex, int status, String xml) throws IOException {
        byte[] out = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void log(String line) {
        System.out.println(Store.now() + " " + line);
    }
}
