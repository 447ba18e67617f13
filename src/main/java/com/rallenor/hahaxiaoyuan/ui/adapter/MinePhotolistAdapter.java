/*
 * Shows a list of albums in a RecyclerView, with an optional header view at adapter position 0.
 * When a header is set, getItemViewType, getItemCount and getRealPosition all shift by one, so
 * adapter position n maps to album index n-1. onBindViewHolder skips the header and fills each
 * album row with cover, name, photo count and formatted update time. Album clicks are throttled
 * and passed to the registered OnItemClickListener with the data index and the album. addDatas
 * replaces the whole list rather than appending to it.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MinePhotolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing album list, replaced wholesale by addDatas; when a header exists it is never indexed
     * directly by adapter position.
     */
    private List<GetAlbumBean> mDatas = new ArrayList<>();
    /**
     * Optional header; when non-null it takes adapter position 0 and every album moves down by
     * one.
     */
    private View mHeaderView;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, GetAlbumBean photoListBean);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView a row appeared at position 0, so the existing album rows shift
        // down instead of being rebound in place.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<GetAlbumBean> listDatas) {
        // Clearing first makes this a replace, not an append; an empty list empties the adapter,
        // leaving only the header if one is set.
        mDatas.clear();
        mDatas.addAll(listDatas);
        notifyDataSetChanged();
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is an album row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Reuses the single header view instance; the Holder constructor recognises it by
            // identity and skips the findViewById lookups.
            return new Holder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcent_photo_llist, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是头部view，直接返回，无需绑定数据
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Example: with a header, layout position 3 maps to mDatas index 2.
        final int pos = getRealPosition(holder);
        final GetAlbumBean photoListBean = mDatas.get(pos);
        if (holder instanceof Holder) {
            ((Holder) holder).publish_photo_first_photo.setImageURI(photoListBean.cover);
            ((Holder) holder).photo_name.setText(photoListBean.name);
            ((Holder) holder).photo_count.setText("共" + photoListBean.count_num + "张照片");
            // updatetime is held as a string and must parse as a long; a non-numeric value throws
            // NumberFormatException here.
            long create_time = Long.parseLong(photoListBean.updatetime);
            ((Holder) holder).photo_create_time.setText("相册更新于" + TimeUtils.timeFormart_day(create_time));
            // throttleFirst(2, SECONDS) forwards the first click and drops further clicks for two
            // seconds; pos and photoListBean are captured at bind time.
            RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> mListener.onItemClick(pos, photoListBean));
        }
    }

    /**
     * RecyclerView position对应的实际数据的位置
     *
     * @param viewHolder 当前ViewHolder
     * @return 真实的数据索引
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        // Subtracts the header slot; example: header set, layout position 1 gives index 0.
        return mHeaderView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header when present; example: 4 albums plus a header gives 5.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView publish_photo_first_photo;            //第一张图片
        TextView photo_name;            //相册名称
        TextView photo_count;        //照片数
        TextView photo_create_time;        //更新时间

        public Holder(View itemView) {
            super(itemView);
            // The header holder keeps its album view fields null, and onBindViewHolder never reads
            // them because it returns early for TYPE_HEADER.
            if (itemView == mHeaderView) {
                return;
            }
            photo_name = (TextView) itemView.findViewById(R.id.photo_name);
            publish_photo_first_photo = (SimpleDraweeView) itemView.findViewById(R.id.publish_photo_first_photo);
            photo_count = (TextView) itemView.findViewById(R.id.photo_count);
            photo_create_time = (TextView) itemView.findViewById(R.id.photo_create_time);
        }
    }

}
