/*
 * Binds album entries (GetAlbumBean) into item_publish_photo_llist rows: cover image, name and
 * photo count. The cover view also gets a Fresco hierarchy with rounded corners and a fallback
 * image. The constructor keeps group_id and isCanOpea, and setDefaultPhoto writes a photo, time
 * and count into public fields. Binding reads none of these.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.text.SimpleDateFormat;

public class OrganizPhotoAdapter extends RecyclerBaseAdapter<GetAlbumBean> {

    public String defauilPhoto;
    public long defaultTime = 0;
    public int defaultCount;

    private boolean isCanOpea;
    private int group_id;

    public OrganizPhotoAdapter(Context context, int group_id, boolean isCanOpea) {
        super(context);
        this.group_id = group_id;
        this.isCanOpea = isCanOpea;
    }

    public void setDefaultPhoto(String photo, long creatime, int count) {
        defauilPhoto = photo;
        defaultTime = creatime;
        defaultCount = count;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0)
            return;
        final GetAlbumBean bean = mDatas.get(position);

        holder.setImageUrl(R.id.publish_photo_first_photo, bean.cover);
        holder.setText(R.id.photo_name, bean.name);
        // The count is shown with the "张" suffix, so count_num 12 becomes "12张".
        holder.setText(R.id.photo_count, bean.count_num + "张");
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.findViewById(R.id.publish_photo_first_photo);
        Resources resources = mContext.getResources();
        // A new hierarchy is built on every bind: all four corner radii are 10 px, and the same
        // icon_news_img_failure drawable is used while loading and when loading fails.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                .setRoundingParams(RoundingParams.fromCornersRadii(10, 10, 10, 10))
                .setFailureImage(R.drawable.icon_news_img_failure)
                .setPlaceholderImage(R.drawable.icon_news_img_failure)
                .build();
        simpleDraweeView.setHierarchy(hierarchy);

    }

    @Override
    protected int createContentView(int viewType) {

        return R.layout.item_publish_photo_llist;
    }

    /**
     * time is taken as seconds and multiplied by 1000 to get the milliseconds that
     * SimpleDateFormat expects. It is formatted as yyyy-MM-dd in the device's default time zone,
     * so 86400 gives 1970-01-02 in UTC. The long is boxed to a Long and formatted as a Number.
     */
    private String timeFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(time * 1000);

        return date;
    }
}
