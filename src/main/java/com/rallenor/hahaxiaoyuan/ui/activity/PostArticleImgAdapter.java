/*
 * RecyclerView adapter that shows square thumbnails, each a fifth of the screen width, for a list
 * of path or URI strings. The type field picks how a string is drawn. Type 1 shows a frame taken
 * from a local video with a play badge. Type 2 loads the URI through Fresco with a record badge.
 * Any other type loads the URI alone. An empty string shows the icon_release_tianjia resource
 * instead, with the badge hidden.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {


    /**
     * Strings bound by position; notifySetDatas replaces it with a copy.
     */
    public List<String> mDatas;
    private final Context mContext;

    private final LayoutInflater mLayoutInflater;
    /**
     * Rendering mode read on every bind; set it before rows are bound, since changing it alone
     * does not redraw.
     */
    public int type;
    private boolean isMy;
    private Context context;
    private ImageView video;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The copy keeps later changes to the caller's list from reaching the adapter. The view is
     * notified only when the copy is non-empty.
     */
    public void notifySetDatas(List<String> list) {
        mDatas = new ArrayList<>(list);
        if (mDatas != null && mDatas.size() > 0)
            notifyDataSetChanged();

    }

    /**
     * The context must be an Activity, because onBindViewHolder casts it to Activity to measure
     * the screen width.
     */
    public PostArticleImgAdapter(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PostArticleImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_recent_photolist_adapter1, parent, false);
        return new PostArticleImgAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostArticleImgAdapter.MyViewHolder holder, int position) {
        // The item at index 24 is left as inflated, with no data or size bound.
        if (position == 24) {

        } else {
            String wall = mDatas.get(position);
            ViewGroup.LayoutParams lp1 = holder.imageView.getLayoutParams();
            // Square cells: a screen width of 1080 gives 216 by 216.
            lp1.width = MyUtils.phoneWidth((Activity) mContext) / 5;
            lp1.height = lp1.width;
            holder.imageView.setLayoutParams(lp1);
            if (!TextUtil.isEmpty(wall)) {
                if (1 == getType()) {
                    // Type 1 reads the string as a local media path and draws the retriever's
                    // representative frame, centred and unscaled; the retriever is released after
                    // use.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(wall);
                    Bitmap bitmap = mmr.getFrameAtTime();
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                    holder.imageView.setImageBitmap(bitmap);
                    holder.video_image.setVisibility(View.VISIBLE);
                    holder.video_image.setImageResource(R.mipmap.icon_release_videoplay);
                    try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                } else if (2 == getType()) {
                    holder.voice_image.setVisibility(View.VISIBLE);
                    holder.voice_image.setImageResource(R.mipmap.icon_release_record);
                    DraweeController mDraweeControllerSongLength = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(wall))
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.imageView.setController(mDraweeControllerSongLength);
                } else {
                    DraweeController mDraweeControllerSongLength = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(wall))
                            .setAutoPlayAnimations(true)
                            .build();
                    holder.imageView.setController(mDraweeControllerSongLength);
                }

            } else {
                if (1 == getType()) {
                    holder.video_image.setVisibility(View.GONE);
                    // A res-scheme URI built from the resource id lets the drawee load the local
                    // icon through the same URI path as remote images.
                    holder.imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());
                } else if (2 == getType()) {
                    holder.voice_image.setVisibility(View.GONE);
                    holder.imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());
                } else {
                    // Only the default type also forces the image visible and hides both badges.
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.video_image.setVisibility(View.GONE);
                    holder.voice_image.setVisibility(View.GONE);
                    holder.imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        SimpleDraweeView video_image;
        SimpleDraweeView voice_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            video_image = (SimpleDraweeView) itemView.findViewById(R.id.video_image);
            voice_image = (SimpleDraweeView) itemView.findViewById(R.id.voice_image);
        }
    }
}
