/*
 * Binds recommended groups into item_orgnization_account: logo, name, an intro shortened to 54
 * characters, and prefixed follower, member and view counts.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRecommendListBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OrgnizationAcountAdapter extends RecyclerBaseAdapter<GetGroupRecommendListBean> {
    public OrgnizationAcountAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (null == mDatas || mDatas.size() == 0) return;
        final GetGroupRecommendListBean bean = mDatas.get(position);

        holder.setImageUrl(R.id.signed_face, bean.group_logo);
        holder.setText(R.id.signed_name, bean.group_name);
        // Only intros longer than 54 characters are cut, to the first 54 plus "...". A
        // 60-character intro shows 57 characters, while one of exactly 54 is kept whole. Length
        // counts UTF-16 units, not visible glyphs.
        if (bean.group_intro.length() > 54)

            holder.setText(R.id.tv_group_intro, bean.group_intro.substring(0, 54) + "...");

        else
            holder.setText(R.id.tv_group_intro, bean.group_intro);

        // The count values are appended straight after the "粉丝：", "成员：" and "浏览" prefixes.
        holder.setText(R.id.tv_fans, "粉丝：" + bean.count_follow);
        holder.setText(R.id.tv_member, "成员：" + bean.count_mem);
        holder.setText(R.id.tv_look, "浏览" + bean.count_look);
    }


    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_orgnization_account;
    }
}
