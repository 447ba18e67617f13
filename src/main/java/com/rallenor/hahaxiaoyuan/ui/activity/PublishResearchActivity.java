/*
 * Edits a survey (title, description, questions and their options) and, once it is valid, passes
 * it on to PublishSelectObjectActivity2. PublishResearchAdapter holds the data and asks for an
 * option image by sending message 1, carrying the question index and option index, to myHandler.
 * The activity stores these two indices, opens ImgSelectorDialog, uploads the cropped image
 * through QiNiuManager and, in onUploadInfo, writes the returned key and hash into that option.
 * When launched with "researchInfo" and "researchItemList" extras it starts from that data instead
 * of a blank form. It listens for UI event 1023, which PublishResearchInfoActivity dispatches
 * after a successful publish, and finishes on it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.FileInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishResearchAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 调研
 */

public class PublishResearchActivity extends BaseActivity implements View.OnClickListener,OnQiNiuUploadListener{

    private RecyclerView recyclerView;
    private PublishResearchAdapter adapter;
    /**
     * Option index within the question at parentPosition; both are set when an image is requested
     * and read when its upload finishes.
     */
    private int position;
    private int parentPosition;
    ImgSelectorDialog imgSelectorDialog;
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_research);
        initTitle();
        initView();
        registers();
        initDataView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("调研");  //统计页面
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("调研");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the 1023 listener here pairs with registers() in onCreate.
        unregisters();
    }
    //调研问题预览进入该类
    private void initDataView(){
        try {
            // Extras come from the "使用" button of PublishResearchInfoActivity; any failure in
            // reading or casting them is only logged and the form stays as the adapter built it.
            Bundle bundle=getIntent().getExtras();
            if (bundle!=null){
                adapter.setResearchInfo((ResearchInfo) bundle.getParcelable("researchInfo"));
                adapter.setResearchItemList(bundle.<ResearchItem>getParcelableArrayList("researchItemList"));
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //初始化
    private void initView(){
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new PublishResearchAdapter(this);
        // The adapter posts image requests to this handler, so the handler is set before the
        // adapter goes on screen.
        adapter.setMyHandler(myHandler);
        recyclerView.setAdapter(adapter);
    }
    //标题
    private void initTitle() {
        setTitle("发布调研");
        setRightText("下一步");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPublishResearch();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

    }
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1023,this);//关闭发布调研页面
    }

    private void unregisters() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1023,this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if (msg.what==1023){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the dialog, and only once it has been created, since it is
        // what started those camera or gallery requests.
        if (resultCode == Activity.RESULT_OK && imgSelectorDialog!=null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                Bundle bundle=msg.getData();
                // Missing keys default to 0, i.e. the first question and its first option.
                parentPosition=bundle.getInt("parentPosition",0);
                position=bundle.getInt("position",0);
                showImaSelectorDialog();
            }
        }
    };
    /**
     * 选择图片
     */
    public void showImaSelectorDialog() {

        // The dialog is built once and reused, so its crop callback, with this activity as upload
        // listener, is set a single time.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    // Progress and the final key come back to this activity through
                    // onUploadProgress and onUploadInfo.
                    QiNiuManager.init().setOnUploadListener(PublishResearchActivity.this).startUpload(uri);
                }
            });
        }
        imgSelectorDialog.show();
    }
    //下一步
    private void nextPublishResearch(){
        //获取调研数据
        ResearchInfo researchInfo=adapter.getResearchInfo();
        ArrayList<ResearchItem> researchItemList=adapter.getResearchItemList();
        // Checks run in order and stop at the first failure with a toast: title, description, at
        // least one question, then for each question its title followed by every option name.
        if (TextUtils.isEmpty(researchInfo.title)){
            ToastUtils.getInstance().show("请输入调研标明");
        }else if (TextUtils.isEmpty(researchInfo.content)){
            ToastUtils.getInstance().show("请输入调研说明");
        }else{
            if (researchItemList.size()>=1){
                for (int i=0;i<researchItemList.size();i++){
                    ResearchItem researchItem=researchItemList.get(i);
                    if (TextUtils.isEmpty(researchItem.title)){
                        ToastUtils.getInstance().show("请输入问题");
                        return;
                    }
                    for (int j=0;j<researchItem.optionInfoList.size();j++){
                        ResearchItem.OptionInfo optionInfo=researchItem.optionInfoList.get(j);
                        if (TextUtils.isEmpty(optionInfo.name)){
                            ToastUtils.getInstance().show("请输入选项");
                            return;
                        }
                    }
                }
                //封装数据
                Bundle bundle=new Bundle();
                bundle.putParcelable("researchInfo",researchInfo);
                bundle.putParcelableArrayList("researchItemList",researchItemList);
                // The bundle uses the same two keys that initDataView here and
                // PublishResearchInfoActivity read.
                startActivity(PublishSelectObjectActivity2.class,bundle);
            }else{
                ToastUtils.getInstance().show("请添加问题");
            }
        }
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String hash) {
        // The loading dialog closes whether or not the upload succeeded; on failure the option
        // keeps its previous image.
        dismissDialogLoading();
        if (isOk) {
            FileInfo fileInfo=new FileInfo(key,hash);
            // Uses the indices stored when the image was requested; for example parentPosition 1
            // and position 2 attach the file to the third option of the second question.
            adapter.getResearchItemList().get(parentPosition).optionInfoList.get(position).fileInfo=fileInfo;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadProgress(String fileKey, int progress) {
        // From 95 percent on, the dialog is closed early; below that its text follows the
        // progress, e.g. 40 shows "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }
}
