package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;

import java.util.List;

/**
 * Letter-sorted contact list with check boxes for picking contacts (the picked names, ids and
 * avatars are kept in realList, userIdList and imgList); the rows are those of
 * RecipientSortAdapter.
 */
public class SortAdapter extends RecipientSortAdapter {

    public SortAdapter(Context mContext, List<ContactSortModel> list) {
        super(mContext, list);
    }
}
