/*
 * Turns requests to join an organization into list rows and lets the viewer accept or reject each
 * pending one. Each row's buttons call DealWithJoinOrganizDao. The DAO was built with this adapter
 * as its OnResponseCallback, so the reply is handled by onRequestSuccess or onRequestFailed below.
 * On a successful reply the hosting ApplyJoinOrganizActivity reloads, and the rows are bound again
 * with their new read state. Any other reply is shown as a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DealWithJoinOrganizDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MessageInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.ApplyJoinOrganizActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class ApplyJoinOrganizAdapter extends RecyclerBaseAdapter<MessageInfo> implements OnResponseCallback {

    /**
     * One DAO instance serves every row. Rows differ only in the arguments passed on each click.
     */
    private DealWithJoinOrganizDao dealWithJoinOrganizDao;

    public ApplyJoinOrganizAdapter(Context context) {
        super(context);
        dealWithJoinOrganizDao = new DealWithJoinOrganizDao(this);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            final MessageInfo info = mDatas.get(position);
            if (info != null) {
                if (!TextUtil.isEmpty(info.portrait)) {
                    holder.setImageUrl(R.id.item_join_head, info.portrait);
                }
                // The remark line is set in both branches, to an empty string when there is no
                // remark, so a reused row never keeps another request's text.
                if (!TextUtil.isEmpty(info.remark)) {
                    holder.setText(R.id.item_remark, "验证消息 " + info.remark);
                } else {
                    holder.setText(R.id.item_remark, "");
                }
                // An is_read of 1 marks a request already handled: both buttons are hidden and the
                // status name shows in the hint color. Any other value shows the agree button and
                // hides the status.
                if (info.is_read == 1) {
                    holder.setVisible(R.id.item_join_refuse, false);
                    holder.setVisible(R.id.item_join_agree, false);
                    holder.setVisible(R.id.item_join_status, true).setText(R.id.item_join_status, info.status_name).setTextColor(R.id.item_join_status, R.color.color_text_hint);
                } else {
                    holder.setVisible(R.id.item_join_refuse, false);
                    holder.setVisible(R.id.item_join_agree, true);
                    holder.setVisible(R.id.item_join_status, false).setTextColor(R.id.item_join_status, R.color.colorAccent);
                }
                holder.setText(R.id.item_join_name, info.realname);
                holder.setText(R.id.item_join_organiz, info.title);
                holder.setOnClickListener(R.id.item_join_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agree and refuse differ only in the first and third arguments, 1 here
                        // and 2 below. The item_id and id come from the row's MessageInfo, which
                        // is captured as final for the listener.
                        dealWithJoinOrganizDao.sendDealWithOpera(1, info.item_id, 1, info.id);
                    }
                });
                holder.setOnClickListener(R.id.item_join_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealWithJoinOrganizDao.sendDealWithOpera(2, info.item_id, 2, info.id);
                    }
                });
            }
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_join_organiz;
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        // A code of 1 counts as success. The tag is not checked, so agree and refuse replies are
        // handled the same way. mContext must be an ApplyJoinOrganizActivity, or the cast throws
        // ClassCastException.
        if (responseJson.code == 1) {
            ((ApplyJoinOrganizActivity) mContext).refreshData();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure only shows a toast and does not reload the list, so the row keeps its buttons.
        ToastUtils.getInstance().show(error);
    }
}
