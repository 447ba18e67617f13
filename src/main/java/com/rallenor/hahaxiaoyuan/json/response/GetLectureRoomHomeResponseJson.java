/*
 * Reads a lecture room's home page from the content object: share data from "share", the room from
 * "room_info" through RoomInfo.parse, and a paged list of LectureSeriesInfo from "lecture_list".
 * The lecture list is read only inside the room_info branch. So a response without room_info
 * leaves lectureList empty and page and totalpage at 0, even when lecture_list is present.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.LectureSeriesInfo;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLectureRoomHomeResponseJson extends BaseResponseJson{

    public  List<LectureSeriesInfo>  lectureList=new ArrayList<>();
    public  RoomInfo roomInfo;
    public int page ;
    public int totalpage;
    public String shareUrl,shareTitle,shareThum;
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            JSONObject shareObject =contentJson.optJSONObject("share");
            if(shareObject!=null){
                shareUrl=shareObject.optString("url");
                shareTitle=shareObject.optString("title");
                shareThum=shareObject.optString("thum");

            }
            JSONObject roomObject =contentJson.optJSONObject("room_info");
            if(roomObject!=null){
                // This local variable shadows the field. It is assigned to this.roomInfo only
                // after parse, so roomInfo stays null when room_info is missing.
                RoomInfo roomInfo=new RoomInfo();
                roomInfo.parse(roomObject);
                this.roomInfo=roomInfo;

                JSONObject jsonObject = contentJson.optJSONObject("lecture_list");
                if(jsonObject!=null){
                    page=jsonObject.optInt("page");
                    totalpage=jsonObject.optInt("totalpage");

                    JSONArray jsonArray = jsonObject.optJSONArray("rows");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            // The first non-object row ends the loop, and the rows after it are
                            // dropped.
                            if (jsonObject1 == null) {
                                break;
                            }
                            LectureSeriesInfo lectureSeriesInfo=new LectureSeriesInfo();
                            lectureSeriesInfo.parse(jsonObject1);
                            lectureList.add(lectureSeriesInfo);
                        }
                    }
                }


            }
        }
    }
}
