/*
 * Shows the members of a group chat room as tiles with a rounded avatar and a real name.
 * notifySetDatas copies the caller's list, and onBindViewHolder binds from that copy. For each row
 * with a face URL it builds a new Fresco hierarchy and controller. A member with no face URL is
 * drawn as the icon_chat_delite resource image.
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
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRoomUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatImgAdapter extends RecyclerView.Adapter<ChatImgAdapter.MyViewHolder> {

    /**
     * Public, and returned by getDatas, so callers can read the bound list directly.
     */
    public List<GetGroupRoomUserInfo> mDatas;
    private final Context mContext;

    public int type;
    private final LayoutInflater mLayoutInflater;

    private Context context;
    private ImageView video;
    private boolean isMy;

    public void notifySetDatas(List<GetGroupRoomUserInfo> data) {
        // Copying the list keeps the caller's later edits out of the adapter. A null argument
        // throws NullPointerException.
        mDatas = new ArrayList<GetGroupRoomUserInfo>(data);
        // With an empty list the data is replaced, but no change notification is sent, so rows on
        // screen are not redrawn by this call.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        this.notifyDataSetChanged();
    }

    public ChatImgAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    public List<GetGroupRoomUserInfo> getDatas() {
        return mDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.item_chat_info_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GetGroupRoomUserInfo getGroupRoomUserInfo = mDatas.get(position);
        if (!TextUtil.isEmpty(getGroupRoomUserInfo.user_face)) {

            // Each corner gets a radius of 8, and RoundingParams takes this value in pixels, so
            // the rounding looks smaller on denser screens.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(8, 8, 8, 8);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            // A new hierarchy on every bind means a reused holder never keeps rounding or a
            // placeholder from an earlier row. The center-cropped placeholder shows until the
            // avatar arrives.
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);
            holder.imageView.setHierarchy(hierarchy);
            // The controller is attached after the hierarchy, so the avatar loads into the rounded
            // view that has the placeholder.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(getGroupRoomUserInfo.user_face))
                    .setAutoPlayAnimations(true)
                    .build();
            holder.imageView.setController(controller);
            holder.tv_chat_name.setText(getGroupRoomUserInfo.realname);
        } else {
            // With the res scheme and the resource id as the path, Fresco loads icon_chat_delite
            // from the app's own resources.
            holder.imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_chat_delite)).build());
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first notifySetDatas, because mDatas starts as null.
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
