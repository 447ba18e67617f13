/*
 * Turns each element of the content's data array into a CommentInfo via its parse and keeps them
 * in infoList in array order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetCommentListResponseJson extends BaseResponseJson {
    public List<CommentInfo> infoList = new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray dataJA = contentJson.optJSONArray("data");
            if(dataJA != null){
                for(int i=0;i<dataJA.length();i++){
                    CommentInfo info = new CommentInfo();
                    // A non-object element reaches parse as null and is still appended to the
                    // list.
                    info.parse(dataJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }
}
