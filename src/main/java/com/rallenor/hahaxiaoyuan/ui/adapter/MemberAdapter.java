/*
 * Shows members by role name and real name, with a tick icon that a tap on the row toggles. The
 * selection is kept in each MemberlInfo's isSelect flag, so several members can be selected at
 * once and the state survives recycling.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.MemberlInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class MemberAdapter extends RecyclerBaseAdapter<MemberlInfo> {


    public MemberAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (null != mDatas) {
            final MemberlInfo info = mDatas.get(position);
            holder.setText(R.id.tv_role_name, info.role_name).setText(R.id.tv_realname, info.realname);

            final ImageView iv_select_icon = holder.findViewById(R.id.iv_select_icon);
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or
            // not they are selected.
            if(info.isSelect)
                iv_select_icon.setVisibility(View.VISIBLE);
            else
                iv_select_icon.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is final, so the listener flips the model bound in this pass.
                    setIsSelectNotify(info);
                }
            });
        }


    }

    private void setIsSelectNotify(MemberlInfo info) {
        if(info.isSelect)
            info.isSelect = false;
        else
            info.isSelect = true;
        // Rebinds every row so the flipped flag is redrawn, even though only one item changed.
        notifyDataSetChanged();
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_layout_member;
    }
}
