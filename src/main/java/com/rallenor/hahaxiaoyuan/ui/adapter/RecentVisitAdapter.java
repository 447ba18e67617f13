/*
 * Lists recent visitors with avatar, name and visit day, and can switch every row into a delete
 * mode. setDelete sets one shared flag and rebinds, which shows or hides each row's delete icon.
 * Tapping an icon hands that visitor's other_id to the registered listener.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.VisitorListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class RecentVisitAdapter extends RecyclerBaseAdapter<VisitorListResponseJson.DataBean> {
    private boolean isdelete = false;
    private OnContactClickListener onContactClickListener;

    public RecentVisitAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        VisitorListResponseJson.DataBean wall = getItemData(position);
        holder.setImageUrl(R.id.image, wall.portrait);
        holder.setText(R.id.tv_realname, wall.realname);
        holder.setText(R.id.tv_time, TimeUtils.timeFormart_day(wall.createtime));
        // The listener is set again on every bind, so a recycled view reports the visitor now
        // bound to it. With no listener set, the tap is ignored.
        holder.findViewById(R.id.imv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContactClickListener != null)
                    onContactClickListener.onContactClick(wall.other_id);
            }
        });
        // Visibility follows the shared flag on every bind, so all rows switch together after
        // setDelete.
        if (isdelete) {
            holder.setVisible(R.id.imv_delete, true);
        } else {
            holder.setVisible(R.id.imv_delete, false);
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_recent_visit_adapter;
    }

    /**
     * Receives the other_id of the visitor whose delete icon was tapped.
     */
    public interface OnContactClickListener {
        void onContactClick(String contactId);
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    public void setDelete(boolean isdelete) {
        this.isdelete = isdelete;
        notifyDataSetChanged();
    }
}
