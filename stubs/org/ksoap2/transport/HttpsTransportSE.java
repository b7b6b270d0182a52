// Stand-in for the ksoap2 library's HttpsTransportSE: HttpTransportSE to https://host:port/file;
// the connection is an HttpsURLConnection with the platform's default SSL socket factory (the one
// HttpsURLConnection.setDefaultSSLSocketFactory last set) and default host name check.
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
