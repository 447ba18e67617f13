/*
 * Sends the delete-comment request for one comment id. The user id, comment id and token go two
 * ways. Unfiltered, they fill a DltDynamicCommen object whose encodeRequest output is the posted
 * body. Skipping empty values, they fill a map with a millisecond timestamp, from which DataUtils
 * derives the sign placed in the URL.
 */
package com.rallenor.hahaxiaoyuan.Model;

import android.content.Context;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.DltDynamicCommen;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.net.NewHttpUtil;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class DltDynamicCommenDao extends NewBaseModel {

    public DltDynamicCommenDao(OnResponseCallback callback) {
        super(callback);
    }

    public void sendRequest(Context context, int tg, String comment_id) {
        // Builds the shared NewHttpUtil helper with this context and host before postNewRequest
        // runs.
        new NewHttpUtil.SingletonBuilder(context, Global.new_api_host_debug).build();

        DltDynamicCommen drjson = new DltDynamicCommen();
        drjson.user_id = UserInfoManager.getInstance().getUserInfo().user_id;
        drjson.comment_id = comment_id;
        drjson.token = UserInfoManager.getInstance().getToken();


        Map<String, Object> map = new HashMap<>();
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().user_id)) {
            map.put("user_id", UserInfoManager.getInstance().getUserInfo().user_id);
        }
        if (!TextUtil.isEmpty(comment_id)) {
            map.put("comment_id", comment_id);
        }
        if (!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            map.put("token", UserInfoManager.getInstance().getToken());
        }

        long timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        // Nothing is posted when the sign is empty. With timestamp 12345, for example, the path
        // becomes DLTDYNAMICCOMMENT followed by &timestamp=12345&sign= and the sign.
        if (!TextUtil.isEmpty(DataUtils.getData(map))) {
            postNewRequest(ZooerConstants.ApiPath.DLTDYNAMICCOMMENT + "&timestamp=" + timestamp + "&sign=" + DataUtils.getData(map), drjson.encodeRequest(), tg);
        }

    }


}
