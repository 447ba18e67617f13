/*
 * Groups an album's photos under a time heading, built from one JSON entry that has a time string
 * and a list of photos. Each LookPhotoBean fills itself from its own object. The class is
 * Serializable, so a whole group can go into an Intent extra.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One time group of an album: its time heading and the photos under it.
 */
public class LookPhotoListBean implements Serializable {
    public String time;
    public ArrayList<LookPhotoBean> bean = new ArrayList<>();
    public ArrayList<String> imglist = new ArrayList<>();

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            time = jsonObject.optString("time", "");
            // Photos are appended, so a second parse adds them after the first set.
            JSONArray list = jsonObject.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    LookPhotoBean info = new LookPhotoBean();
                    info.parse(list.optJSONObject(i));
                    bean.add(info);
                }
            }
        }
    }
}
