/*
 * Lists people by name and avatar, with row buttons that start a private chat, send an SMS or call
 * the person's tel number. Three setters configure the list before binding: whether the reason
 * link is visible, and the type and column id that the link passes to the reason screen together
 * with the person's user id.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.ui.activity.LookReasonActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.CallUtils;

public class PersonnelAdapter extends RecyclerBaseAdapter<PeopleInfo> {
    /**
     * Controls only the link's visibility; its click listener is attached whether or not the link
     * is shown.
     */
    private boolean isShowReason;
    /**
     * Read when the link is tapped, not when the row is bound, so a later setType or setColumn_id
     * still affects rows already shown.
     */
    private int type;
    private String column_id;

    public void setShowReason(boolean showReason) {
        isShowReason = showReason;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public PersonnelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Only null is checked; position is assumed to lie within mDatas.
        if (mDatas == null) {
            return;
        }
        final PeopleInfo info = mDatas.get(position);
        holder.setText(R.id.tv_name, info.realname);

        // An empty portrait shows the bundled default head through a res: URI whose path is the
        // drawable's resource id.
        if (TextUtil.isEmpty(info.portrait)) {
            holder.setImageUrl(R.id.item_img, new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.icon_default_head))
                    .build());
        } else {
            holder.setImageUrl(R.id.item_img, info.portrait);
        }
        holder.setOnClickListener(R.id.img_contact, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IMKitUtils.startPrivateChat(mContext, info.user_id, info.realname, "private");
            }
        });
        holder.setOnClickListener(R.id.img_sms, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.sendSMS(mContext, info.tel);

            }
        });
        holder.setOnClickListener(R.id.img_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(info.tel, mContext);

            }
        });


        // Visibility is set in both branches because row views are reused and may still carry the
        // previous row's state.
        if (isShowReason) {
            holder.setVisible(R.id.tv_look_reason, true);
        } else {
            holder.setVisible(R.id.tv_look_reason, false);
        }
        holder.setOnClickListener(R.id.tv_look_reason, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason screen gets the configured type and column_id, and other_id holds
                // this person's user id.
                Intent intent = new Intent(mContext, LookReasonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("column_id", column_id);
                bundle.putString("other_id", info.user_id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_layout_personnel;
    }
}
