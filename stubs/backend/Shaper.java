package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see BackendServer): turns records into the JSON of
 * the result type each APIService method declares, so every answer carries the beans' field names
 * and types. A bean field is looked up in the record by its name, its snake_case/camelCase form and
 * a few common synonyms; then as a joined record (x_id), a child list (records pointing back with
 * table_id), a count (xNum), a flag of the caller (isX), a field of a joined record (x_y) or of the
 * record's author. Unknown strings answer "", unknown lists [] (the screens read them unchecked).
 */
final class Shaper {

    private static final String[][] SYNONYMS = {
            {"time", "add_time", "addTime", "addtime", "createTime", "create_time", "timeNow"},
            {"head_img", "headImg", "headerPic", "headerImg", "a_head_img"},
            {"nick_name", "nickName", "a_nick_name"},
            {"telphone", "telPhone", "telphont", "mobile", "phone"},
            {"role_name", "roleName", "a_role_name", "a_role"},
            {"pics", "pic", "picUrl", "pic_url", "pictures", "picture"},
            {"videos", "video", "videoUrl", "video_url"},
            {"content", "contents", "context", "con"},
    };
    /** Fields that a record's author (user_id) answers when the record itself has none. */
    private static final String PROFILE = " head_img nick_name telphone role_name ";
    private static final Map<String, Type> RESULT_TYPES = new HashMap<String, Type>();

    private final Store db;
    private final JsonObject me;
    private final Api api;
    /** Address of this server, which is also the upload host: stored videos are served from it. */
    private final String base;

    Shaper(Store db, JsonObject me, Api api, String base) {
        this.db = db;
        this.me = me;
        this.api = api;
        this.base = base;
    }

    /**
     * The T of {@code Call<ApiResponseBody<T>>} that the app's APIService declares for the method;
     * null when the app's classes are not on the class path (then records answer as they are).
     */
    static synchronized Type resultType(String method) {
        if (!RESULT_TYPES.containsKey(method)) {
            Type type = null;
            try {
                Class<?> service = Class.forName("com.telvivo.qunyanzhujia.http.APIService", false,
                        Shaper.class.getClassLoader());
                for (Method m : service.getMethods()) {
                    Type call = m.getGenericReturnType();
                    if (m.getName().equals(method) && call instanceof ParameterizedType) {
                        Type body = ((ParameterizedType) call).getActualTypeArguments()[0];
                        type = body instanceof ParameterizedType
                                ? ((ParameterizedType) body).getActualTypeArguments()[0] : Object.class;
                    }
                }
            } catch (Throwable e) {
                type = null;
            }
            RESULT_TYPES.put(method, type);
        }
        return RESULT_TYPES.get(method);
    }

    /** The value shaped to the type; null type = as stored (hidden fields left out). */
    JsonElement shape(JsonElement v, Type type, int depth) {
        if (v == null || v.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (type == null || type == Object.class) {
            return Store.plain(v);
        }
        Type item = itemType(type);
        if (item != null) {
            JsonArray out = new JsonArray();
            for (JsonElement e : items(v)) {
                out.add(shape(e, item, depth));
            }
            return out;
        }
        Class<?> c = type instanceof Class ? (Class<?>) type
                : (Class<?>) ((ParameterizedType) type).getRawType();
        if (Map.class.isAssignableFrom(c)) {
            return Store.plain(v);
        }
        if (v.isJsonPrimitive() && !isLeaf(c)) {
            try {
                v = new JsonParser().parse(v.getAsString());
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
            return v.isJsonPrimitive() ? JsonNull.INSTANCE : shape(v, type, depth);
        }
        if (v.isJsonObject() && !isLeaf(c)) {
            return bean(api.view(v.getAsJsonObject(), me), c, depth);
        }
        return leaf(v, c);
    }

    private JsonElement bean(JsonObject r, Class<?> c, int depth) {
        JsonObject out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                SerializedName sn = f.getAnnotation(SerializedName.class);
                String name = sn != null ? sn.value() : f.getName();
                Type type = f.getGenericType();
                boolean nested = itemType(type) != null || !isLeaf(f.getType());
                JsonElement v = depth > 3 && nested ? null : resolve(r, name, type, f.getType(), nested);
                if (v != null && f.getType() == String.class && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                    // a flag (UserInfoBean's nickName) is no text: the text field of that name answers
                    JsonElement text = direct(r, snake(name));
                    v = text != null ? text : v;
                }
                JsonElement shaped = v == null ? JsonNull.INSTANCE : shape(v, type, depth + 1);
                if (name.toLowerCase().contains("video")) {
                    shaped = address(shaped);
                }
                if (shaped.isJsonNull()) {
                    if (f.getType() == String.class) {
                        shaped = new JsonPrimitive("");
                    } else if (itemType(type) != null) {
                        shaped = new JsonArray();
                    } else if (nested && depth <= 3 && !f.getType().isEnum() && !(r.has(name) && r.get(name).isJsonNull())) {
                        shaped = shape(new JsonObject(), type, depth + 1);
                    }
                }
                out.add(name, shaped);
            }
        }
        return out;
    }

    /**
     * A video is stored as its upload key; the player is handed its address on the upload host
     * (the app puts its image host only before pictures).
     */
    private JsonElement address(JsonElement v) {
        if (v.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(address(e));
            }
            return out;
        }
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
            return v;
        }
        List<String> parts = new ArrayList<String>();
        for (String key : v.getAsString().split(",")) {
            parts.add(key.isEmpty() || key.contains("://") ? key : base + key);
        }
        return new JsonPrimitive(String.join(",", parts));
    }

    /** The record's value for a bean field (see the class comment for the order of look-ups). */
    private JsonElement resolve(JsonObject r, String name, Type type, Class<?> raw, boolean nested) {
        JsonElement v = direct(r, name);
        if (v != null) {
            return v;
        }
        String table = Store.str(r, "_t");
        if (nested) {
            if (name.equalsIgnoreCase(table) && itemType(type) == null) {
                return r;
            }
            JsonObject joined = joined(r, name);
            if (joined != null) {
                return joined;
            }
            if (itemType(type) != null && table != null) {
                String child = name.replaceAll("(_list|List|s)$", "");
                String ids = Store.str(r, camel(child) + "Ids");
                JsonArray out = new JsonArray();
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        JsonObject rec = db.byId(snake(child), id.trim());
                        if (rec != null) {
                            out.add(rec);
                        }
                    }
                    return out;
                }
                for (JsonObject rec : children(snake(child), r)) {
                    out.add(rec);
                }
                return out;
            }
            return null;
        }
        String count = snake(name.replaceAll("(_num|Num|_count|Count)$", ""));
        if (!count.equals(snake(name)) && db.has(count)) {
            return new JsonPrimitive(children(count, r).size());
        }
        String flag = name.replaceAll("^is_?", "");
        if (!flag.equals(name) && db.has(lower(flag))) {
            boolean mine = false;
            for (JsonObject rec : children(lower(flag), r)) {
                mine |= me != null && Store.str(me, "id").equals(Store.str(rec, "user_id"));
            }
            return new JsonPrimitive(mine ? 1 : 0);
        }
        for (int i = 1; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch == '_' || Character.isUpperCase(ch)) {
                JsonObject joined = joined(r, name.substring(0, i));
                if (joined != null) {
                    String rest = name.substring(ch == '_' ? i + 1 : i);
                    JsonElement jv = direct(api.view(joined, me), lower(rest));
                    if (jv != null) {
                        return jv;
                    }
                }
            }
        }
        for (String[] group : SYNONYMS) {
            if (PROFILE.contains(" " + group[0] + " ") && contains(group, name) && r.has("user_id")) {
                return direct(db.byId("user", Store.str(r, "user_id")), group[0]);
            }
        }
        return null;
    }

    /** The field under its own name, its other spelling, its singular or a synonym. */
    private static JsonElement direct(JsonObject r, String name) {
        if (r == null) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        names.add(name);
        names.add(snake(name));
        names.add(camel(name));
        if (name.endsWith("s")) {
            names.add(name.substring(0, name.length() - 1));
        }
        for (String[] group : SYNONYMS) {
            if (contains(group, name) || contains(group, snake(name))) {
                for (String s : group) {
                    names.add(s);
                }
            }
        }
        for (String n : names) {
            JsonElement v = r.get(n);
            if (v != null && !v.isJsonNull() && !n.startsWith("_")) {
                return v;
            }
        }
        return null;
    }

    /** The record that r points at through name_id / nameId. */
    private JsonObject joined(JsonObject r, String name) {
        String id = Store.str(r, snake(name) + "_id");
        if (id == null) {
            id = Store.str(r, camel(name) + "Id");
        }
        return id == null || !db.has(snake(name)) ? null : db.byId(snake(name), id);
    }

    /** Records of the table that point back at r through table_id / tableId. */
    private List<JsonObject> children(String table, JsonObject r) {
        String parent = Store.str(r, "_t");
        List<JsonObject> found = new ArrayList<JsonObject>(db.where(table, parent + "_id", Store.str(r, "id")));
        found.addAll(db.where(table, camel(parent) + "Id", Store.str(r, "id")));
        return found;
    }

    private static JsonElement leaf(JsonElement v, Class<?> c) {
        String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
        if (v.isJsonArray() && c == String.class) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : v.getAsJsonArray()) {
                sb.append(sb.length() > 0 ? "," : "").append(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
            return new JsonPrimitive(sb.toString());
        }
        if (c == String.class || c == CharSequence.class) {
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                double d = v.getAsDouble();
                return new JsonPrimitive(d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : s);
            }
            return new JsonPrimitive(s);
        }
        if (c == boolean.class || c == Boolean.class) {
            return new JsonPrimitive(s.equalsIgnoreCase("true") || s.matches("-?[0-9.]+") && Double.parseDouble(s) != 0);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            try {
                double d = Double.parseDouble(s.trim());
                boolean whole = c != double.class && c != Double.class && c != float.class && c != Float.class;
                return whole ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
            } catch (NumberFormatException e) {
                return s.equalsIgnoreCase("true") ? new JsonPrimitive(1) : JsonNull.INSTANCE;
            }
        }
        return v;
    }

    private static boolean isLeaf(Class<?> c) {
        return c.isPrimitive() || c.getName().startsWith("java.") || c.isEnum();
    }

    /** Element type of a List/array type, else null. */
    private static Type itemType(Type type) {
        if (type instanceof Class && ((Class<?>) type).isArray()) {
            return ((Class<?>) type).getComponentType();
        }
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        if (type instanceof ParameterizedType
                && Collection.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return type instanceof Class && Collection.class.isAssignableFrom((Class<?>) type) ? Object.class : null;
    }

    /** A JSON array's items; a JSON text of an array; or a comma-separated text's parts. */
    private static List<JsonElement> items(JsonElement v) {
        List<JsonElement> out = new ArrayList<JsonElement>();
        if (v.isJsonPrimitive()) {
            String s = v.getAsString().trim();
            if (s.startsWith("[")) {
                v = new JsonParser().parse(s);
            } else {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(new JsonPrimitive(part.trim()));
                    }
                }
                return out;
            }
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(e);
            }
        } else {
            out.add(v);
        }
        return out;
    }

    private static boolean contains(String[] group, String name) {
        for (String s : group) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }

    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char ch : name.toCharArray()) {
            if (ch == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(ch) : ch);
                up = false;
            }
        }
        return sb.toString();
    }

    private static String lower(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
