/*
 * Shows signed people with face, name and time, plus one label for each count_data entry, laid out
 * in a wrapping FlexboxLayout. The labels are rebuilt from scratch on every bind.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class AlreadyListAdapter extends RecyclerBaseAdapter<AlreadyList> {

    public AlreadyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null && mDatas.size() != 0) {
            AlreadyList bean = mDatas.get(position);
            holder.setImageUrl(R.id.signed_face, bean.user_face);
            holder.setText(R.id.signed_name, bean.realname);
            holder.setText(R.id.tv_sign_time, bean.update_time);
            FlexboxLayout fl= (FlexboxLayout) holder.findViewById(R.id.flex_lable);
            // Removing the old labels first stops a recycled row from collecting labels from
            // earlier rows.
            fl.removeAllViews();
            if(bean.count_data!=null&&bean.count_data.size()>0) {
                for (int i = 0; i < bean.count_data.size(); i++) {
                    // Inflated with a null parent, so the FlexboxLayout gives it default layout
                    // params when it is added; e.g. content "Score" and value 5 show as "Score:
                    // 5".
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_set_lable, null);
                    TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                    BaseViewHolder holder1=new BaseViewHolder(mContext,inflate);
                    holder1.setText(R.id.tv_title,bean.count_data.get(i).content+": "+bean.count_data.get(i).value);
                    fl.addView(inflate);
                }
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_already_list;
    }
}
