// Stand-in for the ksoap2 library's HttpTransportSE: POSTs a SOAP 1.1 envelope to a URL with
// HttpURLConnection and reads the reply into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {
    /** When set, call() keeps the request and reply text in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    protected HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends envelope.bodyOut with the SOAPAction and the given headers (a header whose value is
     * null is left out, as Android's HttpURLConnection does) and sets envelope.bodyIn from the
     * reply (a 500 reply is read too: it carries the SOAP Fault). Returns the reply's headers,
     * keys in lower case.
     */
    public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        envelope.write(out);
        byte[] request = out.toByteArray();
        requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;
        responseDump = null;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            if (headers != null) {
                for (Object o : headers) {
                    HeaderProperty hp = (HeaderProperty) o;
                    if (hp.getValue() != null) {
                        connection.setRequestProperty(hp.getKey(), hp.getValue());
                    }
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream os = connection.getOutputStream();
            os.write(request);
            os.close();

            int status = connection.getResponseCode();
            List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                String key = h.getKey() == null ? null : h.getKey().toLowerCase(Locale.ROOT);
                for (String value : h.getValue()) {
                    responseHeaders.add(new HeaderProperty(key, value));
                }
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream is = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            if (is == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                is.transferTo(reply);
            } finally {
                is.close();
            }
            if (debug) {
                responseDump = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
            envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }
}
