/*
 * Shows who took part in an item picked by the "id" intent extra, as two grids of tiles, each with
 * an avatar and a name. onCreate sets the title, then initView finds both FlexboxLayouts and sends
 * one details request; a loading dialog stays up until onRequestSuccess or onRequestFailed closes
 * it. On a response with code 1, the response's feedbackList fills attend_no_flex through
 * refusePeople and its signList fills attend_has_flex through signPeople. Any other code shows the
 * response message instead. Both lists start empty and are replaced only by non-empty lists from
 * the response.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizInfoDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizInfoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//参与度界面
public class ParticipationActivity extends BaseActivity implements OnResponseCallback{

    private FlexboxLayout  attend_has_flex;
    private FlexboxLayout  attend_no_flex;
    /**
     * Built during field initialisation and given this activity, which implements
     * OnResponseCallback, so it exists before onCreate runs and can send the request from
     * initView.
     */
    private GetOrganizInfoDetailsDao getOrganizInfoDetailsDao=new GetOrganizInfoDetailsDao(this);
    private List<PeopleInfo> signList=new ArrayList<>();
    private List<PeopleInfo> feedbackList=new ArrayList<>();
    /**
     * Request tag sent with the details request and matched in onRequestSuccess; as a final int
     * with a constant initialiser it can serve as a case label there.
     */
    public final int getTag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participation);
        initTitle();
        initView();
    }

    private void initView() {

        attend_has_flex = (FlexboxLayout) findViewById(R.id.attend_has_flex);
        attend_no_flex = (FlexboxLayout) findViewById(R.id.attend_no_flex);
        // getStringExtra returns null when "id" is absent, and that value is sent unchanged in the
        // request.
        if(getIntent() !=null){
            String id=getIntent().getStringExtra("id");
            showDialogLoading();
            getOrganizInfoDetailsDao.sendGetInfoDetails(getTag,id);
        }
    }

    private void initTitle() {
        setTitle("参与度");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @SuppressLint("WrongConstant")
    private void signPeople() {
        // Old tiles are removed first, so calling this again does not duplicate them; with an
        // empty list the grid stays empty and its visibility is not changed.
        attend_has_flex.removeAllViews();
        if(signList==null || signList.size()<=0){
            return;
        }
        attend_has_flex.setVisibility(View.VISIBLE);
        for (int i=0;i<signList.size();i++){
            PeopleInfo peopleInfo=signList.get(i);
            // A null entry ends the loop, so entries after it get no tile, while tiles already
            // added stay in the grid.
            if(peopleInfo==null){
                return;
            }
            // Each tile is inflated without a parent and added below; an empty name or portrait
            // leaves that view as the item layout defines it.
            View mV = LayoutInflater.from(this).inflate(R.layout.item_participation_flex, null);
            BaseViewHolder holder = new BaseViewHolder(this, mV);
            String realname = peopleInfo.realname;
            if(TextUtil.isEmpty(realname)==false){
                holder.setText(R.id.attend_name, realname);
            }
            String portrait = peopleInfo.portrait;
            if(TextUtil.isEmpty(portrait)==false){
                holder.setImageUrl(R.id.attend_photo, Uri.parse(portrait));
            }
            attend_has_flex.addView(mV);
        }

    }
    private void refusePeople() {
        attend_no_flex.removeAllViews();
        if(feedbackList==null || feedbackList.size()<=0){
            return;
        }
        attend_no_flex.setVisibility(View.VISIBLE);
        for (int i=0;i<feedbackList.size();i++){
            PeopleInfo peopleInfo=feedbackList.get(i);
            if(peopleInfo==null){
                return;
            }
            View mV = LayoutInflater.from(this).inflate(R.layout.item_participation_flex, null);
            BaseViewHolder holder = new BaseViewHolder(this, mV);
            String realname = peopleInfo.realname;
            if(TextUtil.isEmpty(realname)==false){
                holder.setText(R.id.attend_name, realname);
            }
            String portrait = peopleInfo.portrait;
            if(TextUtil.isEmpty(portrait)==false){
                holder.setImageUrl(R.id.attend_photo, Uri.parse(portrait));
            }
            else{
                holder.setImageUrl(R.id.attend_photo, "");
            }
            attend_no_flex.addView(mV);
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case getTag:
                GetOrganizInfoDetailsResponseJson responseJson=new GetOrganizInfoDetailsResponseJson();
                responseJson.parse(result);
                // Only code 1 counts as success; any other code skips both grids and shows msg as
                // a toast.
                if(responseJson.code==1){
                    // A null or empty list keeps the previous list and its tiles, so each grid is
                    // redrawn only when the server sends entries for it.
                    if(responseJson.feedbackList !=null && responseJson.feedbackList.size()>0){
                        feedbackList=responseJson.feedbackList;
                        refusePeople();
                    }
                    if(responseJson.signList!=null && responseJson.signList.size()>0){
                        signList=responseJson.signList;
                        signPeople();
                    }
                }
                else{
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
