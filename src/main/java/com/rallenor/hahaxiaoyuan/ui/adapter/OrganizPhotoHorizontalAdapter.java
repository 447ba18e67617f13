/*
 * Binds album entries into the horizontal item_joinphoto_horizontal layout, setting only the cover
 * image and the name. setDefaultPhoto stores a photo, time and count in public fields that are
 * separate from mDatas.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.text.SimpleDateFormat;

public class OrganizPhotoHorizontalAdapter extends RecyclerBaseAdapter<GetAlbumBean> {

    public String defauilPhoto;
    public long defaultTime = 0;
    public int defaultCount;


    public OrganizPhotoHorizontalAdapter(Context context) {
        super(context);
    }

    public void setDefaultPhoto(String photo, long creatime, int count) {
        defauilPhoto = photo;
        defaultTime = creatime;
        defaultCount = count;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Returns early on a null or empty list. Beyond that, position is used directly as an
        // index into mDatas.
        if (mDatas == null || mDatas.size() == 0)
            return;
        final GetAlbumBean bean = mDatas.get(position);
        holder.setImageUrl(R.id.id_index_gallery_item_image, bean.cover);
        holder.setText(R.id.id_index_gallery_item_text, bean.name);


    }

    @Override
    protected int createContentView(int viewType) {

        return R.layout.item_joinphoto_horizontal;
    }

    /**
     * Formats a seconds timestamp as yyyy-MM-dd after scaling it to milliseconds, in the same way
     * as OrganizPhotoAdapter.
     */
    private String timeFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(time * 1000);

        return date;
    }
}
