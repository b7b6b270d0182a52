package standin.backend;

import java.util.LinkedHashMap;

/**
 * Stand-in backend (stands in for the company's SOAP backend): one stored record, field name to
 * text, named like the fields on the wire.
 */
final class Rec extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;

    boolean is(String field, String value) {
        return value != null && value.equals(get(field));
    }

    Rec with(String field, String value) {
        if (value != null) {
            put(field, value);
        }
        return this;
    }
}
