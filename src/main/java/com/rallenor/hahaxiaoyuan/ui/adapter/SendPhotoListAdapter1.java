/*
 * Draws a row of attachment thumbnails from path or URI strings, and type decides how each cell is
 * drawn: 1 gives a video frame, 2 gives a voice badge over the image, and any other value gives a
 * plain image. An empty string shows a fixed upload placeholder. Cells are a fifth of the screen
 * wide, the layout id doubles as the view type, and a progress bar in each cell is hidden only for
 * image and placeholder cells.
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
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class SendPhotoListAdapter1 extends RecyclerBaseAdapter<String> {

    private ImageView video;
    private Context context;

    private boolean isMy;
    /**
     * Applies to every cell and is read on each bind, so set it before binding or refresh the list
     * after changing it.
     */
    public int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SendPhotoListAdapter1(Context context, boolean isMy) {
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
        // Video and type 2 cells never touch this bar, so it stays as the layout or an earlier
        // bind of the recycled view left it.
        ProgressBar  progressBar = (ProgressBar) holder.findViewById(R.id.progressBar);
        ViewGroup.LayoutParams lp1 = simpleDraweeView.getLayoutParams();
        // Makes the cell square at a fifth of the screen width, so a 1080 px wide screen gives 216
        // by 216. mContext must be an Activity, or the cast throws.
        lp1.width = MyUtils.phoneWidth((Activity) mContext) / 5;
        lp1.height = lp1.width;
        simpleDraweeView.setLayoutParams(lp1);
        if (!TextUtil.isEmpty(wall)) {

            if (1 == getType()) {
                // For video, a frame is read from the file on the binding thread and shown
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
                // In type 2 the raw string goes to the holder as given, with no conversion from a
                // plain file path.
                holder.setImageUrl(R.id.image,wall);
            }else {

                Uri uri = Uri.parse(wall);
                // A path with no scheme is wrapped as a file URI before being handed to the
                // holder.
                if (uri.getScheme() == null) {
                    uri = Uri.fromFile(new java.io.File(wall));
                }
                holder.setImageUrl(R.id.image,uri);
                progressBar.setVisibility(View.GONE);

            }
        } else {
            // Placeholder cells always hide the bar, whatever the type.
            progressBar.setVisibility(View.GONE);

            if (1 == getType()) {
                video_image.setVisibility(View.GONE);
                // Each placeholder branch hides the badge for its type, because a recycled cell
                // may still show one, and then loads the bundled upload icon through a res: URI.
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_replease_upload)).build());

            } else if(2== getType()){
                voice_image.setVisibility(View.GONE);
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_replease_upload)).build());
            } else
            {
                video_image.setVisibility(View.GONE);
                voice_image.setVisibility(View.GONE);
                holder.setImageUrl(R.id.image, new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_replease_upload)).build());

            }
        }

    }

    @Override
    protected int createContentView(int viewType) {

        // The view type is the layout resource id that getItemViewType returns.
        return viewType;
    }

    public int getItemViewType(int position) {
        return R.layout.item_recent_photolist_adapter1;

    }

}
