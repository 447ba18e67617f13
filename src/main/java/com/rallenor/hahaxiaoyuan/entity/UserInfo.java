/*
 * Holds the signed-in user's profile and moves it between three forms. parseCustom fills the
 * fields from the server response's contentJson. encodeUserInfo turns a subset of them into
 * DES-encrypted, Base64 bytes, and decodeUserInfo turns such bytes back into a new instance. The
 * two coding methods share SECUREKEY and the same JSON key names, so a field survives the round
 * trip only if both methods list it under the same key.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.util.Base64;

import com.galsatra.framelib.utlis.SecureUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import org.json.JSONObject;

public class UserInfo extends BaseResponseJson {
    /**
     * Used as the DES key by both encodeUserInfo and decodeUserInfo, so the value must be the same
     * when the bytes are written and when they are read back.
     */
    public static final String SECUREKEY = "PLACEHOLDER_DES_KEY";// 用户信息加密密钥

    public int is_check;
    public String user_id;
    public String user_code;
    public String username;
    public String token;
    public String refresh_token;
    public String school;
    public String portrait;
    public String realname;
    public String rongytoken;
    public String year;
    public String department;
    public String major;
    public String qrcode;
    public int gender;
    public String weixin;
    public String qq;
    public String email;
    public String weibo;
    public int type;
    public String school_name;
    /**
     * The privacy, update-permission, point, phone, call and birth fields from here down (except
     * is_room, user_cover and is_abroad_user) are set by none of the three methods in this class
     * and are not part of the encrypted form, so a decoded instance leaves them null.
     */
    public String privacy_phone_type;
    public String privacy_msg_type;
    public String privacy_dynamic_type;

    public String privacy_phone_type_data;
    public String privacy_msg_type_data;
    public String privacy_dynamic_type_data;
    /**
     * 是否为高校房间身份(0或1)
     */
    public int is_room;

    /**
     * 用户封面
     */
    public String user_cover;

    public String school_allow_update;
    public String realname_allow_update;
    public String realname_point;

    public String school_point;

    public String xinxianshi;

    /**
     * 是否是海外校友
     */
    public String is_abroad_user;
    /**
     * 手机号码
     */
    public String user_phone;

    public String huihua;

    public String tonghua;

    public String birth;

    /**
     * Puts 24 fields into a JSON object, encrypts its text bytes with DES under SECUREKEY, and
     * Base64-encodes the result. Any exception is printed and the method returns null, so callers
     * must handle a null array.
     */
    public byte[] encodeUserInfo() {
        byte[] desEncode = null;
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", user_id);
            json.put("username", username);
            json.put("type", type);
            json.put("user_code", user_code);
            json.put("token", token);
            json.put("refresh_token", refresh_token);
            json.put("school", school);
            json.put("portrait", portrait);
            json.put("realname", realname);
            json.put("rongytoken", rongytoken);
            json.put("gender", gender);
            json.put("department", department);
            json.put("major", major);
            json.put("year", year);
            json.put("weixin", weixin);
            json.put("qq", qq);
            json.put("email", email);
            json.put("weibo", weibo);
            json.put("school_name", school_name);
            json.put("is_check", is_check);
            // qrcode is stored under the key "code", which is the key that decodeUserInfo and
            // parseCustom read it from.
            json.put("code", qrcode);
            json.put("is_room", is_room);
            json.put("user_cover", user_cover);
            json.put("is_abroad_user", is_abroad_user);


            // getBytes uses the platform default charset, and decodeUserInfo rebuilds the string
            // with new String, which uses the same default, so both sides must run with the same
            // charset.
            String result = json.toString();

            // NO_WRAP keeps the output on one line without line breaks, and decodeUserInfo decodes
            // with the same flag.
            desEncode = Base64.encode(SecureUtils.encryptDES(result.getBytes(), SECUREKEY), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return desEncode;
    }

    /**
     * Reverses encodeUserInfo: it Base64-decodes the bytes, DES-decrypts them with SECUREKEY and
     * parses the JSON. It returns null for null or empty input and when any step throws. Keys
     * absent from the JSON, including those whose field was null when encoded, come back as empty
     * strings or 0 through optString and optInt.
     */
    public static UserInfo decodeUserInfo(byte[] json_data) {
        UserInfo userInfo = null;

        try {
            if (json_data != null && json_data.length > 0) {

                byte[] json_byte = SecureUtils.decryptDES(Base64.decode(json_data, Base64.NO_WRAP), SECUREKEY);
                JSONObject json = new JSONObject(new String(json_byte));

                userInfo = new UserInfo();
                userInfo.user_id = json.optString("user_id");
                userInfo.username = json.optString("username");
                userInfo.user_code = json.optString("user_code");
                userInfo.type = json.optInt("type");
                userInfo.token = json.optString("token");
                userInfo.refresh_token = json.optString("refresh_token");
                userInfo.school = json.optString("school");
                userInfo.portrait = json.optString("portrait");
                userInfo.realname = json.optString("realname");
                userInfo.rongytoken = json.optString("rongytoken");

                userInfo.gender = json.optInt("gender");
                userInfo.department = json.optString("department");
                userInfo.major = json.optString("major");
                userInfo.year = json.optString("year");
                userInfo.weixin = json.optString("weixin");
                userInfo.qq = json.optString("qq");
                userInfo.email = json.optString("email");
                userInfo.weibo = json.optString("weibo");
                userInfo.school_name = json.optString("school_name");
                userInfo.is_check = json.optInt("is_check");
                userInfo.qrcode = json.optString("code");

                userInfo.is_room = json.optInt("is_room");
                userInfo.user_cover = json.optString("user_cover");
                userInfo.is_abroad_user = json.optString("is_abroad_user");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return userInfo;
    }

    /**
     * Fills this instance from the inherited contentJson and does nothing when contentJson is
     * null. The user id arrives under "id" here, while the encrypted form stores it as "user_id";
     * the other keys match encodeUserInfo.
     */
    @Override
    protected void parseCustom(String body) {
        try {
            if (contentJson != null) {
                ZLog.d("UserInfo", contentJson + "contenJson");
                JSONObject json = contentJson;

                user_id = json.optString("id");
                username = json.optString("username");
                user_code = json.optString("user_code");
                token = json.optString("token");
                refresh_token = json.optString("refresh_token");
                school = json.optString("school");
                portrait = json.optString("portrait");
                realname = json.optString("realname");
                type = json.optInt("type");
                rongytoken = json.optString("rongytoken");

                gender = json.optInt("gender");
                department = json.optString("department");
                major = json.optString("major");
                year = json.optString("year");
                weixin = json.optString("weixin");
                qq = json.optString("qq");
                email = json.optString("email");
                weibo = json.optString("weibo");
                school_name = json.optString("school_name");
                qrcode = json.optString("code");
                is_check = json.optInt("is_check");

                is_room = json.optInt("is_room");
                user_cover = json.optString("user_cover");
                is_abroad_user = json.optString("is_abroad_user");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
