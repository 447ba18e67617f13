/*
 * Lists photo albums, optionally preceded by a single header view at adapter position 0. When a
 * header is set, every data position shifts by one: getItemCount adds one, getItemViewType reports
 * TYPE_HEADER for position 0, and getRealPosition subtracts one before indexing mDatas. Each album
 * row shows a rounded cover, the name, the photo count and the update day. Taps on a row are
 * throttled to one per two seconds and passed to the registered OnItemClickListener with the data
 * index and the album.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class JoinPhotolistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type values from getItemViewType; TYPE_HEADER is returned only while
     * mHeaderView is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * The adapter owns this list; addDatas copies entries into it rather than keeping the caller's
     * list.
     */
    private List<GetAlbumBean> mDatas = new ArrayList<GetAlbumBean>();
    private View mHeaderView;
    private OnItemClickListener mListener;
    private Context mcontext;

    public JoinPhotolistAdapter(Context mcontext) {
        this.mcontext = mcontext;
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one item inserted at position 0, matching the extra item that getItemCount
        // counts once a header exists.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Replaces rather than appends: the old albums are cleared first, then the whole list is
     * redrawn.
     */
    public void addDatas(List<GetAlbumBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //在这里进行判断，如果我们的position=0，也就是第一个位置，我们就返回TYPE_HEADER
        if (mHeaderView == null) {
            // 没有头部, 普通样式
            return TYPE_NORMAL;
        }
        // With a header and three albums, the count is 4: position 0 is the header and positions 1
        // to 3 are album rows.
        if (position == 0) {
            // 头部样式
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the caller's view instead of inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_photo_llist, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //如果是头部，我们不需要做什么，如果是普通数据，就将数据附上去
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the holder's layout position rather than the bind argument; with a header, layout
        // position 2 maps to mDatas index 1.
        final int pos = getRealPosition(viewHolder);
        final GetAlbumBean photoListBean = mDatas.get(pos);
        // The count text wraps count_num in "共…张照片". updatetime is parsed as a long and formatted
        // by TimeUtils.timeFormart_day.
        if (viewHolder instanceof Holder) {
            //设置图片
            ((Holder) viewHolder).publish_photo_first_photo.setImageURI(photoListBean.cover);

            //设置相册名
            ((Holder) viewHolder).photo_name.setText(photoListBean.name);

            //设置相册文件总数
            ((Holder) viewHolder).photo_count.setText("共" + photoListBean.count_num + "张照片");

            //设置相册创建时间
            long l = Long.parseLong(photoListBean.updatetime);
            ((Holder) viewHolder).photo_create_time.setText("相册更新于" + TimeUtils.timeFormart_day(l));

            // Every bind subscribes a new click stream on the row. throttleFirst lets the first
            // tap through and drops further taps for two seconds, and pos and the album are
            // captured at bind time.
            RxView.clicks(viewHolder.itemView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mListener.onItemClick(pos, photoListBean);
                        }
                    });
        }
    }

    /**
     * 获取RecyclerView item 的实际位置
     *
     * @return 实际位置
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Subtracting one undoes the header offset; without a header, the layout position is the
        // data index.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas .size():mDatas .size()+1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GetAlbumBean photoListBean);
    }

    /**
     * One holder class serves both view types. For the header view the constructor returns early
     * and leaves every field null, and onBindViewHolder returns before using them for the header
     * position.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView photo_name;
        SimpleDraweeView publish_photo_first_photo;
        TextView photo_count;
        TextView photo_create_time;

        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            photo_name = (TextView) itemView.findViewById(R.id.photo_name);
            publish_photo_first_photo = (SimpleDraweeView) itemView.findViewById(R.id.publish_photo_first_photo);
            photo_count = (TextView) itemView.findViewById(R.id.photo_count);
            photo_create_time = (TextView) itemView.findViewById(R.id.photo_create_time);
            SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.publish_photo_first_photo);
            // Gives all four cover corners a radius of 10 pixels and uses the same failure
            // drawable as both placeholder and error image.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(10.0f, 10.0f, 10.0f, 10.0f);
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(mcontext.getResources())
                    .setRoundingParams(roundingParams)
                    .setFailureImage(R.drawable.icon_news_img_failure)
                    .setPlaceholderImage(R.drawable.icon_news_img_failure)
                    .build();
            draweeView.setHierarchy(hierarchy);

        }

    }
}
