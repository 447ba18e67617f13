/*
 * Parses an album category entry with id and name straight from the given JSON text rather than
 * from contentJson. Malformed text prints a stack trace and leaves both fields null.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumTopListChildResponseJson extends BaseResponseJson implements Serializable{


    public String id;
    public String name;

    @Override
    protected void parseCustom(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            id = jo.optString("id");
            name = jo.optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
