/*
 * Course outline response. parseCustom builds a RowsBean from the "rows" object of the inherited
 * contentJson, and RowsBean in turn builds its reward, share and detail sub-objects from nested
 * keys. Each level reads numbers with optInt and strings with optString, and maps the text "null"
 * that optString yields for JSON null to "". The nested classes are non-static inner classes, so
 * each sub-object belongs to the RowsBean that made it.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程大纲列表
 **/
public class CourseDetailInfo extends BaseResponseJson {

    /**
     * id : 2
     * room_id : 4
     * lecture_id : 13
     * user_id : 10
     * title : 地方好地方
     * desc : 且五人
     * realname : 长大
     * name : 1234
     * is_my : 1
     * is_follow : 0
     * Reward_amount : {"price":"200","realname":"","portrait":""}
     * share : {"url":"1234","thum":"12134","title":"12341234"}
     */

    public RowsBean rows;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            JSONObject content = contentJson;
            // rows is always non-null once contentJson exists, even if "rows" is absent. In that
            // case every field keeps its default and the strings stay null, not "".
            rows = new RowsBean();
            rows.paseJson(content.optJSONObject("rows"));

        }
    }

    /**
     * Course header fields plus reward, share and outline items; is_my and is_follow are read as
     * ints and are 0 when missing.
     */
    public class RowsBean {
        public int id;
        public int room_id;
        public int lecture_id;
        public int user_id;
        public String title;
        public String thum;
        public String picture_ground;
        public String desc;
        public String realname;
        public String portrait;
        public String name;
        public int is_my;
        public int is_follow;
        public RewardAmountBean Reward_amount;
        public ShareMsgBean share;
        public List<DetailBean> detail = new ArrayList<>();

        public void paseJson(JSONObject json) {
            if (json != null) {
                id = json.optInt("id");
                room_id = json.optInt("room_id");
                lecture_id = json.optInt("lecture_id");
                user_id = json.optInt("user_id");

                // optString returns "null" for a JSON null such as "title": null, and each check
                // below turns that into "". An absent key already gives "".
                title = json.optString("title");
                if ("null".equals(title)) title = "";
                thum = json.optString("thum");
                if ("null".equals(thum)) thum = "";
                picture_ground = json.optString("picture_ground");
                if ("null".equals(picture_ground)) picture_ground = "";
                desc = json.optString("desc");
                if ("null".equals(desc)) desc = "";
                realname = json.optString("realname");
                if ("null".equals(realname)) realname = "";
                portrait = json.optString("portrait");
                if ("null".equals(portrait)) portrait = "";
                name = json.optString("name");
                if ("null".equals(name)) name = "";

                is_my = json.optInt("is_my");
                is_follow = json.optInt("is_follow");

                // These are created before their parse calls, so Reward_amount and share are never
                // null after paseJson runs on a non-null object. When the key is missing, their
                // strings just stay null. The key is spelled "Reward_amount" with a capital R,
                // matching the field.
                Reward_amount = new RewardAmountBean();
                Reward_amount.paseJson(json.optJSONObject("Reward_amount"));

                share = new ShareMsgBean();
                share.paseJson(json.optJSONObject("share"));

                // Items are appended in array order. The list is not cleared, so a second paseJson
                // on the same RowsBean doubles them. A slot that is not an object still adds a
                // DetailBean with default values.
                JSONArray detailArray = json.optJSONArray("detail");
                if (detailArray != null) {
                    for (int i = 0; i < detailArray.length(); i++) {
                        DetailBean detailbean = new DetailBean();
                        detailbean.paseJson(detailArray.optJSONObject(i));
                        detail.add(detailbean);
                    }
                }
            }
        }

        /**
         * Reward summary: price is kept as a string, such as "200", not as a number.
         */
        public class RewardAmountBean {
            /**
             * price : 200
             * realname :
             * portrait :
             */

            public String price;
            public String realname;
            public String portrait;

            public void paseJson(JSONObject json) {
                if (json != null) {
                    price = json.optString("price");
                    if ("null".equals(price)) price = "";
                    realname = json.optString("realname");
                    if ("null".equals(realname)) realname = "";
                    portrait = json.optString("portrait");
                    if ("null".equals(portrait)) portrait = "";
                }
            }
        }

        /**
         * Share data: the url, thum and title strings, each stored as "" when the JSON value is
         * null.
         */
        public class ShareMsgBean {
            /**
             * url : 1234
             * thum : 12134
             * title : 12341234
             */

            public String url;
            public String thum;
            public String title;

            public void paseJson(JSONObject json) {
                if (json != null) {
                    url = json.optString("url");
                    if ("null".equals(url)) url = "";
                    thum = json.optString("thum");
                    if ("null".equals(thum)) thum = "";
                    title = json.optString("title");
                    if ("null".equals(title)) title = "";
                }
            }
        }

        /**
         * One outline item. url is parsed even though the sample above does not list it, and type
         * is an int that stays 0 when missing.
         */
        public class DetailBean {
            /**
             * id : 12
             * user_id : 10
             * type : 1
             * title : 12341234
             * thum : 1234
             */

            public int id;
            public int user_id;
            public int type;
            public String title;
            public String url;
            public String thum;

            public void paseJson(JSONObject json) {
                if (json != null) {

                    id = json.optInt("id");
                    user_id = json.optInt("user_id");
                    type = json.optInt("type");
                    title = json.optString("title");
                    if ("null".equals(title)) title = "";
                    url = json.optString("url");
                    if ("null".equals(url)) url = "";
                    thum = json.optString("thum");
                    if ("null".equals(thum)) thum = "";
                }
            }
        }
    }
}
