/*
 * Shows albums in a list with an optional header view at adapter position 0, a radio button
 * marking one checked row, and a tap area that opens an album's photos. When a header is set, the
 * item count is the data size plus one, and getRealPosition shifts layout positions down by one to
 * index the data. Checking is driven from outside: tapping rl_view calls the registered listener
 * first, and if checkPosition then equals that row, the adapter records the album's name and id.
 * Albums with id "0" hide iv_view and ignore taps on ll_view.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoListChildActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Null means the list has no header; every position check below depends on this.
     */
    private View mHeaderView;
    /**
     * addDatas replaces the whole contents of this list.
     */
    private List<GetAlbumBean> mDatas = new ArrayList<>();

    public Context mContext;
    private String realName;
    private String realId;
    private String group_id;
    private String is_master;

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    /**
     * An adapter position, counting the header if one is set, compared directly with the position
     * in onBindViewHolder. It defaults to 0, so without a header the first album starts checked,
     * while with a header no album row does.
     */
    private int checkPosition;

    public void setOnRadioButtonClickListener(OnRadioButtonClickListener onRadioButtonClickListener) {
        this.onRadioButtonClickListener = onRadioButtonClickListener;
    }

    private OnRadioButtonClickListener onRadioButtonClickListener;

    public PhotolistAdapter(Context context, String group_id, String is_master) {
        this.mContext = context;
        this.group_id = group_id;
        this.is_master = is_master;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that a row appeared at the top, so existing rows move down by
        // one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<GetAlbumBean> datas) {
        // Clears the list before adding, so each call replaces the albums rather than appending,
        // then refreshes every row.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    /**
     * Name and id of the last album tapped while it was the checked row; null until such a tap.
     */
    public String getRealName() {
        return realName;
    }

    public String getRealId() {
        return realId;
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every position is an album row.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row always wraps the single mHeaderView instance; every other row inflates a
        // fresh album layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new Holder(mHeaderView);
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_llist, parent, false);
        Holder h = new Holder(layout);
        return h;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // The data index comes from the holder's layout position minus the header, e.g. with a
        // header, layout position 3 reads mDatas index 2.
        final GetAlbumBean photoListBean = mDatas.get(getRealPosition(viewHolder));
        // This compares the adapter position, not the data index, matching how checkPosition is
        // stored.
        if (getCheckPosition() == position) {
            ((Holder) viewHolder).select_map.setChecked(true);
        } else {
            ((Holder) viewHolder).select_map.setChecked(false);
        }

        if (viewHolder instanceof Holder) {
            ((Holder) viewHolder).publish_photo_first_photo.setImageURI(photoListBean.cover);
            ((Holder) viewHolder).photo_name.setText(photoListBean.name);
            ((Holder) viewHolder).photo_count.setText("共" + photoListBean.count_num + "张照片");
            ((Holder) viewHolder).photo_count.setVisibility(View.INVISIBLE);
            ((Holder) viewHolder).photo_create_time.setText("相册更新于" + TimeUtils.timeFormart_day(Long.parseLong(photoListBean.updatetime)));
            // The id "0" hides iv_view here, and the same id blocks the ll_view tap below.
            if ("0".equals(photoListBean.id)) {
                ((Holder) viewHolder).iv_view.setVisibility(View.GONE);
            } else {
                ((Holder) viewHolder).iv_view.setVisibility(View.VISIBLE);
            }

            ((Holder) viewHolder).rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener must be registered before any row is tapped; it receives the
                    // adapter position, including the header offset.
                    onRadioButtonClickListener.onRadioButtonClickListener(position, photoListBean);
                    // The name and id are stored only if this row is the checked position after the listener runs.
                    if (getCheckPosition() == position) {
                        setRealName(photoListBean.name);
                        setRealId(photoListBean.id);
                    }
                }
            });

            ((Holder) viewHolder).ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"0".equals(photoListBean.id)) {
                        Intent intent = new Intent(mContext, PhotoListChildActivity.class);
                        intent.putExtra("cid", photoListBean.id);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("is_master", is_master);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Example: with a header, layout position 1 maps to data index 0; without one, positions map
     * unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when one is set.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView photo_name;
        SimpleDraweeView publish_photo_first_photo;
        TextView photo_count;
        TextView photo_create_time;
        RadioButton select_map;
        RelativeLayout rl_view;
        LinearLayout ll_view;
        ImageView iv_view;

        public Holder(View itemView) {
            super(itemView);
            // The header holder skips the lookups and its fields stay null; onBindViewHolder
            // returns for the header position before it touches them.
            if (itemView == mHeaderView) return;
            photo_name = (TextView) itemView.findViewById(R.id.photo_name);
            publish_photo_first_photo = (SimpleDraweeView) itemView.findViewById(R.id.publish_photo_first_photo);
            photo_count = (TextView) itemView.findViewById(R.id.photo_count);
            photo_create_time = (TextView) itemView.findViewById(R.id.photo_create_time);
            select_map = (RadioButton) itemView.findViewById(R.id.select_map);
            rl_view = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
            iv_view = (ImageView) itemView.findViewById(R.id.iv_view);
        }
    }

    /**
     * Callback for a tap on an album row, given the adapter position and the album; it runs before
     * the adapter reads checkPosition.
     */
    public interface OnRadioButtonClickListener {
        void onRadioButtonClickListener(int checkPosition, GetAlbumBean photoListBean);
    }

}
