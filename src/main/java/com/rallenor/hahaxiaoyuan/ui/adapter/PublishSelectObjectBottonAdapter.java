/*
 * Lists the labels under the bottom row of the select-object accordion, each with its title and
 * its members' real names, and lets one label be selected at a time. A tap on a row's add button
 * goes to the host Handler as what=2 with the row position in arg1. A tap on the row itself
 * updates isSelect on the label objects and rebinds.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CommonLabeInfo;
import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class PublishSelectObjectBottonAdapter extends RecyclerBaseAdapter<CommonLabeInfo> {

    public PublishSelectObjectBottonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas!=null){
            final CommonLabeInfo info=mDatas.get(position);
            final StringBuilder sb=new StringBuilder();
            // Names are joined with a trailing space, so members A and B give "A B ". A label with
            // no members shows an empty string.
            for (int i=0;i<info.meberAllInfoList.size();i++){
                MeberAllInfo allInfo=info.meberAllInfoList.get(i);
                sb.append(allInfo.realname+" ");
            }
            holder.setText(R.id.tv_title,info.title)
                    .setText(R.id.tv_realnames,sb.toString());
            if (info.isSelect){
                holder.setImageView(R.id.iv_select_icon,R.drawable.register_identity_selected);
            }else {
                holder.setImageView(R.id.iv_select_icon,R.drawable.register_identity_normal);
            }
            // Forwards this row's position so the host can tell which label should get a new
            // member.
            holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAddMember(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectNotif(info,position);
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_select_object_botton;
    }

    private Handler myHandler;
    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }

    /**
     * myHandler must be set before the add button is tapped; arg1 is the index into this adapter's
     * data.
     */
    private void sendAddMember(int position){
        Message msg=new Message();
        msg.what=2;
        msg.arg1=position;
        myHandler.sendMessage(msg);
    }

    /**
     * Single choice: clears isSelect on every other label, then flips the tapped one, so tapping
     * the selected label again leaves none selected.
     */
    private void setSelectNotif(CommonLabeInfo info, int position){
        for (int i=0;i<mDatas.size();i++){
            if (i!=position){
                mDatas.get(i).isSelect=false;
            }
        }
        if (info.isSelect){
            info.isSelect=false;
        }else {
            info.isSelect=true;
        }
        notifyDataSetChanged();
    }
}
