/*
 * Parses the user's album list from the top-level "data" object of the raw content string. Each
 * "photo_list" entry becomes a PhotoListBean with a numeric id, type, creation time and count,
 * plus text fields. Malformed JSON is printed and swallowed, leaving data unset.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePhotoListJson extends BaseResponseJson {

    /**
     * data : {"message":"","status":"1","photo_list":[{"id":"","user_id":"","name":"相册一","type":"0","createtime":"1461726192",
     * "photo":"","count":"1"},
     * {"id":"","user_id":"","name":"相册二","type":"0","createtime":"1461726192","photo":"","count":"1"}]}
     */

    public DataBean data;

    public class DataBean {
        /**
         * message :
         * status : 1
         * photo_list : [{"id":"","user_id":"","name":"相册一","type":"0","createtime":"1461726192","photo":"","count":"1"},{"id":"","user_id":"","name":"相册二","type":"0","createtime":"1461726192","photo":"","count":"1"}]
         */
        public List<DataBean.PhotoListBean> photo_list = new ArrayList<>();

        /**
         * A null object leaves photo_list empty. Entries are appended without clearing, so
         * repeated calls accumulate.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONArray befriendJA = jsonObject.optJSONArray("photo_list");
                if (befriendJA != null) {
                    for (int i = 0; i < befriendJA.length(); i++) {
                        PhotoListBean photolistbean = new PhotoListBean();
                        // Each index adds one bean. A non-object entry passes null, giving a bean
                        // with zero numbers and null strings.
                        photolistbean.paseJson(befriendJA.optJSONObject(i));
                        photo_list.add(photolistbean);
                    }

                }
            }
        }

        public class PhotoListBean {

            /**
             * id
             * user_id
             * name : 相册一
             * type : 0
             * createtime : 1461726192
             * photo
             * count : 1
             */

            public int id;
            public String user_id;
            public String name;
            public int type;
            /**
             * A long, so a value like "1461726192" converts to 1461726192. It is 0 when missing or
             * not numeric.
             */
            public long createtime;
            public String photo;
            public int count;

            public void paseJson(JSONObject jsonObject) {
                if (jsonObject != null) {
                    id = jsonObject.optInt("id");
                    user_id = jsonObject.optString("user_id");
                    // Text equal to "null" becomes an empty string. The same applies to name and
                    // photo below.
                    if ("null".equals(user_id)) {
                        user_id = "";
                    }
                    name = jsonObject.optString("name");
                    if ("null".equals(name)) {
                        name = "";
                    }
                    createtime = jsonObject.optLong("createtime");
                    // type and count fall back to 0 when missing or non-numeric.
                    type = jsonObject.optInt("type");
                    photo = jsonObject.optString("photo");
                    if ("null".equals(photo)) {
                        photo = "";
                    }
                    count = jsonObject.optInt("count");
                }
            }
        }
    }


    @Override
    protected void parseCustom(String content) {
        try {
            JSONObject dataJson = new JSONObject(content);
            data = new DataBean();
            // A missing "data" object yields an empty DataBean rather than null.
            data.paseJson(dataJson.optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
