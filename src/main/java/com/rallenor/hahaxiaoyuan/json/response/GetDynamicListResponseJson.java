/*
 * Turns the content object of a dynamic-feed response into two collections: feed entries from the
 * "list" array, each filled by GetDynamicListModel.parse, and recommendation entries from the
 * "recommend" object. The recommendation type re_type is read first and stored on the outer
 * instance, because the inner RecommendInfo reads it from there to decide which keys to copy.
 * Entries that are not JSON objects are skipped in both arrays. Results are appended to lists
 * created with the object, so a second parse adds to what is already there.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDynamicListResponseJson extends BaseResponseJson {

    /**
     * One GetDynamicListModel for each object entry of the "list" array, kept in array order.
     */
    public List<GetDynamicListModel> getUserGroupList = new ArrayList<>();
    public List<RecommendInfo>       recommendInfoList = new ArrayList<>();
    /**
     * Holds the last recommendation built by the loop; each one is also appended to
     * recommendInfoList.
     */
    public  RecommendInfo            recommendInfo;//返回的推荐
    public  int                      re_type; //<推荐类型



    /**
     * A non-static inner class, so each instance reads re_type from the response that created it;
     * that field has to be set before parse5 runs.
     */
    public class  RecommendInfo implements Serializable{
        public String id;           //   <学校或班级id
        public String name;         //   <学校或班级名称
        public String avatar;       //<学校或班级头像
        public String gender;       //<学校性别(0男校1女校)
        public String level;
        public String bg_pic;
        public String popularity;

        public String source_name;//<原画质地址url
        public String width;       //<原画质地址url宽
        public String height;       //<原画质地址url高
        public String url;
        public String type;   //<原画质地址 type 1 普通图片
        public String action_id; //<原画质地址 action_id



        // 按外部类当前的 re_type 决定读取哪些字段
        public void  parse5(JSONObject recommendObject) {
            // Type 2 copies id, name, avatar and gender; type 3 copies id, name, avatar, level,
            // bg_pic and popularity; type 4 copies only the image keys. For example, with re_type
            // 3 the gender and url fields of a new instance stay null.
            if (recommendObject != null) {
                if (2 == re_type) {
                    id = recommendObject.optString("id", "");
                    name = recommendObject.optString("name", "");
                    avatar = recommendObject.optString("avatar", "");
                    gender = recommendObject.optString("gender", "");

                } else if (3 == re_type) {
                    id = recommendObject.optString("id", "");
                    name = recommendObject.optString("name", "");
                    avatar = recommendObject.optString("avatar", "");
                    level = recommendObject.optString("level", "");
                    bg_pic = recommendObject.optString("bg_pic", "");
                    popularity = recommendObject.optString("popularity", "");
                } else if (4 == re_type) {
                    source_name = recommendObject.optString("source_name", "");
                    width = recommendObject.optString("width", "");
                    height = recommendObject.optString("height", "");
                    url = recommendObject.optString("url", "");
                    type = recommendObject.optString("type", "");
                    action_id = recommendObject.optString("action_id", "");

                }
            }
        }

    }






    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            //解析Json
            JSONArray jsonArray =  contentJson.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userGroupObject = jsonArray.optJSONObject(i);
                    if (userGroupObject != null) {
                        GetDynamicListModel getDynamicListModel = new GetDynamicListModel();
                        getDynamicListModel.parse(userGroupObject);
                        getUserGroupList.add(getDynamicListModel);
                    }
                }

            }

            //解析推荐
            JSONObject  recommendObject = contentJson.optJSONObject("recommend");
            if (recommendObject != null) {
                // This has to run before the loop below, because parse5 branches on this outer
                // field. A missing or non-numeric re_type reads as 0.
                re_type = recommendObject.optInt("re_type");
                JSONArray  recommendArray = recommendObject.optJSONArray("list");
                if(recommendArray!=null){

                    for (int i = 0; i < recommendArray.length(); i++) {
                        JSONObject  recommendItem = recommendArray.optJSONObject(i);
                        if (recommendItem != null) {
                            // Types 2, 3 and 4 each build a fresh RecommendInfo in the same way;
                            // parse5 then picks the keys from re_type.
                            if (2 == re_type) {
                                recommendInfo =new RecommendInfo();
                                recommendInfo.parse5(recommendItem);
                            } else if (3 == re_type) {
                                recommendInfo =new RecommendInfo();
                                recommendInfo.parse5(recommendItem);
                            }else if (4 == re_type) {
                                recommendInfo =new RecommendInfo();
                                recommendInfo.parse5(recommendItem);
                            }

                            recommendInfoList.add(recommendInfo);
                        }
                    }
                }

            }
        }

    }
}
