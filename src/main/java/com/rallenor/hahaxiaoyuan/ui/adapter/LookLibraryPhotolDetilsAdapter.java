/*
 * Binds photo URL strings into a RecyclerView and sizes and styles each Fresco image according to
 * a numeric type string. Type 1 shows one image at full screen width, with its height taken from
 * the matching ImageBean's aspect ratio. Type 3 shows square cells a third of the screen width
 * less 60 px. Every cell, whatever the type, opens LibraryPhotoWallActivity with the photolist
 * given to the constructor and the tapped position.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ImageBean;
import com.rallenor.hahaxiaoyuan.ui.activity.LibraryPhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;

import java.util.ArrayList;

public class LookLibraryPhotolDetilsAdapter extends RecyclerBaseAdapter<String> {


    /**
     * Holds the URL of the row bound most recently; every bind overwrites it, and the click
     * handler does not read it.
     */
    String info;
    private ArrayList<String> imgList = new ArrayList<>();
  private ArrayList<String> photolist=new ArrayList<>();
    /**
     * Image sizes are looked up by the same index as mDatas when type is 1, so this list needs at
     * least as many entries as there are rows in that mode.
     */
    private ArrayList<ImageBean> listImg=new ArrayList<>();
    private String type ;
   /**
    * The lists are kept as passed, not copied; photolist is what the photo wall receives, and type
    * is parsed as an integer at bind time.
    */
   public LookLibraryPhotolDetilsAdapter(Context context,ArrayList<String> photolist,String type,ArrayList<ImageBean> listImg) {
        super(context);
        this.photolist=photolist;
       this.listImg=listImg;
       this.type=type;
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_photo_libarary;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) return;
         info = mDatas.get(position);
        if (info == null) return;
        SimpleDraweeView imv_one_pic=(SimpleDraweeView) holder.findViewById(R.id.img_photo);
       // A non-empty type that is not numeric makes Integer.parseInt throw NumberFormatException.
       // Any number other than 1 or 3 leaves the view's size and hierarchy untouched, but the cell
       // still gets the click handler.
       if(!TextUtil.isEmpty(type)&&Integer.parseInt(type)==1){
           RelativeLayout.LayoutParams arg0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
           arg0.width=UIUtil.getScreenWidth(mContext);
           // Height keeps the source aspect ratio in integer pixels: for a 1080 px screen and an
           // 800x600 image, 1080*600/800 gives 810.
           arg0.height=arg0.width*listImg.get(position).height/listImg.get(position).width;
           imv_one_pic.setLayoutParams(arg0);
           // Both branches build the same rounded hierarchy with a gray border; they differ only
           // in placeholder drawable and cell size.
           RoundingParams roundingParams = new RoundingParams();
           roundingParams.setCornersRadii(15, 15, 15, 15);
           roundingParams.setBorder(mContext.getResources().getColor(R.color.gray_17), 4.0f);
           GenericDraweeHierarchyBuilder builder =new GenericDraweeHierarchyBuilder(mContext.getResources());
           GenericDraweeHierarchy hierarchy = builder.build();
           hierarchy.setRoundingParams(roundingParams);
           hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);
           imv_one_pic.setHierarchy(hierarchy);
           // The URI is set only after the new hierarchy is installed, and auto-play lets animated
           // images run once they have loaded.
           DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(info))
                   .setAutoPlayAnimations(true)
                   .build();
           imv_one_pic.setController(draweeController);
       }else if(!TextUtil.isEmpty(type)&&Integer.parseInt(type)==3){
           RelativeLayout.LayoutParams arg0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
           // Square thumbnail: with a 1080 px screen, (1080-60)/3 gives 340 px for both width and
           // height.
           arg0.width=(UIUtil.getScreenWidth(mContext)-60)/3;
           arg0.height=arg0.width;
           imv_one_pic.setLayoutParams(arg0);

           RoundingParams roundingParams = new RoundingParams();
           roundingParams.setCornersRadii(15, 15, 15, 15);
           roundingParams.setBorder(mContext.getResources().getColor(R.color.gray_17), 4.0f);
           GenericDraweeHierarchyBuilder builder =new GenericDraweeHierarchyBuilder(mContext.getResources());
           GenericDraweeHierarchy hierarchy = builder.build();
           hierarchy.setRoundingParams(roundingParams);
           hierarchy.setPlaceholderImage(R.drawable.bg_220, ScalingUtils.ScaleType.CENTER_CROP);
           imv_one_pic.setHierarchy(hierarchy);
           DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(info))
                   .setAutoPlayAnimations(true)
                   .build();
           imv_one_pic.setController(draweeController);
       }
        // The listener is set again on every bind, so it always reads the position from the holder
        // that is current.
        holder.findViewById(R.id.img_photo).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putStringArrayList("img", photolist);
            // Both puts use the key "position", so the extra ends up holding the holder's position
            // from this later call rather than the 0 written just before.
            bundle.putSerializable("position", holder.getPostion());
            Intent intent = new Intent(mContext, LibraryPhotoWallActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }
}
