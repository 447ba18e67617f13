/*
 * Parses a visitor list: parseCustom reads the top-level "data" array from the raw string and adds
 * one DataBean per element, each holding an id, a timestamp, a portrait and a name.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorListResponseJson extends BaseResponseJson {

    public List<DataBean> data = new ArrayList<DataBean>();

    @Override
    protected void parseCustom(String jsonStr) {
        // There is no contentJson guard; an unparseable string is only printed, leaving data
        // empty.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); ++i) {
                    DataBean databean = new DataBean();
                    // A non-object element still adds a DataBean whose strings stay null and whose
                    // createtime is 0.
                    databean.paseJson(data.optJSONObject(i));
                    this.data.add(databean);
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public class DataBean {

        public String other_id;
        public long createtime;
        public String portrait;
        public String realname;

        public void paseJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            other_id = jsonObject.optString("other_id");
            // A JSON null comes back from optString as the text "null", so it is cleared to an
            // empty string.
            if ("null".equals(other_id)) {
                other_id = "";
            }
            // optLong gives 0 when createtime is missing or not a number.
            createtime = jsonObject.optLong("createtime");
            realname = jsonObject.optString("realname");
            if ("null".equals(realname)) {
                realname = "";
            }
            portrait = jsonObject.optString("portrait");
            if ("null".equals(portrait)) {
                portrait = "";
            }
        }
    }
}
