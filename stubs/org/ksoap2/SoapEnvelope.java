// Stand-in for the ksoap2 library's SoapEnvelope: the SOAP version constant, the namespaces of a
// SOAP 1.1 envelope and the bodyOut/bodyIn a transport writes and fills.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The reply body: the first element of soap:Body, or a SoapFault. */
    public Object bodyIn;
    /** The request body. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes the request envelope around bodyOut (UTF-8). */
    public abstract void write(OutputStream os) throws IOException;

    /** Reads a reply envelope and sets bodyIn. */
    public abstract void parse(InputStream is) throws IOException;
}
