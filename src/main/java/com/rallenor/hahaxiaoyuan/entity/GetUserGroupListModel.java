/*
 * Represents one group the user belongs to. parse fills it from a JSON object, and
 * getPickerViewText lets a picker list it by title. encodeUserInfo and decodeUserInfo convert it
 * to DES-encrypted, Base64-encoded bytes and back through SecureUtils and the shared SECUREKEY.
 * Only the nine fields written by encodeUserInfo survive a round trip, so is_group_people comes
 * back null.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.util.Base64;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.galsatra.framelib.utlis.SecureUtils;

import org.json.JSONObject;

/**
 * 获取用户所有的群
 *
 */
public class GetUserGroupListModel implements IPickerViewData{
    public String id;
    public String group_code;
    public String title;
    public String head_image;
    public String power;
    public String sectors;
    public String role;
    public String group_num; // 人数
    public String group_intro; // 群简介
    public  String is_group_people;//是否有进群审核（0：否，1：是）
    /**
     * Neither parse nor encodeUserInfo touches this field, so it stays "0" unless set elsewhere.
     */
    public String number = "0";

    /**
     * The same key serves encryption and decryption, so changing it makes bytes produced earlier
     * undecodable, and decodeUserInfo then returns null.
     */
    public static final String SECUREKEY = "YOUR_DES_KEY";

    @Override
    public String getPickerViewText() {
        return title;
    }

    /**
     * 解析数据
     *
     * @param obj
     */
    public void parse(JSONObject obj) {
        if (obj != null) {

            this.id = obj.optString("id", "");
            this.group_code = obj.optString("group_code", "");
            this.title = obj.optString("title");
            this.head_image = obj.optString("head_image");
            this.power = obj.optString("power", "");
            this.sectors = obj.optString("sectors", "");
            this.role = obj.optString("role", "");
            this.group_num = obj.optString("group_num", "");
            this.group_intro = obj.optString("group_intro", "");
            this.is_group_people = obj.optString("is_group_people","");
        }
    }

    /**
     * DES加密群信息
     *
     * @return
     */
    public byte[] encodeUserInfo() {
        JSONObject json = new JSONObject();
        byte[] bs = null;
        try {
            // org.json's put removes the key when the value is null, so an unset field is simply
            // absent from the encrypted text.
            json.put("id", id);
            json.put("group_code", group_code);
            json.put("title", title);
            json.put("head_image", head_image);
            json.put("power", power);
            json.put("sectors", sectors);
            json.put("role", role);
            json.put("group_num", group_num);
            json.put("group_intro", group_intro);

            String temp = json.toString();
            // The string becomes bytes in the platform default charset, is encrypted, and is
            // Base64-encoded with NO_WRAP so the result has no line breaks. On any failure, null
            // is returned.
            bs = Base64.encode(SecureUtils.encryptDES(temp.getBytes(), SECUREKEY), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * DES解密群信息
     *
     * @param strArray
     * @return
     */
    public static GetUserGroupListModel decodeUserInfo(byte[] strArray) {
        GetUserGroupListModel mumodel = null;
        // Null or empty input returns null without attempting decryption.
        if (strArray != null && strArray.length > 0) {
            byte[] temp;
            JSONObject json;

            try {
                // Reverses encodeUserInfo: Base64-decode first, then decrypt with the same key,
                // then read the text as JSON. Fields absent from it come back as empty strings.
                temp = SecureUtils.decryptDES(Base64.decode(strArray, Base64.NO_WRAP), SECUREKEY);
                json = new JSONObject(new String(temp));
                mumodel = new GetUserGroupListModel();

                mumodel.id = json.optString("id");
                mumodel.group_code = json.optString("group_code");
                mumodel.title = json.optString("title");
                mumodel.head_image = json.optString("head_image");
                mumodel.power = json.optString("power");
                mumodel.sectors = json.optString("sectors");
                mumodel.role = json.optString("role");
                mumodel.group_num = json.optString("group_num");
                mumodel.group_intro = json.optString("group_intro");

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as corrupt bytes, yields null instead of a partly filled
                // model.
                mumodel = null;
            }

        }
        return mumodel;
    }
}
