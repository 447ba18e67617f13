/*
 * Reuses RecipientSortAdapter and changes only where the selected count goes.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.ui.activity.SelectContactActivity;

import java.util.List;

/**
 * The letter-sorted contact list with check boxes of RecipientSortAdapter, for picking contacts; the selected count
 * is reported through SelectContactActivity.instance.setRight.
 */
public class SortAdapter extends RecipientSortAdapter {

    public SortAdapter(Context mContext, List<ContactSortModel> list) {
        super(mContext, list);
    }

    @Override
    protected void setRight(int count) {
        // Forwards the count unchanged to the static SelectContactActivity.instance, which must be
        // set before the first selection change.
        SelectContactActivity.instance.setRight(count);
    }
}
