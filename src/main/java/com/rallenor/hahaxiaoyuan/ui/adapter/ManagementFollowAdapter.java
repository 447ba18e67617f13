/*
 * Lists recommended follow groups, each with a logo, a name, a follow button and a wrapping row of
 * tag chips built from the space-separated group_tags. The adapter is also the callback of its
 * SetFollowDao, so a tap on the follow button sends a request tagged GUANZHU and the reply comes
 * back through onRequestSuccess. A reply with code 1 calls tuceng on MainActivity.instance; any
 * other code shows the server's message as a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetRecommendFollowGroupModel;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;

public class ManagementFollowAdapter extends RecyclerBaseAdapter<GetRecommendFollowGroupModel> implements OnResponseCallback {

  /**
   * Created with this adapter as its callback, so one dao serves every row.
   */
  SetFollowDao setFollowDao = new SetFollowDao(this);
  public final int GUANZHU = 1;

  public ManagementFollowAdapter(Context context) {
    super(context);
  }


  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, int position) {

    final GetRecommendFollowGroupModel photoListBean = mDatas.get(position);
    if(photoListBean ==null) return;

    holder.setImageUrl(R.id.publish_photo_first_photo, photoListBean.group_logo);
    holder.setText(R.id.photo_name, photoListBean.group_name);
    FlexboxLayout flex_lable=(FlexboxLayout) holder.findViewById(R.id.flex_lable);
    holder.setVisible(R.id.photo_role, false);
    holder.setOnClickListener(R.id.tv_guanzhu, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
                // The group id is turned into a string by concatenating it with an empty string.
                setFollowDao.sendRequest(mContext, GUANZHU, "1", "", "" + photoListBean.group_id);
      }
    });

    // group_tags must be non-null. Splitting on a single space turns "a b" into two chips, while
    // "a  b" also yields an empty chip in the middle.
    String str=photoListBean.group_tags;
    ArrayList<String> tongjixiang=new ArrayList<>();
    if(!"".equals(str)){
      flex_lable.setVisibility(View.VISIBLE);
      String[] result =str .split(" ");
      if(result.length>0) {
        for (int i = 0; i < result.length; i++) {
          tongjixiang.add(result[i]);
        }
      }
    }else{
     flex_lable.setVisibility(View.GONE);
    }
    // Chips are rebuilt only when at least one tag was found; with no tags the layout is hidden
    // instead.
    if(tongjixiang.size()!=0){
      setData(flex_lable,tongjixiang);
    }

  }



  @Override
  protected int createContentView(int viewType) {
    return R.layout.item_management_llist;
  }

  private void setData(FlexboxLayout flex_lable,ArrayList<String> tongjixiang){
    // Clearing first stops a recycled row from keeping the chips of the group it showed before.
    flex_lable.removeAllViews();
    if (tongjixiang==null||tongjixiang.size()<=0){

    }else {
      for (int i = 0 ;i<tongjixiang.size();i++){
        // Each chip is inflated without a parent and then added, and its text is set through a
        // BaseViewHolder wrapper.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_management_set_lable,null);
        final TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        BaseViewHolder item=new BaseViewHolder(mContext,view);
        item.setText(R.id.tv_title,tongjixiang.get(i));
        flex_lable.addView(view);
      }
    }
  }

  @Override
  public void onRequestSuccess(String result, int tag) throws JSONException {
    ShareResponseJson shareResponseJson = new ShareResponseJson();
    shareResponseJson.parse(result);
    // The request tag is not checked, so every success reply goes through this branch.
    if (shareResponseJson.code==1){
      MainActivity.instance.tuceng();
    }else {
      ToastUtils.getInstance().show(shareResponseJson.msg);

    }
  }

  @Override
  public void onRequestFailed(String error, int tag) {

  }
}
