/*
 * Turns the lecture series home payload into public fields: share link text, the room record, and
 * lists of follow and course entries. parseCustom reads the inherited contentJson in a fixed
 * order: share, lecture_info, follow_list, then course_list. A stop in an earlier step therefore
 * leaves the later ones unread.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.CourseInfo;
import com.rallenor.hahaxiaoyuan.entity.FollowInfo;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLectureSeriesHomeResponseJson extends BaseResponseJson {

    public RoomInfo               roomInfo;
    /**
     * The lists start empty and only grow, because nothing in this class clears them. A second
     * parse call appends to the entries already there.
     */
    public List<FollowInfo>       followList = new ArrayList<FollowInfo>();
    public List<CourseInfo>       courseList = new ArrayList<CourseInfo>();
    public String shareUrl;
    public String shareTitle;
    public String shareThum;

    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {

            JSONObject jsonObject =  contentJson.optJSONObject("share");
            // Without a share object the three share fields stay null. With a share object, a
            // missing key gives an empty string from optString.
            if(jsonObject!=null){
                shareUrl = jsonObject.optString("url");
                shareTitle = jsonObject.optString("title");
                shareThum = jsonObject.optString("thum");
            }

            // roomInfo is assigned only after parse has run, so it stays null when lecture_info is
            // absent or is not an object.
            JSONObject roomJO = contentJson.optJSONObject("lecture_info");
            if (roomJO != null) {
                RoomInfo info = new RoomInfo();
                info.parse(roomJO);
                roomInfo = info;
            }

            JSONArray followJA = contentJson.optJSONArray("follow_list");
            if (followJA != null) {
                for (int i = 0; i < followJA.length(); i++) {
                    JSONObject jsonObj = followJA.optJSONObject(i);
                    // An element that is not an object ends the whole method, not just this loop.
                    // Entries before it are kept, and course_list is never read.
                    if (jsonObj == null) {
                        return;
                    }
                    FollowInfo info1 = new FollowInfo();
                    info1.parse(jsonObj);
                    followList.add(info1);
                }
            }
            
            JSONArray courJsonArray = contentJson.optJSONArray("course_list");
            if (courJsonArray != null) {
                for (int i = 0; i < courJsonArray.length(); i++) {
                    JSONObject jsonObj = courJsonArray.optJSONObject(i);
                    if (jsonObj == null) {
                        return;
                    }
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.parse(jsonObj);
                    courseList.add(courseInfo);
                }
            }
        }
    }
}
