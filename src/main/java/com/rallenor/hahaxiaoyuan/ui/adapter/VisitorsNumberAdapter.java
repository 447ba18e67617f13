/*
 * Shows a list of image URL strings in a RecyclerView, one Fresco SimpleDraweeView per row.
 * Callers hand in the list through notifySetDatas, which copies it and refreshes the view.
 * onBindViewHolder then turns each string into a Fresco controller for that row's image.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorsNumberAdapter extends RecyclerView.Adapter<VisitorsNumberAdapter.MyViewHolder> {
    public List<String> mDatas;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    public int type;
    private boolean isMy;
    private ImageView video;
    private Context context;

    public void notifySetDatas(List<String> datas) {
        // Copies the caller's list, so later edits to it do not reach the adapter until
        // notifySetDatas is called again.
        this.mDatas = new ArrayList<>(datas);
        if (mDatas != null){
            notifyDataSetChanged();
        }
    }

    public VisitorsNumberAdapter(Context context) {

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    public List<String> getDatas() {
        return mDatas;
    }


    @Override
    public VisitorsNumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VisitorsNumberAdapter.MyViewHolder myViewHolder = new VisitorsNumberAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.item_visitors_number_adapter, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(VisitorsNumberAdapter.MyViewHolder holder, final int position) {
        final String getActivityEnrollListInfo = mDatas.get(position);
        // Animated images start playing on their own once loaded.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getActivityEnrollListInfo)).setAutoPlayAnimations(true).build();
        holder.imageView.setController(draweeController);

    }

    @Override
    public int getItemCount() {
        // Reports zero rows before the first notifySetDatas call, while mDatas is still null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Expects item_visitors_number_adapter to contain a SimpleDraweeView with the id
            // image.
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);

        }
    }
}
