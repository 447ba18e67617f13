/*
 * Parses the details of a single lecture. parseCustom reads the inherited contentJson into
 * lecture_info, share and purchase_list, and each nested bean copies its own fields through
 * paseJson. Text fields map the literal "null" that optString returns for JSON null to "", while
 * int fields fall back to 0. The nested classes are inner classes, so they are created from within
 * an instance of this one.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LectureDetailMsgInfo extends BaseResponseJson {
    public LectureInfoBean lecture_info;
    public ShareMsgBean share;
    public List<PurchaseListBean> purchase_list = new ArrayList<>();

    @Override
    protected void parseCustom(String json) {
        JSONObject contentJson = this.contentJson;
        if (contentJson != null) {
            JSONObject jsonObject = contentJson;
            // Both beans are created whenever content exists, even if their keys are missing.
            // Callers then get non-null objects whose fields keep their defaults: 0 for ints and
            // null for strings.
            lecture_info = new LectureInfoBean();
            lecture_info.paseJson(jsonObject.optJSONObject("lecture_info"));
            share = new ShareMsgBean();
            share.paseJson(jsonObject.optJSONObject("share"));
            JSONArray array_purchase_list = jsonObject.optJSONArray("purchase_list");
            if (array_purchase_list != null) {
                // purchase_list is appended to and never cleared, so a second parse adds the
                // buyers again.
                for (int i = 0; i < array_purchase_list.length(); i++) {
                    PurchaseListBean purchaseListBean = new PurchaseListBean();
                    // A non-object entry becomes a PurchaseListBean with user_id 0 and a null
                    // portrait, because paseJson skips null input.
                    purchaseListBean.paseJson(array_purchase_list.optJSONObject(i));
                    purchase_list.add(purchaseListBean);
                }
            }
        }
    }

    public class LectureInfoBean {
        public int id;
        public int course_id;
        public String title;
        public int user_id;
        public int type;
        public String thum;
        public String picture_ground;
        public String portrait;
        public String price;
        public String desc;
        public int is_free;
        public int is_pass;
        public String room_name;
        public int count_lecture;
        public int is_my;
        public int count_follow;
        public int is_follow;
        public int is_buy;
        public int count_purchase;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                id = jsonObject.optInt("id");
                course_id = jsonObject.optInt("course_id");
                title = jsonObject.optString("title");
                // The literal "null" that optString gives for a JSON null is turned into "" here
                // and for every string field below.
                if ("null".equals(title)) {
                    title = "";
                }
                user_id = jsonObject.optInt("user_id");
                type = jsonObject.optInt("type");
                thum = jsonObject.optString("thum");
                if ("null".equals(thum)) {
                    thum = "";
                }
                picture_ground = jsonObject.optString("picture_ground");
                if ("null".equals(picture_ground)) {
                    picture_ground = "";
                }
                portrait = jsonObject.optString("portrait");
                if ("null".equals(portrait)) {
                    portrait = "";
                }
                price = jsonObject.optString("price");
                if ("null".equals(price)) {
                    price = "";
                }
                desc = jsonObject.optString("desc");
                if ("null".equals(desc)) {
                    desc = "";
                }
                is_free = jsonObject.optInt("is_free");
                is_pass = jsonObject.optInt("is_pass");
                room_name = jsonObject.optString("room_name");
                if ("null".equals(room_name)) {
                    room_name = "";
                }
                count_lecture = jsonObject.optInt("count_lecture");
                is_my = jsonObject.optInt("is_my");
                count_follow = jsonObject.optInt("count_follow");
                is_follow = jsonObject.optInt("is_follow");
                is_buy = jsonObject.optInt("is_buy");
                // Flags such as is_free, is_follow and is_buy are read as ints. A value sent as
                // "1" still becomes 1, while true or an absent key gives 0.
                count_purchase = jsonObject.optInt("count_purchase");
            }
        }
    }


    public class PurchaseListBean {
        public int user_id;
        public String portrait;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                user_id = jsonObject.optInt("user_id");
                portrait = jsonObject.optString("portrait");
                // Only portrait needs this check, because user_id already falls back to 0.
                if ("null".equals(portrait)) {
                    portrait = "";
                }
            }
        }
    }


    public class ShareMsgBean {
        public String url;
        public String thum;
        public String title;

        /**
         * A missing "share" object leaves url, thum and title null, not "", since the checks below
         * run only on parsed input.
         */
        public void paseJson(JSONObject jsonObject) {
            if (jsonObject != null) {
                url = jsonObject.optString("url");
                if ("null".equals(url)) {
                    url = "";
                }
                thum = jsonObject.optString("thum");
                if ("null".equals(thum)) {
                    thum = "";
                }
                title = jsonObject.optString("title");
                if ("null".equals(title)) {
                    title = "";
                }
            }
        }
    }
}
