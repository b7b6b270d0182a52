// Stand-in for the ksoap2 library's SoapFault: a SOAP 1.1 Fault read from a reply body, thrown by
// SoapSerializationEnvelope.getResponse().
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    public String getMessage() {
        return faultstring;
    }

    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
