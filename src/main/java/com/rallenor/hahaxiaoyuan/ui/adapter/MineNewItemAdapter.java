/*
 * Fills each message-type row from one GetMsgTypeListBean in the base adapter's list, loading the
 * icon by URL and setting the three texts by view id.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeListBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/**
 * Rows of my message types: icon, type name, intro and the unread count (hidden at 0).
 */
public class MineNewItemAdapter extends RecyclerBaseAdapter<GetMsgTypeListBean> {

    public MineNewItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {
            GetMsgTypeListBean bean = mDatas.get(position);
            holder.setImageUrl(R.id.item_mine_news_icon, bean.icon);
            holder.setText(R.id.item_mine_news_name, bean.msg_type_name);
            holder.setText(R.id.item_mine_news_intro, bean.msg_intro);
            holder.setText(R.id.item_mine_news_unread, bean.count_unread);
            // The badge is hidden only when count_unread is exactly "" or "0"; a null count still
            // leaves it visible, and "3" shows the 3 set on the line above.
            holder.setVisible(R.id.item_mine_news_unread, !"".equals(bean.count_unread) && !"0".equals(bean.count_unread));
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_mine_news;
    }
}
