/*
 * Feeds a RecyclerView whose row 0 is a header and whose other rows are lecture entries, all drawn
 * from the single LectureDetailInfo held in info. getItemCount and getItemViewType derive the row
 * types from info, createContentView maps each type to a layout, and bindItemViewHolder fills
 * either the header or a lecture row. Binding the header reaches back into the owning fragment: it
 * stores the header's pager and indicator views in the fragment's fields and gives it a pager
 * adapter built from four-slot pages of seminar tiles. setInfo or addInfo must run before any row
 * shows data, and neither one refreshes the list itself.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.LectureDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.LectureDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity2;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity3;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity4;
import com.rallenor.hahaxiaoyuan.ui.activity.OtherLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OwnLectureSeriesActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.fragment.OnlineLectureFragment;
import com.rallenor.hahaxiaoyuan.view.CirclePageIndicator;
import com.rallenor.hahaxiaoyuan.view.HomePageBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程页面的适配器
 */

public class OnlineCurriculumAdapter extends RecyclerBaseAdapter<Object> {

    /**
     * Row types returned by getItemViewType: LAYOUT_TOP is only ever position 0, LAYOUT_NORMAL is
     * a lecture row, and LAYOUT_NO_DATA fills position 1 when there are no lecture rows.
     */
    private static final int LAYOUT_TOP = 1;
    private static final int LAYOUT_NORMAL = 2;
    private static final int LAYOUT_NO_DATA = 3;

    /**
     * Holds the header data (banner images, seminar list) and the lecture rows; while it is null
     * the list shows only the header and the empty row.
     */
    private LectureDetailInfo info;
    /**
     * Owning fragment whose mViewPager, mIndicator and onlinefunctionadapter fields are written
     * while the header binds.
     */
    private OnlineLectureFragment fragment;

    public OnlineCurriculumAdapter(Context context, OnlineLectureFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Replaces all data at once; the caller has to notify the adapter afterwards for the change to
     * show.
     */
    public void setInfo(LectureDetailInfo info) {
        this.info = info;
    }

    /**
     * Appends a further page of lecture rows: only the first call keeps banner images and
     * seminars, because later calls copy just lecture_list.rows into the object already held.
     */
    public void addInfo(LectureDetailInfo info) {
        if (this.info == null){
            this.info = info;
        }else{
            this.info.lecture_list.rows.addAll(info.lecture_list.rows);
        }
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Header row: nothing is bound while info is null, so the banner and pager are only set up
        // once data has arrived.
        if (viewHolder.getViewType() == LAYOUT_TOP){
            if (info!=null){
                HomePageBanner banner = viewHolder.findViewById(R.id.home_banner);
                // An empty or missing image list leaves the banner as it was.
                if (info.images_list!=null&&info.images_list.size()>0) {
                    banner.refreshBanner(info.images_list);
                }

                // The header's pager and indicator are handed to the fragment so it can drive the
                // pager from outside this adapter.
                fragment.mViewPager = (ViewPager) viewHolder.findViewById(R.id.guide_view_pager);
                fragment.mIndicator = viewHolder.findViewById(R.id.guide_view_pager_indicator);

                // With an empty seminar list no pages are built, and the pager below gets whatever
                // adapter the fragment already holds.
                if (info.seminar_list.size()>0){

                    List<View> mlist = new ArrayList<View>();

                    //计算几页
                    int page = (info.seminar_list.size()+3)/4;

                    // Four tiles per page, rounded up: 9 seminars give (9+3)/4 = 3 pages holding
                    // 4, 4 and 1 tiles.
                    for (int i = 0; i < page; i++) {
                        // Each page is a fresh online_lecture_tab view with four fixed slots;
                        // slots past the end of the list keep whatever the layout defines.
                        View item_tab = LayoutInflater.from(mContext).inflate(R.layout.online_lecture_tab,null);

                        // Seminars left from this page onward; slot k is filled only when size >
                        // k, so the third page of 9 (size 9-8 = 1) fills only its first slot.
                        int size = info.seminar_list.size()-(i)*4;

                        if (size>0) {
                            // A slot's index in seminar_list is its slot number plus four times
                            // the page number.
                            final int index = 0 + (i) * 4;
                            final LectureDetailInfo.SeminarListBean bean = info.seminar_list.get(index);
                            final SimpleDraweeView imageView = item_tab.findViewById(R.id.img_tab1);
                            final TextView textView = item_tab.findViewById(R.id.tv_tab1);

                            imageView.setImageURI(Uri.parse(bean.icon));

                            textView.setText(bean.title);
                            item_tab.findViewById(R.id.ll_tab1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The tile type picks the screen: types 1, 3 and 4 pass id and
                                    // title, type 2 passes only the title, and any other type
                                    // ignores the tap.
                                    switch (bean.type){
                                        case 1:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity1.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 2:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity2.class)
                                                    .putExtra("title",bean.title));
                                            break ;
                                        case 3:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity3.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 4:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity4.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break;
                                    }

                                }
                            });
                        }

                        // Second slot, with the same binding and routing as the first, at index 1
                        // + 4i.
                        if (size>1) {
                            final int index = 1+(i)*4;
                            final LectureDetailInfo.SeminarListBean bean = info.seminar_list.get(index);
                            final SimpleDraweeView imageView = item_tab.findViewById(R.id.img_tab2);
                            final TextView textView = item_tab.findViewById(R.id.tv_tab2);

                            imageView.setImageURI(Uri.parse(bean.icon));

                            textView.setText(bean.title);
                            item_tab.findViewById(R.id.ll_tab2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    switch (bean.type){
                                        case 1:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity1.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 2:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity2.class)
                                                    .putExtra("title",bean.title));
                                            break ;
                                        case 3:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity3.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 4:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity4.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break;
                                    }

                                }
                            });
                        }

                        // Third slot, at index 2 + 4i.
                        if (size>2) {
                            final int index = 2+(i)*4;
                            final LectureDetailInfo.SeminarListBean bean = info.seminar_list.get(index);
                            final SimpleDraweeView imageView = item_tab.findViewById(R.id.img_tab3);
                            final TextView textView = item_tab.findViewById(R.id.tv_tab3);

                            imageView.setImageURI(Uri.parse(bean.icon));

                            textView.setText(bean.title);
                            item_tab.findViewById(R.id.ll_tab3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (bean.type){
                                        case 1:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity1.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 2:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity2.class)
                                                    .putExtra("title",bean.title));
                                            break ;
                                        case 3:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity3.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 4:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity4.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break;
                                    }
                                }
                            });
                        }

                        // Fourth slot, at index 3 + 4i, so a full page covers seminars 4i to 4i+3.
                        if (size>3) {
                            final int index = 3+(i)*4;
                            final LectureDetailInfo.SeminarListBean bean = info.seminar_list.get(index);
                            final SimpleDraweeView imageView = item_tab.findViewById(R.id.img_tab4);
                            final TextView textView = item_tab.findViewById(R.id.tv_tab4);

                            imageView.setImageURI(Uri.parse(bean.icon));

                            textView.setText(bean.title);
                            item_tab.findViewById(R.id.ll_tab4).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (bean.type){
                                        case 1:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity1.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 2:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity2.class)
                                                    .putExtra("title",bean.title));
                                            break ;
                                        case 3:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity3.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break ;
                                        case 4:
                                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity4.class)
                                                    .putExtra("id",bean.id).putExtra("title",bean.title));
                                            break;
                                    }
                                }
                            });
                        }

                        mlist.add(item_tab);
                    }

                    // Each header bind replaces the fragment's pager adapter with a new one, so
                    // the pages match the current seminar list.
                    fragment.onlinefunctionadapter = new OnlineFunctionAdapter(mlist);
                }

                // Runs whether or not pages were rebuilt above, tying the pager and its indicator
                // to the fragment's current adapter.
                fragment.mViewPager.setAdapter(fragment.onlinefunctionadapter);
                fragment.mIndicator.setViewPager(fragment.mViewPager);
                fragment.onlinefunctionadapter.notifyDataSetChanged();
            }
        }else{
            // Covers both LAYOUT_NORMAL and LAYOUT_NO_DATA; when there are no rows, the empty row
            // binds nothing and keeps its inflated layout.
            if (info==null||info.lecture_list.rows.size()==0)return;
            // Shifted by one because row 0 is the header: list position 1 shows rows[0].
            final LectureDetailInfo.LectureListBean.RowsBean bean = info.lecture_list.rows.get(position-1);
            // Type 1 shows its count as 人次 and other types as 人订阅; is_free 1 shows the free tag
            // and hides the price, any other value does the reverse.
            viewHolder.setImageUrl(R.id.imv_currlculum_head,bean.thum)
                    .setVisible(R.id.img_v,bean.is_qua==1)
                    .setText(R.id.tv_currlculum_title,bean.title)
                    .setText(R.id.tv_currlculum_subcrsibe,bean.type==1?bean.number+"人次":bean.number+"人订阅")
                    .setVisible(R.id.tv_free,bean.is_free==1)
                    .setVisible(R.id.tv_price,bean.is_free!=1)
                    .setText(R.id.tv_price,"￥"+bean.price)
                    .setText(R.id.tv_currlculum_chapter,bean.name)
                    .itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Type 1 opens the single lecture detail with id and roomId; type 2 opens a
                    // series screen with the id passed as lecture_id, the own-series screen when
                    // is_my is 1; other types ignore the tap.
                    switch (bean.type){
                        case 1://单次直播
                            mContext.startActivity(new Intent(mContext, LectureDetailActivity.class)
                                    .putExtra("id",bean.id).putExtra("roomId",bean.room_id));
                            break;
                        case 2://系列课
                            if (bean.is_my==1){
                                mContext.startActivity(new Intent(mContext, OwnLectureSeriesActivity.class)
                                        .putExtra("lecture_id",bean.id).putExtra("roomId",bean.room_id));
                            }else{
                                mContext.startActivity(new Intent(mContext, OtherLectureSeriesActivity.class)
                                        .putExtra("lecture_id",bean.id).putExtra("roomId",bean.room_id));
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected int createContentView(int viewType) {
        // Any view type other than TOP or NORMAL falls through to the no-data layout.
        return viewType == LAYOUT_TOP?R.layout.item_online_lecture_top:
                viewType == LAYOUT_NORMAL?R.layout.item_online_lecture:R.layout.item_online_lecture_nodata;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; any other position is a lecture row when rows exist, otherwise
        // the no-data row.
        return position==0?LAYOUT_TOP:info!=null&&info.lecture_list.rows.size()>0?LAYOUT_NORMAL:LAYOUT_NO_DATA;
    }

    @Override
    public int getItemCount() {
        // One header plus one item per lecture, so 5 rows give 6 items; with no info or no rows
        // the count is 2, the header and the no-data row.
        return info!=null&&info.lecture_list.rows.size()>0?info.lecture_list.rows.size()+1:2;
    }

}
