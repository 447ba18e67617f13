package com.rallenor.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in server's in-memory data: named tables (lists of rows, each a map with an "id"), the next id of
 * each table, the accounts ("users" table), login tokens, SMS codes and uploaded files. Routes run one at a time;
 * the table methods take the same lock (StubServer.class), so a test may read and add rows while the app's requests run.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    public List<Map<String, Object>> table(String name) {
        synchronized (StubServer.class) {
            return tables.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public int nextId(String table) {
        synchronized (StubServer.class) {
            return nextIds.merge(table, 1, Integer::sum);
        }
    }

    /** Adds the row with a fresh "id" and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        synchronized (StubServer.class) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", nextId(table));
            r.putAll(row);
            table(table).add(r);
            return r;
        }
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        synchronized (StubServer.class) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : table(table)) if (test.test(r)) out.add(r);
            return out;
        }
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        synchronized (StubServer.class) {
            for (Map<String, Object> r : table(table)) {
                Object v = r.get(field);
                if (v != null && value != null && String.valueOf(v).equals(String.valueOf(value))) return r;
            }
            return null;
        }
    }

    public Map<String, Object> byId(String table, Object id) {
        return find(table, "id", id);
    }

    public boolean delete(String table, Object id) {
        synchronized (StubServer.class) {
            return table(table).removeIf(r -> String.valueOf(r.get("id")).equals(String.valueOf(id)));
        }
    }

    // ---- accounts ----

    public Map<String, Object> user(Object id) {
        return byId("users", id);
    }

    public Map<String, Object> userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** Issues a new login token for the user (earlier tokens of the user stay valid until logout). */
    public String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, ((Number) user.get("id")).intValue());
        return token;
    }

    public Map<String, Object> userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    /** Issues a 6-digit SMS code for the phone, keeps it and logs it (the person or the test reads it there). */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code issued for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (StubServer.class) {
            return smsCodes.get(phone);
        }
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && phone != null && code.equals(smsCodes.get(phone));
    }
}
