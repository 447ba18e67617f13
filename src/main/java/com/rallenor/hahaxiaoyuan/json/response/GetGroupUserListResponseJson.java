package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetGroupUserListResponseJson extends BaseResponseJson {
//    user_power	String	圈子管理员权限
//            sectors_id	String	板块ID
//    sectors	String	板块名称
//    mem_num	String	当前板块成员数
//    user_id	String	成员ID
//    username	String	成员名称
//    user_face	String	成员头像
//    user_realname	String	成员名称昵称
//    power	String	成员圈子权限
//    role	String	头衔
//    share_title、share_intro、share_img、share_url	…	与群圈子类社区列表分享内容一致

    public String user_power,share_title, share_intro, share_img, share_url,sectors_id ,sectors ,mem_num ;
    /**
     * One entry per element of list, in server order.
     */
    public List<GetGroupUserBeanListResponseJson> infoList=new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            user_power = contentJson.optString("user_power");
            share_title = contentJson.optString("share_title");
            share_intro = contentJson.optString("share_intro");
            share_img = contentJson.optString("share_img");
            share_url = contentJson.optString("share_url");
            JSONArray dataJA = contentJson.optJSONArray("list");
            if (dataJA!=null){
                for (int i = 0; i < dataJA.length(); i++) {
                    GetGroupUserBeanListResponseJson sectorInfo=new GetGroupUserBeanListResponseJson();
                    // Each sector is turned back into text and handed to parseCustom of the sector
                    // class, which reads sectors_id, sectors, mem_num and member_list from it.
                    sectorInfo.parseCustom(dataJA.optJSONObject(i).toString());
                    infoList.add(sectorInfo);
                }
            }
        }
    }
}
