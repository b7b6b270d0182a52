/*
 * Holds records as per-kind lists in memory, filled by load from a seed file. Each seed line gives
 * a kind followed by key=value tokens, bare or quoted, and blank or # lines are skipped. Inside
 * values, today, today+N and today-N become ISO dates. Queries scan a kind's list in insertion
 * order, and all creates an empty list for a kind not seen before. nextId returns one past the
 * largest numeric value of a field.
 */
package standin.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend (stands in for the company's database): the records of each kind, held in
 * memory and loaded from the plain seed file (stubs/backend/seed.txt, format described there).
 */
final class Store {
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?");
    private final Map<String, List<Rec>> kinds = new LinkedHashMap<>();

    static Store load(Path seed) throws IOException {
        Store store = new Store();
        LocalDate today = LocalDate.now();
        int n = 0;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            n++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List<String> tokens = split(line, seed, n);
            Rec rec = new Rec();
            for (String t : tokens.subList(1, tokens.size())) {
                int eq = t.indexOf('=');
                if (eq <= 0) {
                    throw new IOException(seed + ":" + n + ": not key=value: " + t);
                }
                rec.put(t.substring(0, eq), dates(t.substring(eq + 1), today));
            }
            store.add(tokens.get(0), rec);
        }
        return store;
    }

    /** Splits on blanks; a double-quoted part may hold blanks. */
    private static List<String> split(String line, Path seed, int n) throws IOException {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (cur.length() > 0) {
                    out.add(cur.toString());
                    cur.setLength(0);
                }
            } else {
                cur.append(c);
            }
        }
        if (quoted) {
            throw new IOException(seed + ":" + n + ": unclosed quote");
        }
        if (cur.length() > 0) {
            out.add(cur.toString());
        }
        return out;
    }

    private static String dates(String value, LocalDate today) {
        Matcher m = TODAY.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, today.plusDays(days).toString());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    List<Rec> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<Rec> where(String kind, String field, String value) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all(kind)) {
            if (r.is(field, value)) {
                out.add(r);
            }
        }
        return out;
    }

    Rec find(String kind, String field, String value) {
        for (Rec r : all(kind)) {
            if (r.is(field, value)) {
                return r;
            }
        }
        return null;
    }

    /** The rows from offset first, at most size of them (size <= 0: all). */
    static List<Rec> page(List<Rec> rows, int first, int size) {
        int from = Math.max(0, Math.min(first, rows.size()));
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        return new ArrayList<>(rows.subList(from, to));
    }

    void add(String kind, Rec rec) {
        all(kind).add(rec);
    }

    /** The largest numeric value of the field plus one (ids of new records). */
    String nextId(String kind, String field, long first) {
        long max = first - 1;
        for (Rec r : all(kind)) {
            try {
                max = Math.max(max, Long.parseLong(r.get(field)));
            } catch (NumberFormatException e) {
                // not a numeric id
            }
        }
        return String.valueOf(max + 1);
    }
}
