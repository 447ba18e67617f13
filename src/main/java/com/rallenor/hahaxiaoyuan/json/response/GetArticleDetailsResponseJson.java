/*
 * Parses an article's detail response. A flat set of string and int fields is read straight off
 * contentJson, followed by an optional signup_data object handled by the inner SignupData class.
 * SignupData in turn fills the outer response's addressBean and like_list, so those two fields are
 * populated only when signup_data is present. Missing string keys become empty strings and missing
 * int keys 0.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ItemBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:上课发通知解析
 */
public class GetArticleDetailsResponseJson extends BaseResponseJson {
    public String id;
    public String user_id;
    public String art_type;
    public String cover_url;
    public int is_like;
    public int user_status;
    public int is_host;
    public int is_collection;
    public int act_status;
    public String auther_type;
    public String auther_id;
    public String auther_face;
    public String auther_name;
    public String count_read;
    public String content;
    public String createtime;
    public String title;
    public String cover_width;
    public String cover_height;
    /**
     * Null unless the content holds a signup_data object.
     */
    public SignupData signupData;
    public String signup_start_time;
    public String signup_end_time;
    public String share_title;
    public String share_intro;
    public String share_img;
    public String share_url;
    public String article_room_id;
    /**
     * Set by SignupData.parse5 from signup_data.address, not from the top level of the content.
     */
    public AddressBean addressBean;
    /**
     * Reused for each parsed item, so after parsing it refers to the last bean added to like_list.
     */
    private ItemBean itemBean;
    /**
     * Filled from signup_data.items. Entries are appended, so the list keeps growing if parsing
     * runs more than once on the same object.
     */
    public ArrayList<ItemBean> like_list = new ArrayList<>();
    public String dynamic_id;


    @Override
    protected void parseCustom(String jsonStr) {
        if (null != contentJson) {

            id = contentJson.optString("id");

            title = contentJson.optString("title");

            dynamic_id = contentJson.optString("dynamic_id");

            user_id =  contentJson.optString("user_id");

            art_type= contentJson.optString("art_type");

            cover_url = contentJson.optString("cover_url");

            cover_width = contentJson.optString("cover_width");

            cover_height = contentJson.optString("cover_height");

            is_like = contentJson.optInt("is_like");

            user_status = contentJson.optInt("user_status");

            act_status = contentJson.optInt("act_status");

            is_host = contentJson.optInt("is_host");

            // Explicit 0 default, the same value optInt gives for a missing key.
            is_collection = contentJson.optInt("is_collection",0);

            auther_type = contentJson.optString("auther_type");

            auther_id = contentJson.optString("auther_id");

            auther_face = contentJson.optString("auther_face");

            auther_name = contentJson.optString("auther_name");

            count_read = contentJson.optString("count_read");

            content = contentJson.optString("content");

            createtime = contentJson.optString("createtime");

            signup_start_time = contentJson.optString("signup_start_time");

            signup_end_time = contentJson.optString("signup_end_time");

            share_title = contentJson.optString("share_title");

            share_intro = contentJson.optString("share_intro");

            share_img = contentJson.optString("share_img");

            share_url = contentJson.optString("share_url");

            article_room_id = contentJson.optString("article_room_id");

            // When signup_data is absent, signupData and addressBean stay null and like_list stays
            // empty on a freshly created response.
            JSONObject jsonObject = contentJson.optJSONObject("signup_data");
            if(jsonObject != null){
                signupData = new SignupData();
                signupData.parse5(jsonObject);
            }



        }
    }


    /**
     * A non-static inner class, so each instance is tied to the enclosing response; that is what
     * lets parse5 write the response's addressBean and like_list directly.
     */
    public class SignupData{
        public String limit_mem;
        public String already_mem;
        public String tel;
        public String qrcode;

        public void parse5(JSONObject jsonObject){

            // Explicit "" defaults keep these strings non-null even when the keys are missing.
            limit_mem = jsonObject.optString("limit_mem","");
            already_mem = jsonObject.optString("already_mem","");
            tel = jsonObject.optString("tel","");
            qrcode = jsonObject.optString("qrcode","");
            JSONObject jsonObject2 = jsonObject.optJSONObject("address");
            if(jsonObject2 != null){
                addressBean = new AddressBean();
                addressBean.parse6(jsonObject2);
            }
            JSONArray jsonArray = jsonObject.optJSONArray("items");
            if(jsonArray !=null){
                for(int i= 0;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Null or non-object items are skipped without stopping the loop, so later
                    // items are still read.
                    if(object != null){
                        itemBean =new ItemBean();
                        itemBean.parse11(object);
                      like_list.add(itemBean);
                    }
                }
            }

        }
    }


    /**
     * Also an inner class, created only by SignupData.parse5 for the outer response.
     */
    public class AddressBean{
        public String text;
        public String details;
        public String lat;
        public String lon;

        public void parse6(JSONObject jsonObject){
            // A null argument leaves all four strings null.
            if(jsonObject != null){
                text = jsonObject.optString("text","");
                details = jsonObject.optString("details","");
                lat = jsonObject.optString("lat","");
               lon = jsonObject.optString("lon","");
            }
        }
    }
}
