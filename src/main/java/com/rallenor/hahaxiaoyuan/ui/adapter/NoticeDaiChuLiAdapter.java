/*
 * Shows people in a RecyclerView, each as an avatar with a name, and has the same structure and
 * binding as NoticeAdapter. notifySetDatas swaps in a copy of the given list and refreshes the
 * whole view. Rows with an avatar URL load it through Fresco with animation autoplay. Rows with an
 * empty URL show the local btn_more icon labelled "更多". getItemCount returns zero while no list
 * has been set.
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

public class NoticeDaiChuLiAdapter extends RecyclerView.Adapter<NoticeDaiChuLiAdapter.MyViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    public List<AlreadyList> mDatas;

    public int type;
    private ImageView video;
    private boolean isMy;
    private Context context;

    /**
     * The list is copied, so changes the caller makes afterwards need another call here. datas
     * must not be null, and the refresh runs even when the copy is empty.
     */
    public void notifySetDatas(List<AlreadyList> datas) {
        mDatas = new ArrayList<>(datas);
          ZLog.d("ajak话说就是",mDatas.size()+"");
        if (mDatas != null) {
            notifyDataSetChanged();
        }
    }


    /**
     * No list is set here, so mDatas is null and the adapter shows nothing until notifySetDatas
     * runs.
     */
    public NoticeDaiChuLiAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Hands out the internal copy itself; changing it alters the bound data but does not notify
     * the RecyclerView.
     */
    public List<AlreadyList> getDatas() {
        return mDatas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attach set to false keeps the XML layout parameters while
        // leaving attachment to RecyclerView.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.item_chat_campagin_adapter, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // pos comes from RecyclerView and stays below getItemCount, which is the size of mDatas.
        AlreadyList getActivityEnrollListInfo = mDatas.get(pos);

        // A null or empty user_face selects the placeholder branch; otherwise a Fresco controller
        // loads the URL.
        if(!TextUtil.isEmpty(getActivityEnrollListInfo.user_face)){
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(getActivityEnrollListInfo.user_face))
                    .setAutoPlayAnimations(true)
                    .build();
            holder.imageView.setController(controller);
            holder.tv_chat_name.setText(getActivityEnrollListInfo.realname);
        }else{
            // A "res" scheme URI with a resource id as its path is how Fresco loads a local
            // drawable, here the btn_more icon.
            holder.imageView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.btn_more))
                    .build());
            holder.tv_chat_name.setText("更多");
        }

    }

    @Override
    public int getItemCount() {
        // Zero while mDatas is null, so the list can lay out before data arrives.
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
