/*
 * Lists MessageInfo entries as invite rows with agree and refuse buttons. A button tap goes to a
 * DealWithJoinOrganizDao, which reports back through this adapter as its OnResponseCallback. On
 * success the hosting OrganizInviteActivity reloads the list; otherwise the server message or the
 * error text is shown as a toast. A row's buttons and status change only after that refresh, never
 * directly on tap.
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
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizInviteActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import org.json.JSONException;

public class OrganizInviteAdapter extends RecyclerBaseAdapter<MessageInfo> implements OnResponseCallback {

    /**
     * Created once in the constructor with this adapter as the callback, so one DAO serves every
     * row and each reply arrives at onRequestSuccess or onRequestFailed here.
     */
    private DealWithJoinOrganizDao dealWithJoinOrganizDao;

    public OrganizInviteAdapter(Context context) {
        super(context);
        dealWithJoinOrganizDao = new DealWithJoinOrganizDao(this);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_organiz_invite;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas != null) {
            final MessageInfo info = mDatas.get(position);
            if (info != null) {
                //显示头像
                if (!TextUtil.isEmpty(info.portrait)) {
                    holder.setImageUrl(R.id.item_invite_head, info.portrait);
                }

                // is_read equal to 1 hides both buttons and shows status_name in the hint colour.
                // Any other value shows the buttons, hides the status and resets its colour to
                // colorAccent.
                if (info.is_read == 1) {
                    holder.setVisible(R.id.item_invite_refuse, false);
                    holder.setVisible(R.id.item_invite_agree, false);
                    holder.setVisible(R.id.item_invite_status, true)
                            .setText(R.id.item_invite_status, info.status_name)
                            .setTextColor(R.id.item_invite_status, R.color.color_text_hint);
                } else {
                    holder.setVisible(R.id.item_invite_refuse, true);
                    holder.setVisible(R.id.item_invite_agree, true);
                    holder.setVisible(R.id.item_invite_status, false).setTextColor(R.id.item_invite_status, R.color.colorAccent);
                }

                //姓名
                holder.setText(R.id.item_invite_name, info.realname);

                holder.setOnClickListener(R.id.item_invite_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agree sends 1 as both the first and third arguments, together with the
                        // item_id and the message id. The refuse handler below sends 2 in the same
                        // two places.
                        dealWithJoinOrganizDao.sendDealWithOpera(1, info.item_id, 1, info.id);
                    }
                });
                holder.setOnClickListener(R.id.item_invite_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealWithJoinOrganizDao.sendDealWithOpera(2, info.item_id, 2, info.id);
                    }
                });
            }
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ShareResponseJson shareResponseJson = new ShareResponseJson();
        shareResponseJson.parse(result);
        // On code 1 the context is cast to OrganizInviteActivity and told to refresh, so this
        // adapter must be created with that activity as its context, or the cast throws
        // ClassCastException.
        if (shareResponseJson.code == 1) {
            ((OrganizInviteActivity) mContext).refreshData();
        } else {
            ToastUtils.getInstance().show(shareResponseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The failure text from the DAO is toasted as given.
        ToastUtils.getInstance().show(error);
    }
}
