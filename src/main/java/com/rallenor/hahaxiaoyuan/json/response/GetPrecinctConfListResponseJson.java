/*
 * Reads group_id, type_id and the precinct_group_type_list array from contentJson. Each array
 * element's text goes to the parseCustom of a new PrecinctGroupTypeListResponseJson, and the
 * results are collected in infoList.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetPrecinctConfListResponseJson extends BaseResponseJson {

    public List<PrecinctGroupTypeListResponseJson> infoList = new ArrayList<PrecinctGroupTypeListResponseJson>();
    public String group_id;
    public String type_id;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            group_id = contentJson.optString("group_id");
            type_id = contentJson.optString("type_id");
            JSONArray dataJA = contentJson.optJSONArray("precinct_group_type_list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    PrecinctGroupTypeListResponseJson info = new PrecinctGroupTypeListResponseJson();
                    // Each element must be a JSON object, because toString is called on what
                    // optJSONObject returns, and that is null for any other value.
                    info.parseCustom(dataJA.optJSONObject(i).toString());
                    infoList.add(info);
                }
            }
        }
    }
}
