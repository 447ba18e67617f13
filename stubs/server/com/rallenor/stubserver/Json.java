package com.rallenor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JSON for the stand-in server (Gson): the app's envelope {"code":1,"msg":...,"data":...} and small builders. */
public final class Json {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }

    /** Parses JSON text into maps, lists, strings, numbers (whole numbers as Long) and booleans. */
    public static Object parse(String text) {
        return convert(new JsonParser().parse(text));
    }

    private static Object convert(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), convert(en.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(convert(x)));
            return l;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return e.getAsString();
    }

    /** A map from key/value pairs, in order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    public static String ok(Object data) {
        return ok("操作成功", data);
    }

    public static String ok(String msg, Object data) {
        return write(map("code", 1, "msg", msg, "data", data));
    }

    /** A refusal the app shows: code 0 and the message. */
    public static String fail(String msg) {
        return fail(0, msg);
    }

    public static String fail(int code, String msg) {
        return write(map("code", code, "msg", msg, "data", null));
    }

    /** The session error the app's NewHttpBuilder maps to a re-login (code -101). */
    public static String sessionError() {
        return fail(-101, "登录已失效，请重新登录");
    }
}
