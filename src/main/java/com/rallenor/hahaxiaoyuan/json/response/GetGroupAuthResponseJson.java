package com.rallenor.hahaxiaoyuan.json.response;

public class GetGroupAuthResponseJson extends BaseResponseJson {

//    title	String
//    realname	String	认证名称
//    tel	String	电话号码
//    qq	String	QQ号
//    weixin_public	String	微信公众号
//    status	String	认证状态(0未认证 1已认证 2待审核 3未通过)
//    status_text	String	认证状态汉字
//    desc	String	未通过原因

    public String title,realname,tel,qq,weixin_public,status,status_text,desc;
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            title = contentJson.optString("title");
            realname = contentJson.optString("realname");
            tel = contentJson.optString("tel");
            qq = contentJson.optString("qq");
            weixin_public = contentJson.optString("weixin_public");
            // status stays a string, so it matches the codes above as text, e.g. "2" for 待审核; a
            // missing key gives "".
            status = contentJson.optString("status");
            status_text = contentJson.optString("status_text");
            desc = contentJson.optString("desc");
        }
    }
}
