/*
 * Response holding one contest tab (id, title, icon, type) read from the rows object inside the
 * inherited contentJson.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.rallenor.hahaxiaoyuan.json.response.BaseResponseJson;

import org.json.JSONObject;

/**
 * 大赛TAB信息
 **/
public class ContestTabInfo extends BaseResponseJson {
    public RowsBean rows;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            JSONObject content = contentJson;
            // rows is created whenever contentJson exists, even without a "rows" key. It then
            // keeps its defaults, with title and icon null rather than "".
            rows = new RowsBean();
            rows.paseJson(content.optJSONObject("rows"));

        }
    }

    public class RowsBean {


        /**
         * id : 1
         * title : 参赛说明
         * icon : 说说
         * type : 5
         */

        public int id;
        public String title;
        public String icon;
        public int type;

        public void paseJson(JSONObject json) {
            if (json != null) {
                id = json.optInt("id");
                title = json.optString("title");
                // optString returns a JSON null as "null", and this stores it as "".
                if ("null".equals(title)) title = "";
                icon = json.optString("icon");
                if ("null".equals(icon)) icon = "";
                type = json.optInt("type");
            }
        }
    }
}
