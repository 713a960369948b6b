package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see BackendServer): the in-memory records, one table
 * per kind of thing. A record is a JSON object with an "id"; the hidden "_t" names its table.
 * Operator data (cities, banners, labels...) is loaded from the seed file at start.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> lastIds = new HashMap<String, Integer>();

    /** Loads every table of the seed file: {"table": [{...}, ...], ...}. */
    Store(InputStream seed) {
        JsonObject all = new JsonParser().parse(new InputStreamReader(seed, java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : all.entrySet()) {
            for (JsonElement rec : table.getValue().getAsJsonArray()) {
                insert(table.getKey(), rec.getAsJsonObject());
            }
        }
    }

    synchronized boolean has(String table) {
        return tables.containsKey(table);
    }

    synchronized List<JsonObject> all(String table) {
        List<JsonObject> list = tables.get(table);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            tables.put(table, list);
        }
        return list;
    }

    /** Stores the record under the next id of its table (or the id it brings) and stamps add_time. */
    synchronized JsonObject insert(String table, JsonObject rec) {
        // the two delivery versions take ids from one sequence: the app calls both by their id alone
        String seq = "jiaofu".equals(table) ? "turnover" : table;
        int last = lastIds.containsKey(seq) ? lastIds.get(seq) : 0;
        int id = rec.has("id") ? rec.get("id").getAsInt() : last + 1;
        lastIds.put(seq, Math.max(last, id));
        rec.addProperty("id", id);
        rec.addProperty("_t", table);
        if (!rec.has("add_time")) {
            rec.addProperty("add_time", now());
        }
        all(table).add(rec);
        return rec;
    }

    synchronized void delete(JsonObject rec) {
        all(str(rec, "_t")).remove(rec);
    }

    synchronized JsonObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Records whose fields equal the given values (pairs: field, value; compared as text). */
    synchronized List<JsonObject> where(String table, Object... pairs) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject rec : all(table)) {
            boolean ok = true;
            for (int i = 0; i < pairs.length && ok; i += 2) {
                ok = String.valueOf(pairs[i + 1]).equals(str(rec, (String) pairs[i]));
            }
            if (ok) {
                found.add(rec);
            }
        }
        return found;
    }

    synchronized JsonObject first(String table, Object... pairs) {
        List<JsonObject> found = where(table, pairs);
        return found.isEmpty() ? null : found.get(0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The field as text; null when absent or JSON null; arrays/objects as their JSON. */
    static String str(JsonObject rec, String field) {
        JsonElement e = rec == null ? null : rec.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject rec, String field) {
        String s = str(rec, field);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy without the hidden fields, for answers that have no bean type to shape them by. */
    static JsonElement plain(JsonElement e) {
        if (e != null && e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(plain(item));
            }
            return out;
        }
        if (e == null || !e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if (!f.getKey().startsWith("_") && !f.getKey().equals("password") && !f.getKey().equals("pay_pass")) {
                out.add(f.getKey(), plain(f.getValue()));
            }
        }
        return out;
    }
}
