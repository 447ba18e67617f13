/*
 * Extracts the lecture_info object from the inherited contentJson into a LectureSeriesInfo.
 * lectureSeriesInfo stays null when contentJson or that object is missing.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.LectureSeriesInfo;

import org.json.JSONObject;

public class GetLectureSeriesInfoResponseJson extends BaseResponseJson {

    public LectureSeriesInfo lectureSeriesInfo;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject lectureInfoJsonObject = contentJson.optJSONObject("lecture_info");
            if (lectureInfoJsonObject != null) {
                LectureSeriesInfo info = new LectureSeriesInfo();
                info.parse(lectureInfoJsonObject);
                // The new info is published to the field only after parse returns.
                lectureSeriesInfo = info;
            }
        }
    }
}
