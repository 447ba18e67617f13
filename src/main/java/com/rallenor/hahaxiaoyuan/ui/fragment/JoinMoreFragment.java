/*
 * Shows the details of one organization the user has joined, found by the group_id argument, and
 * lets the user open its member list, view its code window or leave it. startLoadView binds the
 * views and sends the details request. onRequestSuccess routes each reply by its tag: detailsTag
 * for the details and dissTag for leaving. The details reply fills the member count, role and
 * portrait row, and caches the image, title and group code that the code window shows later.
 * Leaving goes through a confirmation dialog; a successful reply also finishes
 * JoinOrganizDetailsActivity's static instance when one is set.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DissolutionOrganizationDao;
import com.rallenor.hahaxiaoyuan.Model.OwnOrganizDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CodeViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.ExitOrganizationDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOwnOrganizDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinOrganizDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.JoinOrganizMemberActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

import org.json.JSONException;

public class JoinMoreFragment extends BaseFragment implements View.OnClickListener,OnResponseCallback {


    /**
     * Stays 0 when the fragment has no arguments. The details request, the leave request and the
     * member screen all use it.
     */
    private int group_id;
    private OrganizInfo organizInfo;
    /**
     * codeImg, headImg, titleStr and contextStr stay null until a successful details reply fills
     * them, and they feed showCodeViewWindow.
     */
    private String codeImg;
    private String headImg;
    private String titleStr;
    private String contextStr;
    private CodeViewWindow codeViewWindow;
    protected RelativeLayout myRole;
    protected NestedScrollView mainView;
    protected FlexboxLayout flexHead;
    protected TextView textView;
    protected ImageView imageView;
    protected TextView tvUserNumber;
    protected RelativeLayout reOrganizHead;
    protected TextView textView2;
    protected TextView tvMyRole;
    protected Button btnExitOrganiz;
    /**
     * Created on the exit-button tap, before the dialog opens, so it exists when the confirm
     * button sends the request.
     */
    private DissolutionOrganizationDao dissolutionOrganizationDao;
    protected TextView tvCodeOrganization;
    /**
     * Request tags: the details request is sent with detailsTag and the leave request with
     * dissTag, and onRequestSuccess switches on them.
     */
    public final int detailsTag=1;
    public final int dissTag=2 ;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_join_more, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The order matters: group_id must be read and the views bound before the request, because the
     * reply writes to tvUserNumber, tvMyRole and flexHead.
     */
    @Override
    public void startLoadView() {
        showTitle(false);
        getIntentData();
        initView(rootView);
        showLoading();
        OwnOrganizDetailsDao dao=new OwnOrganizDetailsDao(this);
        dao.sendOrganizationDetails(detailsTag,group_id);
    }

    private void getIntentData() {
        if(getArguments() !=null){
            group_id = getArguments().getInt("group_id");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * Handles taps from the three views registered in initView; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId()==R.id.btn_exit_organiz){
            dissolutionOrganizationDao = new DissolutionOrganizationDao(this);
            ExitOrganizationDialog();
        }else if (view.getId()==R.id.re_organiz_head){
            intent = new Intent(getActivity(), JoinOrganizMemberActivity.class);
            intent.putExtra("group_id",group_id);
            startActivity(intent);
        }else if (view.getId()==R.id.tv_code_organization){
            // The cached group_code gets a label prefix, and type 0 is passed to CodeViewWindow
            // unchanged.
            showCodeViewWindow(codeImg, headImg, titleStr, "组织号:"+contextStr, group_id,0);
        }
    }

    private void initView(View rootView) {
        textView = (TextView) rootView.findViewById(R.id.textView);
        flexHead = (FlexboxLayout) rootView.findViewById(R.id.flex_head);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        tvUserNumber = (TextView) rootView.findViewById(R.id.tv_user_number);
        reOrganizHead = (RelativeLayout) rootView.findViewById(R.id.re_organiz_head);
        reOrganizHead.setOnClickListener(this);
        textView2 = (TextView) rootView.findViewById(R.id.textView2);
        tvMyRole = (TextView) rootView.findViewById(R.id.tv_my_role);
        myRole = (RelativeLayout) rootView.findViewById(R.id.my_role);
        btnExitOrganiz = (Button) rootView.findViewById(R.id.btn_exit_organiz);
        btnExitOrganiz.setOnClickListener(this);
        mainView = (NestedScrollView) rootView.findViewById(R.id.activity_organization_details);
        tvCodeOrganization = (TextView) rootView.findViewById(R.id.tv_code_organization);
        tvCodeOrganization.setOnClickListener(this);
    }

    private void ExitOrganizationDialog(){
        final ExitOrganizationDialog dialog = new ExitOrganizationDialog(getContext());
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener(){
            @Override
            public void onLeftClick() {

            }

            // Only the right button acts: it closes the dialog, shows loading and sends the leave
            // request tagged dissTag, whose reply comes back through onRequestSuccess.
            @Override
            public void onRightClick() {
                dialog.dismiss();
                showLoading();
                dissolutionOrganizationDao.sendDissOrganiz(dissTag,group_id);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Loading is dismissed first for either tag, including when the code is not a success.
        dismissLoading();
        switch (tag){
            case detailsTag:
                GetOwnOrganizDetailsResponseJson responseJson=new GetOwnOrganizDetailsResponseJson();
                responseJson.parse(result);
                // Only code 1 counts as success; any other code shows the server msg. A success
                // with a null organizInfo changes nothing on screen.
                if(responseJson.code==1){
                    if(responseJson.organizInfo!=null){
                        organizInfo=responseJson.organizInfo;
                        codeImg=organizInfo.code;
                        headImg=organizInfo.head_image;
                        titleStr=organizInfo.title;
                        contextStr=organizInfo.group_code;
                        tvUserNumber.setText(responseJson.count_people+"名成员");
                        // An empty my_sectors leaves whatever role text is already shown.
                        if (!TextUtil.isEmpty(responseJson.my_sectors)){
                            tvMyRole.setText(responseJson.my_sectors);
                        }
                        setPortraitList(responseJson.friendList);
                    }
                }else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }

                break;
            case dissTag:
                ShareResponseJson responseJson1 = new ShareResponseJson();
                responseJson1.parse(result);
                if (responseJson1.code == 1){
                    // Sends event 1014 through the app-wide dispatcher before the toast and before
                    // the details activity is closed.
                    QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1014);
                    ToastUtils.getInstance().show("退出成功");
                    if (JoinOrganizDetailsActivity.instance !=null){
                        JoinOrganizDetailsActivity.instance.finish();
                    }

                }else {
                    ToastUtils.getInstance().show(responseJson1.msg);
                }

                break;
        }
    }

    /**
     * Rebuilds the portrait row with one item_portrait view per friend, in list order, each
     * loading fi.portrait as a Uri. A null or empty list returns before removeAllViews, so earlier
     * portraits stay on screen. With three friends, the row is cleared and three views are added.
     */
    private void setPortraitList(List<FriendInfo> friendList) {
        if (friendList == null || friendList.size() == 0) {
            return;
        }

        flexHead.removeAllViews();
        if (friendList != null && friendList.size() > 0) {
            for (FriendInfo fi : friendList) {
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_portrait, null);
                BaseViewHolder holder = new BaseViewHolder(getActivity(), convertView);
                holder
                        .setImageUrl(R.id.item_img_portrait, Uri.parse(fi.portrait))
                        .setOnClickListener(R.id.item_img_portrait, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                flexHead.addView(convertView);
            }
        }
    }

    /**
     * Any failure, for either tag, only ends loading and shows the error text.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * The window is built and given its data only on the first call. Later calls reuse that
     * instance with its first data and show it anchored to mainView.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id,int type){
        if(codeViewWindow == null){
            codeViewWindow= new CodeViewWindow(getActivity());
            codeViewWindow.setDataView(codeImg,headImg,titleStr,contextStr,group_id,type);
        }
        codeViewWindow.showPopupWindow(mainView);
    }
}
