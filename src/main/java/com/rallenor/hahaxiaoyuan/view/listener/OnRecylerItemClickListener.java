/*
 * Callback that receives the RecyclerView.ViewHolder of a clicked list item.
 */
package com.rallenor.hahaxiaoyuan.view.listener;

import android.support.v7.widget.RecyclerView;

public interface OnRecylerItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder);

}
