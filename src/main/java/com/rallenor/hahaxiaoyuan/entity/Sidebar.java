/*
 * Stores one sidebar entry (group id, title and power) and can round-trip it through an opaque
 * byte form. encodeUserInfo writes the three fields as JSON, passes the bytes with SECUREKEY to
 * SecureUtils.encryptDES, and Base64-encodes the result. decodeUserInfo undoes these steps in the
 * reverse order with the same key. Both directions must use the same key and Base64 flags, or
 * decoding fails and returns null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.util.Base64;

import com.galsatra.framelib.utlis.SecureUtils;

import org.json.JSONObject;

public class Sidebar {
    public static final String SECUREKEY = "PLACEHOLDER_SECURE_KEY";

    public int group_id;
    public String title;
    public int power;

    @Override
    public String toString() {
        return "Sidebar{" +
                "group_id=" + group_id +
                ", title=" + title +
                ", power='" + power + '\'' +
                '}';
    }

    /**
     * A missing key gives 0 or an empty title. A null object changes nothing.
     */
    public void parase(JSONObject jo) {
        if (jo == null)
            return;
        this.group_id = jo.optInt("group_id", 0);
        this.title = jo.optString("title", "");
        this.power = jo.optInt("power", 0);
    }

    // JSON -> DES 加密 -> Base64
    public byte[] encodeUserInfo() {
        // Stays null when any step throws, because the exception is only printed; callers get null
        // on failure.
        byte[] base64EncodedByte = null;
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", this.group_id);
            json.put("title", this.title);
            json.put("power", this.power);

            String userinfoStr = json.toString();
            byte[] desEncoder = SecureUtils.encryptDES(userinfoStr.getBytes(), SECUREKEY);
            // NO_WRAP keeps the output on one line, and decodeUserInfo decodes with the same flag.
            base64EncodedByte = android.util.Base64.encode(desEncoder,
                    android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64EncodedByte;
    }

    public static Sidebar decodeUserInfo(byte[] base64EncodedByte) {
        Sidebar sidebar = null;
        // Null or empty input returns null without trying to decode.
        if (base64EncodedByte != null && base64EncodedByte.length > 0) {
            try {
                byte[] desDecode = android.util.Base64.decode(
                        base64EncodedByte, android.util.Base64.NO_WRAP);
                byte[] desDecoder = SecureUtils.decryptDES(desDecode,
                        SECUREKEY);
                String jsonStr = new String(desDecoder);
                JSONObject json = new JSONObject(jsonStr);
                sidebar = new Sidebar();
                sidebar.group_id = json.optInt("group_id");
                sidebar.title = json.optString("title");
                sidebar.power = json.optInt("power");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in decoding, decrypting or parsing the JSON discards the partly
                // built object.
                sidebar = null;
            }
        }
        return sidebar;
    }
}
