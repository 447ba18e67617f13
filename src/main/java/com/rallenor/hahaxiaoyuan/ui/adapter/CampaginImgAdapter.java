/*
 * Shows the people enrolled in an activity as tiles with an avatar and a name, loading the avatars
 * through Fresco. notifySetDatas replaces the whole list with a copy of the caller's list, and
 * both getItemCount and onBindViewHolder read that copy. An entry without a face URL is drawn as a
 * fixed resource image with a fixed label instead of a person.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivityEnrollListInfo;

import java.util.ArrayList;
import java.util.List;

public class CampaginImgAdapter extends RecyclerView.Adapter<CampaginImgAdapter.MyViewHolder> {

    /**
     * Public, and also returned by getDatas, so outside code can reach the list the adapter binds
     * from.
     */
    public List<GetActivityEnrollListInfo> mDatas;
    private final Context mContext;

    public int type;
    private final LayoutInflater mLayoutInflater;

    private Context context;
    private ImageView video;
    private boolean isMy;

    public void notifySetDatas(List<GetActivityEnrollListInfo> data) {
        // Because the list is copied, later changes to the caller's list do not reach the rows. A
        // null argument throws NullPointerException from the ArrayList constructor.
        mDatas = new ArrayList<GetActivityEnrollListInfo>(data);
        ZLog.d("ajak说话就是", mDatas.size() + "");
        // An empty list still replaces mDatas, but notifyDataSetChanged is skipped. Rows already
        // on screen stay until something else refreshes the view.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        this.notifyDataSetChanged();
    }

    public CampaginImgAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    public List<GetActivityEnrollListInfo> getDatas() {
        return mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item use the parent's layout params
        // without being added to it here.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.item_chat_campagin_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GetActivityEnrollListInfo getActivityEnrollListInfo = mDatas.get(position);
        if (!TextUtil.isEmpty(getActivityEnrollListInfo.getUser_face())) {
            // Building the controller with autoplay lets animated avatars play once they have
            // loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(getActivityEnrollListInfo.getUser_face()))
                    .setAutoPlayAnimations(true)
                    .build();
            holder.imageView.setController(controller);
            holder.tv_chat_name.setText(getActivityEnrollListInfo.getRealname());
        } else {
            // With the res scheme and the resource id as the path, Fresco loads the btn_more
            // drawable from the app's own resources.
            holder.imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.btn_more)).build());
            holder.tv_chat_name.setText("更多");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until notifySetDatas has been called, since mDatas starts as null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        TextView tv_chat_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            tv_chat_name = (TextView) itemView.findViewById(R.id.tv_chat_name);
        }
    }

}
