/*
 * Parses an album view: album settings as strings, photo entries from "list" and related albums
 * from "album_list". The album settings are read first. "album_list" is read only when "list" is
 * an array. Both loops stop the entire parse at the first entry that is not an object, so the two
 * lists can end up partly filled.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：点击我的相册数据
 */
public class LookPhotoListResponseJson extends BaseResponseJson {
    /**
     * Every field here is a string with an empty fallback, including numeric ones such as
     * cover_height and count_num and flags such as power_delete ("0" or "1"). Callers convert
     * them.
     */
    public String album_id, power_delete, power_upload, cover, cover_height, cover_width, name, count_num, is_collection, allow_share, share_title, share_intro, share_img, share_url, set_look_type, set_look_type_user, is_recommend, pid,
            pid_name;
    /**
     * Declared as ArrayList rather than List, so callers can rely on ArrayList methods.
     */
    public ArrayList<LookPhotoListBean> listbean = new ArrayList<>();
    public List<GetAlbumBean> album_list = new ArrayList<>();

    @Override
    protected void parseCustom(String content) {
        if (contentJson != null) {
            album_id = contentJson.optString("album_id","");
            power_delete = contentJson.optString("power_delete","");
            power_upload = contentJson.optString("power_upload","");
            cover = contentJson.optString("cover","");
            cover_height = contentJson.optString("cover_height","");
            cover_width = contentJson.optString("cover_width","");
            name = contentJson.optString("name","");
            count_num = contentJson.optString("count_num","");
            is_collection = contentJson.optString("is_collection","");
            allow_share = contentJson.optString("allow_share","");
            share_title = contentJson.optString("share_title","");
            share_intro = contentJson.optString("share_intro","");
            share_img = contentJson.optString("share_img","");
            share_url = contentJson.optString("share_url","");
            set_look_type = contentJson.optString("set_look_type","");
            // Kept as the raw comma-separated text, for example "1,2,3,4". It is not split into
            // ids.
            set_look_type_user = contentJson.optString("set_look_type_user","");
            is_recommend = contentJson.optString("is_recommend","");
            pid = contentJson.optString("pid","");
            pid_name = contentJson.optString("pid_name","");
            // Despite its name, befriendJA holds the photo entries.
            JSONArray befriendJA = contentJson.optJSONArray("list");
            if (befriendJA != null) {
                for (int i = 0; i < befriendJA.length(); i++) {
                    JSONObject object = befriendJA.optJSONObject(i);
                    if (object == null) {
                        // Returning here also skips all of "album_list". For example, list [obj,
                        // 5, obj] yields one photo and an empty album_list.
                        return;
                    }
                    LookPhotoListBean info = new LookPhotoListBean();
                    info.parse(object);
                    listbean.add(info);
                }
                // Nested inside the "list" check, so a response that has "album_list" but no
                // "list" array leaves album_list empty.
                JSONArray jsonArray = contentJson.optJSONArray("album_list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object == null) {
                            // A non-object album entry ends parsing. Albums added before it stay,
                            // and later ones are dropped.
                            return;
                        }
                        GetAlbumBean info = new GetAlbumBean();
                        info.parse(object);
                        album_list.add(info);
                    }
                }
            }
        }
    }

    /**
     * "data":{
     *"message":"",
     *"status":"1",
     *"content":{
     *  "album_id":"专辑ID"
     *  "power_delete":"0"//是否有删除权限，0：没有,1:有
     *  "power_upload":"0"//是否有上传权限，0：没有,1:有
     *  "cover":"",//封面
     *  "cover_height":"614",//封面图片高度
     *  "cover_width":"640",//封面图片宽度
     *  "name":"名称",
     *  "count_num":"30",//图片数量
     *  "is_collection":"0",//是否已收藏
     *  "allow_share":"1",//是否允许分享
     *  "share_title":"分享标题",
     *  "share_intro":"分享简介",
     *  "share_img":"",
     *  "share_url":"",//分享链接
     *  "set_look_type":"0",//观看的类型 0:允许所有人 1:仅允许自己 2:允许部分人
     *  "set_look_type_user":"1,2,3,4",//允许观看的好友
     *  "is_recommend":"0",//是否推荐
     *  "pid":"父级ID",
     *  "pid_name":"父级名称"
     *  },
     *"list":[
     *      { "id":"图片id",
     *      "img_path":"图片地址",
     *      "is_collection":"1",//是否已收藏 0:否, 1:是
     *      "width":"宽度",
     *      "height":"高度",
     *      },
     *      { "id":"图片id",
     *      "img_path":"图片地址",
     *      "is_collection":"1",//是否已收藏 0:否, 1:是
     *      "width":"宽度",
     *      "height":"高度",
     *      }
     *     ],
     *"album_list":[{专辑信息},{....}]
     *   }
     * }*/
}
