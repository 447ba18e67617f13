/*
 * Shows comments on a video, each with its author, text, a host or guest remark, a portrait and an
 * image grid. executeDiff takes a new list: on the first load it replaces the data and refreshes
 * the parent adapter. After that it hands the old and new lists to DiffCallBack, which compares
 * items through areItemsTheSame and areContentsTheSame and then calls onUpdate. onUpdate sends the
 * changes to the parent adapter and only then stores the new list. Each comment's images go into a
 * nested VideoCommentImgAdapter whose column count depends on how many images there are.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.VideoCommentInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.DiffCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentAdapter extends RecyclerBaseAdapter<Object> implements DiffCallBack.OnDataChangeListener<Object> {


    private int is_comment=1;

    /**
     * When true, binding writes nothing, so the rows show only their layout's defaults.
     */
    private boolean isNull;
    /**
     * The change notices from diffing go to this outer adapter and not to this one; executeDiff
     * sets it before any diff starts.
     */
    private RecyclerView.Adapter parentAdapter;
    private Map<Integer, BaseViewHolder> clickLikeMap = new HashMap<>();
    private DiffCallBack diffCallBack = new DiffCallBack().setOnDataChangeListener(this);



    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setIsComment(int is_comment) {
        this.is_comment = is_comment;
    }



    public VideoCommentAdapter(Context context) {

        super(context);

    }

    public Map<Integer, BaseViewHolder> getClickLikeMap() {
        return clickLikeMap;
    }

    @Override
    public boolean areItemsTheSame(Object oldT, Object newT) {
        boolean isSame = false;
        if (oldT instanceof VideoCommentInfo && newT instanceof VideoCommentInfo) {
            VideoCommentInfo oldD = (VideoCommentInfo) oldT;
            VideoCommentInfo newD = (VideoCommentInfo) newT;
            isSame = oldD.id == newD.id;
        }
        return isSame;
    }

    @Override
    public boolean areContentsTheSame(Object oldT, Object newT) {
        boolean isSame = false;
        if (oldT instanceof VideoCommentInfo && newT instanceof VideoCommentInfo) {
            VideoCommentInfo oldD = (VideoCommentInfo) oldT;
            VideoCommentInfo newD = (VideoCommentInfo) newT;
            if (oldD != null && newD != null) {
                isSame = oldD.desc.equals(newD.desc)
                        && oldD.portrait.equals(newD.portrait)
                        && oldD.realname.equals(newD.realname)
                ;
            }
        }
        return isSame;
    }

    @Override
    public void onUpdate(DiffUtil.DiffResult diffResult, List<Object> arrayList) {
        // The parent adapter is notified first, and setDatas then stores the new list as the
        // current one.
        diffResult.dispatchUpdatesTo(parentAdapter);
        setDatas(arrayList);
    }

    public void executeDiff(List<Object> models, RecyclerView.Adapter parentAdapter) {
        // A null or empty list is ignored, so the current rows stay in place.
        if (models == null || models.isEmpty()) {
            return;
        }

        this.parentAdapter = parentAdapter;
        // A copy is taken so that later changes to the caller's list do not change the list being
        // diffed and stored.
        ArrayList<Object> newDatas = new ArrayList<>(models);
        // The first load has nothing to diff against, so it replaces the data and fully refreshes
        // the parent.
        if (mDatas == null || mDatas.isEmpty()) {
            notifySetDatas(newDatas);
            this.parentAdapter.notifyDataSetChanged();
        } else {
            if (diffCallBack == null) {
                diffCallBack = new DiffCallBack().setOnDataChangeListener(this);
            }
            diffCallBack.setOldDatas(mDatas)
                    .setNewDatas(newDatas)
                    .start();
        }
    }

    /**
     * Rows are only filled when isNull is false, and every item is then cast to VideoCommentInfo.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        final Object obg = mDatas.get(position);


        if (!isNull) {
            VideoCommentInfo dynamic = (VideoCommentInfo) obg;
            if (dynamic == null) return;

            holder.setText(R.id.tv_nick, dynamic.realname).setText(R.id.tv_content, dynamic.desc);
            // is_my equal to 1 shows the host remark; any other value shows the guest remark.
            if(dynamic.is_my==1){
                holder.setText(R.id.tv_remark," (主播)");
            }else{
                holder.setText(R.id.tv_remark," (嘉宾)");
            }
            if (!TextUtil.isEmpty(dynamic.portrait))
                holder.setImageUrl(R.id.sdv_image, dynamic.portrait);
            else {
                holder.setImageUrl(R.id.sdv_image, new Uri.Builder().scheme(
                        "res").path(
                        String.valueOf(R.drawable.icon_default_head)).build());
            }

            holder.setOnClickListener(R.id.sdv_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.img_photo);


            // A null image list hides the grid and ends binding. An empty list also hides it, but
            // binding goes on and falls into the 3-column branch below.
            if (dynamic.imageList == null) {
                recyclerView.setVisibility(View.GONE);
                return;
            } else if (dynamic.imageList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            VideoCommentImgAdapter adapter = null;

            // Two or four images use a 2-column grid half the screen wide, giving a 1×2 or 2×2
            // block. One image uses 2 columns and keeps the current layout params. Any other
            // count, such as 3 or 5, uses 3 columns at full width.
            if (dynamic.imageList.size() == 4 || dynamic.imageList.size() == 2) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewUtils.getScreenWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                recyclerView.setLayoutParams(lp);
                // A new image adapter is made on every bind and given the list both as bigList and
                // as its data.
                adapter = new VideoCommentImgAdapter(mContext);
                adapter.setBigList(dynamic.imageList);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else if (dynamic.imageList.size() == 1) {

                adapter = new VideoCommentImgAdapter(mContext);
                adapter.setBigList(dynamic.imageList);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                adapter = new VideoCommentImgAdapter(mContext);
                adapter.setBigList(dynamic.imageList);
                recyclerView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                recyclerView.requestLayout();
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            if (adapter != null) {
                //存图片
                adapter.setDatas(dynamic.imageList);
                recyclerView.setAdapter(adapter);
            }


        }
    }

    @Override
    protected int createContentView(int viewType) {
        // getItemViewType returns the layout resource id, so the view type is used directly as the
        // layout to inflate.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_video_comment;
    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is passed to the inherited item listener with the holder's position, when
                // a listener is set.
                if (listener != null) listener.onItemClick(holder, holder.getPostion(), v, null);
            }
        });
    }
}
