/*
 * Parses an activity photo list. It reads the is_master flag as a string, then fills photoList
 * from the list array and recommend_list from the recommend_list array, each item being a
 * GetAlbumBean filled by parse.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:活动照片列表
 */
public class GetAlbumListResponseJson extends BaseResponseJson {

    public String is_master;
    public List<GetAlbumBean> photoList = new ArrayList<>();
    public List<GetAlbumBean> recommend_list = new ArrayList<>();


    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){

           // Explicit "" default, the same value optString gives for a missing key.
           is_master = contentJson.optString("is_master","");

            JSONArray jsonArray = contentJson.optJSONArray("list");

            if(jsonArray != null){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Returning here also skips recommend_list. For example, list elements object,
                    // null, object leave photoList with one bean and recommend_list empty.
                    if(jsonObject ==null){
                        return;
                    }
                    GetAlbumBean bean = new GetAlbumBean();
                    bean.parse(jsonObject);
                    photoList.add(bean);
                }
                // Read only when list is present; a missing list array leaves recommend_list empty
                // even if the content has one.
                JSONArray recommenArray = contentJson.optJSONArray("recommend_list");
                if(recommenArray != null){
                    for(int i = 0;i<recommenArray.length();i++){
                        JSONObject recommenObject = recommenArray.optJSONObject(i);
                        if(recommenObject == null){
                            return;
                        }
                        GetAlbumBean recommenBean = new GetAlbumBean();
                        recommenBean.parse(recommenObject);
                        recommend_list.add(recommenBean);
                    }
                }

            }

        }
    }
}
