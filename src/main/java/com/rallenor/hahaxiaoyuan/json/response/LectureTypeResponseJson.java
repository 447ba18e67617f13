/*
 * Fills typeList with one LectureTypeInfo per element of the content's "list" array, each filled
 * by its parse, keeping array order; with no content or array, typeList stays empty.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.LectureTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 讲座类型列表: data.list holds the types, each {id, title}.
 */
public class LectureTypeResponseJson extends BaseResponseJson {
    public List<LectureTypeInfo> typeList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONArray jsonArray = contentJson.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every element adds an entry; a non-object one reaches parse as null.
                    LectureTypeInfo info = new LectureTypeInfo();
                    info.parse(jsonArray.optJSONObject(i));
                    typeList.add(info);
                }
            }
        }
    }
}
