/*
 * Posts the token with this object's type and column_id to public/common/discussList through
 * postRequest, passing gt along.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.GetCommentListRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

public class GetCommentListDao extends BaseModel {
	/**
	 * sendRequest reads type and column_id when it runs, so callers must set them first; if left
	 * unset they are sent as null.
	 */
	public String type;
	public String column_id;

	public GetCommentListDao(OnResponseCallback onResponseCallback) {
		super(onResponseCallback);
	}

	public void sendRequest(int gt) {
		GetCommentListRequestJson json = new GetCommentListRequestJson();
		json.token = UserInfoManager.getInstance().getToken();
		json.type=type;
		json.column_id=column_id;
		postRequest("public/common/discussList", json.encodeRequest(), gt);
	}

}
