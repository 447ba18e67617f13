/*
 * Copies the personal-center profile out of contentJson into one public field per key of the
 * sample above. Every string field falls back to an empty string. user_sex is the only value
 * converted to a number.
 */
package com.rallenor.hahaxiaoyuan.json.response;

/**
 * 个人中心获取全部信息之后的返回结果
 */
public class GetUserInfoResonseJson extends BaseResponseJson{
    /**
      {
          "data":{
          "message":"",
          "status":"1",
          "content":{
          "user_id":"1",//用户id
          "realname":"",//用户真实名称
          "realname_allow_update":"1",//真实名称是否能修改，0：不能，1：能，如果为0不能修改，等待后台审核。
          "realname_point":"我们需要验证您的信息，请从火焰蓝中抹黑我",//用户真实名称相关提示
          "user_face":"",	//用户头像
          "user_sex":"1", //用户性别  0-女 1-男  2-保密
          "user_code":"1983029359359234", //用户号码
          "user_code_url":"",	//用户号码二维码图片
          "user_phone":"", //用户手机号码
          "birth":"1992-08-31",//用户出生日期
          "school":"3BFB797B08A4A4FF7A657591DBCA51BF",//用户所在的学校id
          "school_name":"南理工",//用户所在的学校名称
          "school_allow_update":"0",//学校是否能修改，0：不能，1：能，如果为0不能修改，等待后台审核。
          "school_point":"填写正确的信息，在学校排行榜增加你和你同学的排名，让北大学生好好羡慕一下",//用户学校相关提示
          "year":"2020",//用户所在的学校年份
          "department":"3BFB797B08A4A4FF7A657591DBCA51BF",//用户所在的院系id
          "major":"信息与通信专业",//用户的专业
          "privacy_dynamic_type":"0",//动态权限的等级 0：允许所有人查看 1：仅允许好友查看 2：仅允许自己查看 3:允许部分好友查看
          "privacy_dynamic_type_data":"",//当动态权限等级为3时,有权查看的好友id列表JSON {[],user_id1,user_id2...[]}
          "privacy_msg_type":"0",//动态权限的等级 0：允许所有人 1：仅允许好友 2：仅允许自己 3:允许部分好友
          "privacy_msg_type_data":"",//当动态权限等级为3时,有权查看给我留言的好友id列表JSON {[],user_id1,user_id2...[]}
          "privacy_phone_type":"0",//动态权限的等级 0：允许所有人 1：仅允许好友 2：仅允许自己 3:允许部分好友
          "privacy_phone_type_data":"",//当动态权限等级为3时,有权查看我的手机号码的好友id列表JSON {[],user_id1,user_id2...[]}
          "user_cover":"" //个人中心封面图

}
}
}*/

        public String user_id, realname_allow_update,user_cover,realname_point,school_allow_update,school_point;
        /**
         * school and department hold ids, while school_name holds the readable name. The code
         * keeps both as given.
         */
        public String realname, birth,school,school_name;
        public String year,department,major;
        /**
         * The privacy levels stay strings (the sample lists codes "0" to "3"). They must be
         * compared as text, not as numbers.
         */
        public String privacy_dynamic_type;
        /**
         * Each _data companion keeps the raw friend-id list as unparsed text. Decoding it is left
         * to whoever reads the field.
         */
        public String privacy_dynamic_type_data;
        public String privacy_msg_type;
        public String privacy_msg_type_data;
        public String privacy_phone_type;
        public String privacy_phone_type_data;
        public String user_code, user_code_url, user_phone;
        public String user_face;
        /**
         * Kept as an int even though the sample sends "1" as a quoted string; optInt converts
         * numeric strings.
         */
        public int user_sex;

        @Override
        protected void parseCustom(String content) {
            if (contentJson != null) {
                // The explicit "" fallbacks mean an absent key never leaves a null once
                // contentJson is non-null. If contentJson is null, every string stays null and
                // user_sex stays 0.
                user_id = contentJson.optString("user_id","");
                realname = contentJson.optString("realname","");
                // The allow-update flags stay strings such as "0" or "1". Compare them as text.
                realname_allow_update = contentJson.optString("realname_allow_update","");
                realname_point = contentJson.optString("realname_point","");
                user_face = contentJson.optString("user_face","");
                // The fallback 3 is outside the 0, 1 and 2 codes in the sample, so 3 marks a
                // missing or non-numeric sex. For example, "abc" gives 3 and "2" gives 2.
                user_sex = contentJson.optInt("user_sex",3);
                user_code = contentJson.optString("user_code","");
                user_code_url = contentJson.optString("user_code_url","");
                user_phone = contentJson.optString("user_phone","");
                birth = contentJson.optString("birth","");
                school = contentJson.optString("school","");
                school_name = contentJson.optString("school_name","");
                school_allow_update = contentJson.optString("school_allow_update","");
                school_point = contentJson.optString("school_point","");
                year = contentJson.optString("year","");
                department = contentJson.optString("department","");
                major = contentJson.optString("major","");
                privacy_dynamic_type = contentJson.optString("privacy_dynamic_type","");
                // Like the other _data fields, this is copied verbatim; no id list is built here.
                privacy_dynamic_type_data = contentJson.optString("privacy_dynamic_type_data","");
                privacy_msg_type = contentJson.optString("privacy_msg_type","");
                privacy_msg_type_data = contentJson.optString("privacy_msg_type_data","");
                privacy_phone_type = contentJson.optString("privacy_phone_type","");
                privacy_phone_type_data = contentJson.optString("privacy_phone_type_data","");
                user_cover = contentJson.optString("user_cover","");
            }
        }
    }
