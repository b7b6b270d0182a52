// Stand-in for the ksoap2 library's HeaderProperty: one HTTP header (key and value) sent with a
// call or returned from it.
package org.ksoap2;

public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
