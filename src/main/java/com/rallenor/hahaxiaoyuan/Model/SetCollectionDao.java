/*
 * Posts a set_type, plus whichever of dynamic_id, article_id and album_id is given, for the
 * logged-in user to the SETCOLLECTION path via postNewRequest. A SetCollectionJson carries these
 * values as the encoded body. A parallel map with the same keys plus a millisecond timestamp goes
 * to DataUtils.getData to produce the sign in the URL.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.SetCollectionJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：收藏相关操作
 *
 */

public class SetCollectionDao extends NewBaseModel {

    public SetCollectionDao(OnResponseCallback callback) {
        super(callback);
    }

    /**
     * The four Strings after gt are optional, and any empty one is left off both the body object
     * and the sign map. For example, passing only set_type and article_id sends user_id, set_type,
     * article_id and, when non-empty, the token.
     */
    public void sendRequest(Context context, int gt, String set_type, String dynamic_id, String article_id, String album_id) {
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();
        SetCollectionJson requestJson = new SetCollectionJson();
        requestJson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        if (!TextUtil.isEmpty(set_type)) {
            requestJson.set_type = set_type;
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            requestJson.dynamic_id = dynamic_id;
        }
        if (!TextUtil.isEmpty(article_id)) {
            requestJson.article_id = article_id;
        }
        if (!TextUtil.isEmpty(album_id)) {
            requestJson.album_id = album_id;
        }
        // The token goes onto the body only when non-empty, the same check used for the map below,
        // so body and sign agree on that key.
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            requestJson.token = UserInfoManager.getInstance().getToken();
        }

        Map<String, Object> myMap = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            myMap.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(set_type)) {
            myMap.put("set_type", set_type);
        }
        if (!TextUtil.isEmpty(dynamic_id)) {
            myMap.put("dynamic_id", dynamic_id);
        }

        if (!TextUtil.isEmpty(article_id)) {
            myMap.put("article_id", article_id);
        }
        if (!TextUtil.isEmpty(album_id)) {
            myMap.put("album_id", album_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            myMap.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        myMap.put("timestamp", timestamp);

        // An empty getData result posts nothing. Otherwise the URL timestamp is the same value put
        // into the map, and the sign is recomputed from the unchanged map.
        if (!TextUtil.isEmpty(DataUtils.getData(myMap))) {

            postNewRequest(ZooerConstants.ApiPath.SETCOLLECTION + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(myMap), requestJson.encodeRequest(), gt);
        }

    }

}
