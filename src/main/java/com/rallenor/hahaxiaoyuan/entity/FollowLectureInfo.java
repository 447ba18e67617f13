/*
 * Page of followed lectures. parseCustom reads page, totalpage and the rows array from the
 * inherited contentJson into RowsBean entries, each with an id, room, open flag, title, icon and
 * description.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowLectureInfo extends BaseResponseJson {


    /**
     * page : 0
     * totalpage : 1
     * rows : [{"id":13,"room_id":"4","is_open":1,"title":"客爽快了","desc":"看开点就可"}]
     */

    public int page;
    public int totalpage;
    public List<RowsBean> rows = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            JSONObject content = contentJson;
            page = content.optInt("page");
            totalpage = content.optInt("totalpage");

            // One RowsBean is added per slot, even for a slot that is not an object, which keeps
            // its defaults; rows is created with the object and only ever appended to. room_id
            // arrives as a string like "4" in the sample, and optInt still turns it into 4.
            JSONArray rowsArray = content.optJSONArray("rows");
            if (rowsArray != null) {
                for (int i = 0; i < rowsArray.length(); i++) {
                    RowsBean rowsbean = new RowsBean();
                    rowsbean.paseJson(rowsArray.optJSONObject(i));
                    rows.add(rowsbean);

                }
            }
        }
    }

    public class RowsBean {
        /**
         * id : 13
         * room_id : 4
         * is_open : 1
         * title : 客爽快了
         * desc : 看开点就可
         */

        public int id;
        public int room_id;
        public int is_open;
        public String title;
        public String icon;
        public String desc;

        public void paseJson(JSONObject json) {
            if (json != null) {
                id = json.optInt("id");
                room_id = json.optInt("room_id");
                is_open = json.optInt("is_open");
                title = json.optString("title");
                // optString yields "null" for a JSON null, so this stores "" instead; icon and
                // desc below are handled the same way.
                if ("null".equals(title)) title = "";
                icon = json.optString("icon");
                if ("null".equals(icon)) icon = "";
                desc = json.optString("desc");
                if ("null".equals(desc)) desc = "";
            }
        }

    }

}
