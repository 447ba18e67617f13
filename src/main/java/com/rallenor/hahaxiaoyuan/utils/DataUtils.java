/*
 * A single static method builds both the canonical parameter string and its digest, so any change
 * to ordering, separators or encoding must match the server exactly.
 */
package com.rallenor.hahaxiaoyuan.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature: the signed values sorted by key, joined as "key=value&key=value", and
 * hashed with MD5 (32 lowercase hex digits). The server computes the same from the values it
 * gets. Empty when the map is empty or hashing fails; callers then send nothing.
 */
public class DataUtils {

    public static String getData(Map<String, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys by String natural order, so input order does not matter: {b=2, a=1}
        // yields "a=1&b=2".
        for (Map.Entry<String, ?> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // A null value is written as an empty string, for example "k=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "& 0xff" turns the signed byte into 0..255, and %02x pads it to two digits, so
                // byte 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
