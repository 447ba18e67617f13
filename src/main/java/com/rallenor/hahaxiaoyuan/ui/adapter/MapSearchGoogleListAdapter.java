/*
 * Lists place search results from MapSearchGoogleListModel by name and formatted address, each
 * with a radio button. A row is checked when its 1-based number equals checkPosition or its name
 * equals checkAddress. Both values are set by the caller and are read again on every bind.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.rallenor.hahaxiaoyuan.Model.MapSearchGoogleListModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class MapSearchGoogleListAdapter extends RecyclerBaseAdapter<MapSearchGoogleListModel> {


    public String getCheckAddress() {
        return checkAddress;
    }

    public void setCheckAddress(String checkAddress) {
        this.checkAddress = checkAddress;
    }

    /**
     * Matched against each result's name. While it is null, name matching is skipped.
     */
    private String checkAddress;
    /**
     * One more than the index of the checked row, so the default 0 matches nothing.
     */
    private int checkPosition;

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public MapSearchGoogleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null) {

            final MapSearchGoogleListModel info = mDatas.get(position);
            if (info != null) {

                RadioButton select_map = holder.findViewById(R.id.select_map);
                holder.setText(R.id.address, info.name);
                holder.setText(R.id.address_detail, info.formatted_address);

                // checkPosition 2 checks the row at index 1. Setting the state in both branches
                // clears any check a recycled radio button carried from another row.
                if (getCheckPosition() == position + 1) {
                    select_map.setChecked(true);
                } else {
                    select_map.setChecked(false);
                }
                // Runs after the position rule and can only set a check, so a name match and a
                // position match on different rows leave both checked.
                if (getCheckAddress() != null) {
                    if (getCheckAddress().equals(info.name)) {
                        select_map.setChecked(true);
                    }
                }


            }
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_map_list;
    }
}
