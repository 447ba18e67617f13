/*
 * Lists friend-request MessageInfo items and lets the user answer them through a single
 * DealWithAddFriendsDao, which reports back to this adapter as its OnResponseCallback. On a
 * response code of 1 the hosting ApplyAddFriendsActivity is told to reload its data, so the rows
 * are rebuilt with the new read state. Any other code, or a failed request, shows a toast instead.
 * The adapter therefore has to be constructed with an ApplyAddFriendsActivity as its context.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DealWithAddFriendsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.ApplyAddFriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class TmpRoleAdapter extends RecyclerBaseAdapter<MessageInfo> implements OnResponseCallback {
 
	public TmpRoleAdapter(Context context) {
		super(context);
	}

	@Override
	protected int createContentView(int viewType) {
		return R.layout.item_add_friends;
	}

	@Override
	protected void bindItemViewHolder(BaseViewHolder holder, int position) {

		if (mDatas != null) {

			final MessageInfo info = mDatas.get(position);
			if (info != null) {
				// An empty portrait skips the image call, so the recycled holder keeps its
				// previous picture.
				if (!TextUtil.isEmpty(info.portrait)) {
					holder.setImageUrl(R.id.item_add_head, info.portrait);
				}

				// An is_read of 1 means the request was already handled: both buttons are hidden
				// and status_name is shown in the hint colour. Any other value shows only the
				// agree button and hides the status text.
				if (info.is_read == 1) {
					holder.setVisible(R.id.item_add_refuse, false);
					holder.setVisible(R.id.item_add_agree, false);
					holder.setVisible(R.id.item_add_status, true).setText(R.id.item_add_status, info.status_name).setTextColor(R.id.item_add_status, R.color.color_text_hint);
				}else {
					holder.setVisible(R.id.item_add_refuse, false);
					holder.setVisible(R.id.item_add_agree, true);
					holder.setVisible(R.id.item_add_status, false).setTextColor(R.id.item_add_status, R.color.colorAccent);
				}
				holder.setText(R.id.item_add_name, info.realname).setText(R.id.item_remark, "验证消息 " + info.remark);

				// Agree passes 1 as both the first and last argument, and refuse passes 2,
				// together with item_id and id. Because info is final, each listener captures its
				// own row's message.
				holder.setOnClickListener(R.id.item_add_agree, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dealWithAddFriendsDao.sendDealWithAddFriends(1, info.item_id, info.id,1);
					}
				});
				holder.setOnClickListener(R.id.item_add_refuse, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dealWithAddFriendsDao.sendDealWithAddFriends(2, info.item_id, info.id,2);
					}
				});


			}
		}
	}

	/**
	 * One DAO is shared by every row, and its callbacks all arrive at this adapter's
	 * onRequestSuccess and onRequestFailed.
	 */
	private DealWithAddFriendsDao dealWithAddFriendsDao = new DealWithAddFriendsDao(this);

	@Override
	public void onRequestSuccess(String result, int tag) throws JSONException {
		ShareResponseJson mShareResponseJson = new ShareResponseJson();
		mShareResponseJson.parse(result);
		if (mShareResponseJson.code == 1) {
			((ApplyAddFriendsActivity) mContext).refreshData();
		} else {
			// A code of 1 triggers the activity refresh. The cast above throws ClassCastException
			// if mContext is not an ApplyAddFriendsActivity.
			ToastUtils.getInstance().show(mShareResponseJson.msg);
		}
	}

	@Override
	public void onRequestFailed(String error, int tag) {
		ToastUtils.getInstance().show(error);
	}
}
