/*
 * Turns an organization album into the photo wall's input. Every photo's img_url goes into
 * KEY_IMG_DATA in album order, and the start index is the photo whose picture_id equals the tapped
 * "BEAN". Both values are written into the intent before PhotoWallActivity's onCreate reads them.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallenor.hahaxiaoyuan.entity.LookPhotoBean;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoListBean;

import java.util.ArrayList;

/**
 * The photo wall for an organization album: pages through all of the album's photos ("ALL"),
 * starting at the tapped one ("BEAN").
 */
public class OrganizationPhotoWallActivity extends PhotoWallActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        LookPhotoListBean all = (LookPhotoListBean) bundle.getSerializable("ALL");
        LookPhotoBean bean = (LookPhotoBean) bundle.getSerializable("BEAN");
        ArrayList<String> imgs = new ArrayList<>();
        int position = bundle.getInt(KEY_POSITION, 0);
        if (all != null) {
            for (int i = 0; i < all.bean.size(); i++) {
                imgs.add(all.bean.get(i).img_url);
                // The last matching photo wins. E.g. with three photos and "BEAN" equal to the
                // second, position becomes 1. With no match, any KEY_POSITION the caller set
                // stays, otherwise 0.
                if (bean != null && bean.picture_id != null && bean.picture_id.equals(all.bean.get(i).picture_id)) {
                    position = i;
                }
            }
        }
        getIntent().putStringArrayListExtra(KEY_IMG_DATA, imgs);
        getIntent().putExtra(KEY_POSITION, position);
        super.onCreate(savedInstanceState);
    }
}
