package com.rallenor.hahaxiaoyuan.json.response;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Details of one group; every field is kept as a string, so numeric codes from the table above
 * arrive as text, e.g. group_type 1 becomes "1" and has to be compared with equals.
 */
public class GetGroupDetilsResponseJson extends BaseResponseJson implements Serializable {
    //    group_id	String	学校、班级、式微ID
//    group_name	String	学校、班级、式微名称
//    group_logo	String	学校、班级、式微Logo
//    group_type	String	类型0=学校,1=班级3=老校区，4=校园贷，5=实习，6=兼职，7=二手',8=分享校园,9=校园知道
//    group_type_text	String	学校、班级、式微类型汉字
//    group_qr	String	学校、班级二维码
//    group_cover	String	学校、班级封面
//    group_code	String	学校、班级编码
//    group_intro	String	学校、班级简介
//    group_sectors	String	学校、班级所在板块
//    group_role	String	学校、班级认证人
//    auth_intro	String	认证说明
//    school_name	String	学校名称
//    address	String	学校、班级地址
//    is_qua	String	是否认证0=未认证1=已认证
//    follow_type	String	 关注状态 0=未关注1=已关注
//    power	String	圈子权限 0=普通1=管理员2=班长
//    show_sectors	String	 是否显示所有板块0=不显示1=显示
//    website	String	班级空间主页地址
//    count_look	String	观看次数
//    count_follow	String	关注数
//    share_title	String	分享标题
//    share_intro	String	分享内容
//    share_img	String	分享图片
//    share_url	String	分享链接
//    group_room_id	String	直播房间
//    live_no	String	直播号

    public String group_id;
    public String group_name;
    public String group_logo;
    public String group_type;
    public String group_type_text;
    public String group_qr;
    public String group_cover;
    public String group_code;
    public String group_intro;
    public String group_sectors;
    public String group_role;
    public String auth_intro;
    public String school_name;
    public String address;
    public String is_qua;
    public String follow_type;
    public String power;
    public String show_sectors;
    public String website;
    public String count_look;
    public String count_follow;
    public String share_title;
    public String share_intro;
    public String share_img;
    public String share_url;
    public String group_room_id;
    public String live_no;

    public ArrayList<String> visitor_list = new ArrayList<>();


    @Override
    protected void parseCustom(String jsonStr) throws JSONException {
        if (contentJson != null) {
            group_id = contentJson.optString("group_id");
            group_name = contentJson.optString("group_name");
            group_logo = contentJson.optString("group_logo");
            group_type = contentJson.optString("group_type");
            group_type_text = contentJson.optString("group_type_text");
            group_qr = contentJson.optString("group_qr");
            group_cover = contentJson.optString("group_cover");
            group_code = contentJson.optString("group_code");
            group_intro = contentJson.optString("group_intro");
            group_sectors = contentJson.optString("group_sectors");
            group_role = contentJson.optString("group_role");
            auth_intro = contentJson.optString("auth_intro");
            school_name = contentJson.optString("school_name");
            address = contentJson.optString("address");
            is_qua = contentJson.optString("is_qua");
            follow_type = contentJson.optString("follow_type");
            power = contentJson.optString("power");
            show_sectors = contentJson.optString("show_sectors");
            website = contentJson.optString("website");
            count_look = contentJson.optString("count_look");
            count_follow = contentJson.optString("count_follow");
            share_title = contentJson.optString("share_title");
            share_intro = contentJson.optString("share_intro");
            share_img = contentJson.optString("share_img");
            share_url = contentJson.optString("share_url");
            group_room_id = contentJson.optString("group_room_id");
            live_no = contentJson.optString("live_no");
            // A missing visitor_list leaves the list empty; it is appended to, never cleared.
            JSONArray jsonArray = contentJson.optJSONArray("visitor_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries must be JSON strings, since get returns the raw value and the cast
                    // admits nothing else.
                    String url = (String) jsonArray.get(i);
                    visitor_list.add(url);
                }
            }

        }

    }

}
