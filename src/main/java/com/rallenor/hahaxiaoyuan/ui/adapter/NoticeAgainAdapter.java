/*
 * Binds AlreadyList entries into item_notice_again rows, showing each person's avatar and name and
 * a notice label. The label's wording depends on the status passed at construction, and whether it
 * offers a repeat depends on the entry's issend flag. The data list and holder helpers come from
 * RecyclerBaseAdapter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class NoticeAgainAdapter extends RecyclerBaseAdapter<AlreadyList> {
    /**
     * Only "1" selects the 通知 wording; any other value, null included, selects 提醒.
     */
    String status;
    public NoticeAgainAdapter(Context context,String status) {
        super(context);
        this.status=status;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Rows are bound only when mDatas is non-null and non-empty.
        if(null != mDatas && mDatas.size() != 0){
            AlreadyList bean = mDatas.get(position);

            holder.setImageUrl(R.id.signed_face, bean.user_face);
            holder.setText(R.id.signed_name,bean.realname);
            // Example: status "1" with issend "1" gives "再次通知", and status "2" with issend "0"
            // gives "已经提醒"; a null issend counts as not "1".
            if ("1".equals(status)){
                if ("1".equals(bean.issend)){
                    holder.setText(R.id.tv_zaicitianjia,"再次通知");
                }else {
                    holder.setText(R.id.tv_zaicitianjia,"已经通知");
                }
            }else {
                if ("1".equals(bean.issend)){
                    holder.setText(R.id.tv_zaicitianjia,"再次提醒");
                }else {
                    holder.setText(R.id.tv_zaicitianjia,"已经提醒");
                }
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_notice_again;
    }

}
