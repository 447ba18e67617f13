/*
 * Holds one organization post filled from a server JSON object by parse. The type comment lists
 * these kinds: notice, activity, recruitment, part-time job or material. parse first copies scalar
 * keys, using defaults of an empty string or 0. It then turns the sign_document array into
 * DocumentInfo entries and the images and path arrays into string lists. The three lists start
 * empty at construction and parse only appends to them, so calling parse twice on one object
 * doubles their entries.
 */
package com.rallenor.hahaxiaoyuan.entity;

import com.galsatra.framelib.utlis.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizInfomation {

    public String title;
    public String content;
    public List<String> images = new ArrayList<>();
    public List<String> path = new ArrayList<>();
    public long createtime;
    public int feedback_num;//反馈数
    public int sign_num;//已签收
    public int refuse_num;//拒签数
    public int discuss_num;//评论数
    public int total_num;//总数
    public String group_id;
    public int number;//已读数
    public String id;
    public int type;//(0:公告1:发布活动2:发布招聘3：发布兼职）4：发布资料
    public String user_id;
    public String realname;
    public String name;
    public String end_time;//后台的截至时间
    public String start_time;
    public int is_discuss;
    public int is_my;
    public ArrayList<DocumentInfo> sign_document=new ArrayList<>();
    public String url;//活动链接
    public String share_content;//活动内容
    public int identity;//角色
    public String link;//资料链接
    /**
     * Does nothing when given null, leaving every field at its prior value; otherwise a missing
     * key falls back to the default passed with it, "" for strings and 0 for numbers.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id", "");
            type = jsonObject.optInt("type", 0);
            link = jsonObject.optString("link", "");
            number = jsonObject.optInt("number", 0);
            title = jsonObject.optString("title", "");
            start_time=jsonObject.optString("start_time", "");
            end_time = jsonObject.optString("end_time", "");
            content = jsonObject.optString("content", "");
            id = jsonObject.optString("id", "");
            // url and share_content use optString without a fallback, which gives an empty string
            // for a missing key, and the result then passes through TextUtil.toString.
            url=TextUtil.toString(jsonObject.optString("url"));
            share_content=TextUtil.toString(jsonObject.optString("share_content"));
            user_id = jsonObject.optString("user_id", "");
            group_id = jsonObject.optString("group_id", "");
            is_discuss = jsonObject.optInt("is_discuss", 0);
            createtime = jsonObject.optLong("createtime", 0);
            realname = jsonObject.optString("realname", "");
            name = jsonObject.optString("name", "");
            is_my = jsonObject.optInt("is_my", 0);
            feedback_num = jsonObject.optInt("feedback_num", 0);
            sign_num = jsonObject.optInt("sign_num", 0);
            refuse_num = jsonObject.optInt("refuse_num", 0);
            discuss_num = jsonObject.optInt("discuss_num", 0);
            total_num = jsonObject.optInt("total_num", 0);
            identity = jsonObject.optInt("identity", 0);
            // Each sign_document element is read with optString and wrapped in a new DocumentInfo
            // with only its document field set; a non-string element is converted to text, for
            // example the number 7 becomes "7".
            JSONArray documentArray=jsonObject.optJSONArray("sign_document");
            if(documentArray!=null&&documentArray.length()>0){
                for(int i=0;i<documentArray.length();i++){
                    String document=documentArray.optString(i);
                    DocumentInfo info=new DocumentInfo();
                    info.document = document;
                    sign_document.add(info);
                }
            }
            // Images are appended in array order, one string per element.
            JSONArray imgArray = jsonObject.optJSONArray("images");
            if (imgArray != null && imgArray.length() > 0) {
                for (int i = 0; i < imgArray.length(); i++) {
                    String img = imgArray.optString(i);
                    images.add(img);
                }
            }
            // path is filled the same way as images, one string per array element in order.
            JSONArray pathArray = jsonObject.optJSONArray("path");
            if (pathArray != null && pathArray.length() > 0) {
                for (int i = 0; i < pathArray.length(); i++) {
                    String pathItem = pathArray.optString(i);
                    path.add(pathItem);
                }
            }
        }
    }
}
