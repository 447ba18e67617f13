/*
 * Lists albums with a cover, name, creation date and photo count, where row 0 always shows the
 * default album built from setDefaultPhoto's values instead of its own entry. Rows whose entry has
 * type 2 show the photo_limit marker, and row 0 is included in that check.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PhotoListDetails;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.text.SimpleDateFormat;

public class PublishPhotoListAdapter extends RecyclerBaseAdapter<PhotoListDetails> {
    /**
     * Values for the default album in row 0; until setDefaultPhoto is called, row 0 shows the
     * failure image, the date for time 0 and a count of 0.
     */
    public long defaultTime = 0;
    public String defauilPhoto;
    public int defaultCount;

    public PublishPhotoListAdapter(Context context) {
        super(context);
    }


    /**
     * Only stores the values; row 0 shows them once it is bound again.
     */
    public void setDefaultPhoto(String photoUrl,long creatime,int count){
            defauilPhoto = photoUrl;
            defaultTime = creatime;
        defaultCount = count;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        PhotoListDetails photoListDetails = mDatas.get(position);
        // Row 0 ignores its entry's display fields, but mDatas still needs an entry there for the
        // type check below.
        if (position == 0){
            //默认相册
            if (!TextUtil.isEmpty(defauilPhoto)) {
                holder.setImageUrl(R.id.publish_photo_first_photo, defauilPhoto);
            }else{
                holder.setImageUrl(R.id.publish_photo_first_photo, new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.icon_news_img_failure))
                        .build());
            }
            holder.setText(R.id.photo_name, "默认相册");
            holder.setText(R.id.photo_create_time, timeFormat(defaultTime));
            holder.setText(R.id.photo_count, defaultCount + "张");
        }else {
            holder.setImageUrl(R.id.publish_photo_first_photo, photoListDetails.photo);
            holder.setText(R.id.photo_name, photoListDetails.name);
            holder.setText(R.id.photo_create_time, timeFormat(photoListDetails.createtime));
            holder.setText(R.id.photo_count, photoListDetails.count + "张");
        }

        // The type is read from the entry even for row 0, whose other fields are not shown.
        if (2 == photoListDetails.type){
            holder.setVisible(R.id.photo_limit, true);
        }else {
            holder.setVisible(R.id.photo_limit, false);
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_publish_photo_llist;
    }

    // time is in seconds
    private String timeFormat(long time) {
        // A new formatter is made on each call and uses the device's default time zone; the
        // seconds are multiplied by 1000 for milliseconds, e.g. 1500 becomes 1,500,000 ms.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time * 1000);
    }
}
