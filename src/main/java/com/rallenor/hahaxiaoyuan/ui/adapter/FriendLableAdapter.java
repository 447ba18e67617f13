/*
 * Shows a list of user labels where each row has the label name with its member count and an
 * optional line of member names. An optional header view can sit at position 0. When a header is
 * set, every later position shifts by one: getItemCount adds a slot, getItemViewType reports
 * TYPE_HEADER for position 0, and getRealPosition subtracts one to index mDatas. Data only grows
 * through addDatas. Row taps reach OnItemClickListener with the data index and model.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @功能 好友标签列表
 */

public class FriendLableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty in the constructor and only appended to; getmDatas returns this same list, so
     * a caller that changes it must notify the adapter itself.
     */
    private List<GetUserLabelListModel> mDatas;

    public  List<GetUserLabelListModel> getmDatas() {
        return mDatas;
    }

    private OnItemClickListener mListener;

    /**
     * item显示类型
     */
    public static final int TYPE_HEADER = 0;  //头部

    public static final int TYPE_NORMAL = 1;  //普通

    /**
     * When non-null, it occupies adapter position 0 and is wrapped as-is in a Holder instead of a
     * layout being inflated.
     */
    private View mHeaderView;

    public FriendLableAdapter() {
        this.mDatas = new ArrayList<>();

    }

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    /**
     * 设置头部视图
     */
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The header takes position 0, so every data row moves down one slot.
        notifyItemInserted(0);
    }

    /**
     * 获取头部视图
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 更新列表
     */
    public void addDatas(List<GetUserLabelListModel> datas) {
        // Appends rather than replaces; ArrayList.addAll throws on a null argument.
        mDatas.addAll( datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {    //没有头部，都是普通条目
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该是头部
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_lable, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header row has no model to bind.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // For example, with a header set, layout position 3 maps to mDatas index 2; without one it
        // maps to index 3.
        final int pos = getRealPosition(viewHolder);
        final GetUserLabelListModel info = mDatas.get(pos);

        if (viewHolder instanceof Holder) {
            ((Holder) viewHolder).tv_lable_title.setText(info.label+" ("+info.count_member+")");
            // When there are no member names, that line is hidden so the row shows only the title
            // and count.
            if(!TextUtil.isEmpty(info.user_realnames)){
                ((Holder)viewHolder).tv_lable_name.setVisibility(View.VISIBLE);
                ((Holder)viewHolder).tv_lable_name.setText(info.user_realnames);
            }else {
                ((Holder)viewHolder).tv_lable_name.setVisibility(View.GONE);
            }

        }

        // The stream captures pos and info as they were at bind time; throttleFirst lets the first
        // click through and drops any further clicks in the following two seconds.
        if (mListener != null) {
            RxView.clicks(viewHolder.itemView)
                    .throttleFirst(2, TimeUnit.SECONDS) //两秒钟之内只取一个点击事件，防抖操作
                    .subscribe(ignored -> mListener.onItemClick(pos,info));
        }
    }

    //这个方法是用来获取真实位置的
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position, not the position argument passed to onBindViewHolder.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header when it is present.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }


    class Holder extends RecyclerView.ViewHolder {


        /**
         * item布局中的控件
         */
        TextView tv_lable_title;
        TextView tv_lable_name;


        /**
         * The header holder wraps mHeaderView itself, so its two text fields stay null;
         * onBindViewHolder returns before touching them for the header.
         */
        public Holder(View itemView) {
            super(itemView);
            //如果是headerview,不进行findviewbyid()
            if (itemView == mHeaderView) {
                return;
            }

            tv_lable_title = (TextView) itemView.findViewById(R.id.tv_lable_title);
            tv_lable_name=(TextView)itemView.findViewById(R.id.tv_lable_name);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position,GetUserLabelListModel info);
    }
}
