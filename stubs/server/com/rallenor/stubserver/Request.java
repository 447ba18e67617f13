package com.rallenor.stubserver;

import java.util.List;
import java.util.Map;

/** A request as routes see it: the normalized path, the query and form fields merged, headers, uploaded files. */
public class Request {
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    /** Multipart file parts by field name (empty for form posts). */
    public final Map<String, byte[]> files;
    final Store store;

    Request(String path, Map<String, String> params, Map<String, String> headers, Map<String, byte[]> files, Store store) {
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.files = files;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String otherwise) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The user whose token this request carries (field or query "token"), or null. */
    public Map<String, Object> user() {
        return store.userForToken(params.get("token"));
    }

    /** The id of the logged-in user, or 0. */
    public int userId() {
        Map<String, Object> u = user();
        return u == null ? 0 : ((Number) u.get("id")).intValue();
    }

    /** A field holding JSON text (some screens post lists as JSON), parsed; null when absent. */
    public Object jsonParam(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : Json.parse(v);
    }

    @SuppressWarnings("unchecked")
    public List<Object> listParam(String name) {
        Object o = jsonParam(name);
        return o instanceof List ? (List<Object>) o : null;
    }
}
