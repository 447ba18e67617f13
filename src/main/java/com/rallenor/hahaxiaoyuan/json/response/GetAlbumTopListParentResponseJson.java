/*
 * Parses a top-level album category from raw JSON text: its id, its name, and its list array,
 * whose elements become GetAlbumTopListChildResponseJson entries. It builds its own JSONObject
 * from jsonStr, so it works without contentJson. A parse failure is printed and leaves the fields
 * unchanged.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumTopListParentResponseJson extends BaseResponseJson implements Serializable {

    public String id;
    public String name;
    public ArrayList<GetAlbumTopListChildResponseJson> list=new ArrayList<GetAlbumTopListChildResponseJson>();

    @Override
    protected void parseCustom(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            id = jo.optString("id");
            name = jo.optString("name");
            JSONArray dataJA = jo.optJSONArray("list");
            if (dataJA != null) {
                for (int i = 0; i < dataJA.length(); i++) {
                    GetAlbumTopListChildResponseJson info = new GetAlbumTopListChildResponseJson();
                    // Each element is re-serialized to text, because the child's parsing starts
                    // from a JSON string.
                    info.parse(dataJA.optJSONObject(i).toString());
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
