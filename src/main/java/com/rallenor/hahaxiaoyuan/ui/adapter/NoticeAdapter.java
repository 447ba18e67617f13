/*
 * Shows a horizontal list of people, each as an avatar with a name, inside a RecyclerView. Data
 * arrives through notifySetDatas, which replaces the held list with a copy and refreshes every
 * row. Each row with an avatar URL loads it through Fresco. A row without one shows a local "more"
 * icon and the label "更多". Until data is set, mDatas is null and the adapter reports no items.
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
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    public List<AlreadyList> mDatas;

    public int type;
    private ImageView video;
    private boolean isMy;
    private Context context;

    /**
     * Keeps a copy of the caller's list, so later edits to that list are not seen here; datas must
     * not be null. A refresh is requested every time, including when the copy is empty.
     */
    public void notifySetDatas(List<AlreadyList> datas) {
        mDatas = new ArrayList<>(datas);
          ZLog.d("ajak话说就是",mDatas.size()+"");
        if (mDatas != null) {
            notifyDataSetChanged();
        }
    }


    /**
     * mDatas stays null here; getItemCount treats that as zero rows until notifySetDatas is
     * called.
     */
    public NoticeAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter's own copy, so edits made through it change what is bound without
     * triggering a refresh.
     */
    public List<AlreadyList> getDatas() {
        return mDatas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent but not attached, so the layout parameters from the XML apply
        // and RecyclerView can add the view itself.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.item_chat_campagin_adapter, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        AlreadyList getActivityEnrollListInfo = mDatas.get(pos);

        // A non-empty avatar URL gets a controller with animation autoplay, so animated images
        // play as soon as they load.
        if(!TextUtil.isEmpty(getActivityEnrollListInfo.user_face)){
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(getActivityEnrollListInfo.user_face))
                    .setAutoPlayAnimations(true)
                    .build();
            holder.imageView.setController(controller);
            holder.tv_chat_name.setText(getActivityEnrollListInfo.realname);
        }else{
            // Fresco reads a "res" URI whose path is a resource id as a local drawable; here it
            // shows the btn_more mipmap.
            holder.imageView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.btn_more))
                    .build());
            holder.tv_chat_name.setText("更多");
        }

    }

    @Override
    public int getItemCount() {
        // Null-safe so the list can be laid out before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView tv_chat_name;

        public MyViewHolder(View rootView) {
            super(rootView);
            imageView=  (SimpleDraweeView) rootView.findViewById(R.id.image);
            tv_chat_name= (TextView) rootView.findViewById(R.id.tv_chat_name);
        }
    }
}
