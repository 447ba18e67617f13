/*
 * Draws a row of attachment thumbnails from path or URI strings, and type decides how each cell is
 * drawn: 1 gives a video frame, 2 gives a voice badge over the image, and any other value gives a
 * plain image. An empty string shows a fixed placeholder icon instead. Each cell is sized to a
 * fifth of the screen width, and the layout resource id doubles as the view type.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SendPhotoListAdapter extends RecyclerBaseAdapter<String> {

    private ImageView video;
    private Context context;

    private boolean isMy;
    /**
     * Applies to every cell and is read on each bind, so set it before the list is bound or
     * refresh the list afterwards.
     */
    public int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SendPhotoListAdapter(Context context, boolean isMy) {
        super(context);
        this.context = context;
        this.isMy = isMy;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // wall is the item's path or URI string; an empty string means a placeholder cell.
        String wall = getItemData(position);
        ZLog.d("dd酷酷酷","" + getDatas().size());
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.findViewById(R.id.image);
        SimpleDraweeView video_image = (SimpleDraweeView) holder.findViewById(R.id.video_image);
        SimpleDraweeView voice_image = (SimpleDraweeView) holder.findViewById(R.id.voice_image);
        ViewGroup.LayoutParams lp1 = simpleDraweeView.getLayoutParams();
        // Makes the cell square at a fifth of the screen width, so a 1080 px wide screen gives 216
        // by 216. mContext must be an Activity, or the cast throws.
        lp1.width = MyUtils.phoneWidth((Activity) mContext) / 5;
        lp1.height = lp1.width;
        simpleDraweeView.setLayoutParams(lp1);
        if (!TextUtil.isEmpty(wall)) {

            if (1 == getType()) {
                // For video, a frame is taken from the file on the binding thread and shown
                // centered, with a play badge on top.
                android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();

                try {
                mmr.setDataSource(wall);

                Bitmap bitmap = mmr.getFrameAtTime();
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
                simpleDraweeView.setImageBitmap(bitmap);
                video_image.setVisibility(View.VISIBLE);
                video_image.setImageResource(R.mipmap.icon_release_videoplay);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                try { mmr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            } else if(2== getType())
            {
                voice_image.setVisibility(View.VISIBLE);
                voice_image.setImageResource(R.mipmap.icon_release_record);
                // In type 2 the string is parsed as a URI exactly as given, with no fallback for
                // plain file paths.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(wall)).setAutoPlayAnimations(true).build();
                simpleDraweeView.setController(draweeController);

            }else {

                Uri uri = Uri.parse(wall);
                // A bare path such as /sdcard/a.jpg has no scheme, so it is turned into a file URI
                // before being handed to Fresco.
                if (uri.getScheme() == null) {
                    uri = Uri.fromFile(new java.io.File(wall));
                }
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
                simpleDraweeView.setController(draweeController);

            }
        } else {
            // Placeholder cells hide the badge that belongs to the current type, because a
            // recycled cell may still show one, and then load the bundled icon through a res: URI.
            if (1 == getType()) {
                video_image.setVisibility(View.GONE);
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());

            } else if(2== getType()){
                voice_image.setVisibility(View.GONE);
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());
            } else
            {
                video_image.setVisibility(View.GONE);
                voice_image.setVisibility(View.GONE);
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_release_tianjia)).build());

            }
        }

    }

    @Override
    protected int createContentView(int viewType) {

        // The view type is used directly as the layout id; getItemViewType supplies the layout
        // resource id as that type.
        return viewType;
    }

    public int getItemViewType(int position) {
        // Every position gets the same type, so all cells share one layout.
        return R.layout.item_recent_photolist_adapter1;

    }

}
