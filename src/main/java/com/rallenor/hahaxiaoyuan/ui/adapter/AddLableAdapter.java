/*
 * Lists tag members, each with a face and a name, in a RecyclerView with an optional header view
 * at position 0. Items come from addDatas into mDatas. When a header is set, every adapter
 * position is one more than its data index, and getItemViewType, onBindViewHolder, getItemCount
 * and Holder all follow that shift. The header view comes from the caller and is reused as it is;
 * only member rows are inflated.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetLabelUserListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签成员列表 (头像和名字), 可带一个头部视图
 */
public class AddLableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;  //头部

    public static final int TYPE_NORMAL = 1;  //普通

    /**
     * Holds member rows only. With a header, a row's data index is its adapter position minus one.
     */
    private List<GetLabelUserListEntity> mDatas;

    private View mHeaderView;

    public AddLableAdapter() {
        this.mDatas = new ArrayList<>();
    }

    /**
     * Returns the live list, so a caller that changes it through this reference must also send the
     * notify call.
     */
    public List<GetLabelUserListEntity> getmDatas() {
        return mDatas;
    }

    /**
     * 设置头部视图
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The header takes position 0 and pushes every member row down by one.
        notifyItemInserted(0);
    }

    /**
     * 追加成员并刷新
     */
    public void addDatas(List<GetLabelUserListEntity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_lable, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Example: with a header and three members, position 1 binds mDatas[0] and position 3
        // binds mDatas[2].
        GetLabelUserListEntity info = mDatas.get(mHeaderView == null ? position : position - 1);
        Holder holder = (Holder) viewHolder;
        holder.tvName.setText(info.realname);
        // A null face URL skips setting the image.
        if (info.user_face != null) {
            holder.ivFace.setImageURI(info.user_face);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three members plus a header give four rows.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivFace;
        TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            // The header has no face or name views, so its holder leaves both fields null, and
            // onBindViewHolder returns before using them.
            if (itemView == mHeaderView) {
                return;
            }
            ivFace = (SimpleDraweeView) itemView.findViewById(R.id.add_lable_face);
            tvName = (TextView) itemView.findViewById(R.id.add_lable_name);
        }
    }
}
