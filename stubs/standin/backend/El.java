package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend (stands in for the company's SOAP backend): an element of a reply. Null values
 * are left out, and children are written sorted by name (stable, so repeated list items keep
 * their order): the client's positional parsers rely on that order.
 */
final class El {
    final String name;
    private final String text;
    private final List<El> kids = new ArrayList<>();

    private El(String name, String text) {
        this.name = name;
        this.text = text;
    }

    static El of(String name) {
        return new El(name, null);
    }

    /** A "return" that is itself the ReturnBean. */
    static El ret(String code, String msg) {
        return of("return").put("retCode", code).put("retMsg", msg);
    }

    /** A nested status bean, e.g. returnBean or returnInfo. */
    static El status(String name, String code, String msg) {
        return of(name).put("retCode", code).put("retMsg", msg);
    }

    El put(String child, Object value) {
        if (value != null) {
            kids.add(new El(child, value.toString()));
        }
        return this;
    }

    El add(El child) {
        kids.add(child);
        return this;
    }

    /** Copies the named fields of a record (those it has). */
    El copy(Map<String, String> rec, String... fields) {
        for (String f : fields) {
            put(f, rec.get(f));
        }
        return this;
    }

    /** Adds one element per record, named like the list. */
    El list(String listName, List<Rec> recs, String... fields) {
        for (Rec r : recs) {
            add(of(listName).copy(r, fields));
        }
        return this;
    }

    void write(StringBuilder sb) {
        sb.append('<').append(name).append('>');
        if (text != null) {
            escape(text, sb);
        } else {
            List<El> sorted = new ArrayList<>(kids);
            sorted.sort(Comparator.comparing(e -> e.name));
            for (El k : sorted) {
                k.write(sb);
            }
        }
        sb.append("</").append(name).append('>');
    }

    static void escape(String s, StringBuilder sb) {
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
    }
}
