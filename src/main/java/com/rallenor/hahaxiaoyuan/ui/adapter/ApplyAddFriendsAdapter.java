/*
 * Lists friend requests. Handled ones show a status text, and the rest show the agree button. A
 * button tap sends a request through DealWithAddFriendsDao with this adapter as callback. On reply
 * code 1 the hosting ApplyAddFriendsActivity reloads its data; otherwise the server's message is
 * shown.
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

public class ApplyAddFriendsAdapter extends RecyclerBaseAdapter<MessageInfo> implements OnResponseCallback {
    private DealWithAddFriendsDao dealWithAddFriendsDao = new DealWithAddFriendsDao(this);
    public ApplyAddFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas!=null){
            final MessageInfo messageInfo=mDatas.get(position);
            if (messageInfo!=null){
                if(!TextUtil.isEmpty(messageInfo.portrait)){
                    holder.setImageUrl(R.id.item_add_head,messageInfo.portrait);
                }

                // is_read 1 means the request was already handled, so both buttons are hidden and
                // the status name is shown in the hint colour.
                if (messageInfo.is_read==1){
                    holder.setVisible(R.id.item_add_refuse,false);
                    holder.setVisible(R.id.item_add_agree,false);
                    holder.setVisible(R.id.item_add_status,true).setText(R.id.item_add_status,messageInfo.status_name)
                            .setTextColor(R.id.item_add_status,mContext.getResources().getColor(R.color.color_text_hint));
                }else{
                    holder.setVisible(R.id.item_add_refuse,false);
                    holder.setVisible(R.id.item_add_agree,true);
                    holder.setVisible(R.id.item_add_status,false).setTextColor(R.id.item_add_status,mContext.getResources().getColor(R.color.colorAccent));
                }
                // The remark is shown after a fixed label.
                holder.setText(R.id.item_add_name,messageInfo.realname).setText(R.id.item_remark,"验证消息 "+messageInfo.remark);
                holder.setOnClickListener(R.id.item_add_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agree passes 1 as both the first and last argument and refuse passes 2;
                        // what each argument means is set by DealWithAddFriendsDao.
                        dealWithAddFriendsDao.sendDealWithAddFriends(1,messageInfo.item_id,messageInfo.id,1);
                    }
                });

                holder.setOnClickListener(R.id.item_add_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealWithAddFriendsDao.sendDealWithAddFriends(2,messageInfo.item_id,messageInfo.id,2);
                    }
                });
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_add_friends;
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Both actions share this handler because tag is not checked, and either success reloads
        // the whole list.
        ShareResponseJson shareResponseJson=new ShareResponseJson();
        shareResponseJson.parse(result);
        // The cast needs the adapter's context to be an ApplyAddFriendsActivity.
        if (shareResponseJson.code==1){
           ((ApplyAddFriendsActivity)mContext).refreshData();
        }else{
            ToastUtils.getInstance().show(shareResponseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request only shows the error; the list stays as it was.
        ToastUtils.getInstance().show(error);
    }
}
