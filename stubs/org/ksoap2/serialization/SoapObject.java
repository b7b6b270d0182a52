// Stand-in for the ksoap2 library's SoapObject: a complex element, either built for a request
// (namespace and name, then children in the order added) or read from a reply (children under
// their local names, repeated children kept in document order).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    /** Each entry is a Property (addProperty) or a SoapObject (addSoapObject). */
    final List<Object> properties = new ArrayList<Object>();

    static final class Property {
        final String name;
        final Object value;

        Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new Property(name, value));
        return this;
    }

    public SoapObject addSoapObject(SoapObject soapObject) {
        properties.add(soapObject);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        Object p = properties.get(index);
        return p instanceof Property ? ((Property) p).value : p;
    }

    /** The first child of that name; a name no child has is an error, as in the library. */
    public Object getProperty(String name) {
        int index = propertyIndex(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return getProperty(index);
    }

    public String getPropertyAsString(String name) {
        return getProperty(name).toString();
    }

    public boolean hasProperty(String name) {
        return propertyIndex(name) >= 0;
    }

    static String nameOf(Object p) {
        return p instanceof Property ? ((Property) p).name : ((SoapObject) p).name;
    }

    private int propertyIndex(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (name.equals(nameOf(properties.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** As the library prints it, e.g. "anyType{retCode=00; retMsg=ok; }"; empty: "anyType{}". */
    public String toString() {
        StringBuilder sb = new StringBuilder(name + "{");
        for (Object p : properties) {
            if (p instanceof Property) {
                sb.append(((Property) p).name).append('=').append(((Property) p).value).append("; ");
            } else {
                sb.append(p);
            }
        }
        return sb.append('}').toString();
    }
}
