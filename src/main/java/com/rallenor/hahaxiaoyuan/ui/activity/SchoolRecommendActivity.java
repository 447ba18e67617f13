/*
 * Shows the user's school header and a two-pane list of recommended organisations: parent
 * categories on the left and the selected category's child organisations on the right. onCreate
 * builds both RecyclerViews and their adapters, sends the request with tag 1, then attaches the
 * left click listener. initView must run before initEvent, because the listener is set on
 * leftAdapter. A successful reply fills the school header and stores the parent list in
 * parentList. It passes that list to the left adapter and the first category's children to the
 * right adapter. An empty list shows the no-group layout instead. Clicking a different left row
 * moves the highlight and swaps the right-side data, read from parentList.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SchoolRecommendDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;
import com.rallenor.hahaxiaoyuan.entity.SchoolRecommenParent;
import com.rallenor.hahaxiaoyuan.json.response.SchoolRecommendResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SchoolRecommendLeftAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SchoolRecommendRightAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 本校推荐组织
 */
public class SchoolRecommendActivity extends BaseActivity implements OnResponseCallback {
    protected SimpleDraweeView organizationDetailsUserPhoto;
    protected TextView tvStatus;
    protected RelativeLayout reHead;
    protected TextView tvSchoolName;
    protected TextView tvRemark;
    protected RecyclerView leftRecycle;
    protected RecyclerView rightRecycle;
    protected LinearLayout llData;
    protected LinearLayout noGroupLayout;
    private SchoolRecommendLeftAdapter leftAdapter;
    private SchoolRecommendRightAdapter rightAdapter;
    /**
     * This DAO also gets the activity as its callback, so the reply comes back through
     * onRequestSuccess.
     */
    private SchoolRecommendDao schoolRecommendDao = new SchoolRecommendDao(this);
    /**
     *  接口请求常量
     */
    public final int getTag = 1;
    //左侧分类父类数据
    private List<SchoolRecommenParent> parentList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_recommend);
        setTitle("本校推荐组织");
        initView();
        schoolRecommendDao.sendSchoolRecommend(getTag);
        initEvent();
    }

    private void initEvent() {
        //左侧点击事件
        leftAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SchoolRecommenParent>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View v, SchoolRecommenParent data) {
                // The left adapter's current position marks the highlighted row. The check below
                // treats -1 or less as no row highlighted yet.
                int oldPostion = leftAdapter.getCurPosition();
                // Clicking the row that is already highlighted is ignored, so the right list is
                // not reloaded.
                if (oldPostion!=position){
                    //设置当前选中位置
                    leftAdapter.setCurPosition(position);
                    // Both the new row and the old row are redrawn so the highlight moves. For
                    // example, going from row 0 to row 2 refreshes row 2, then row 0.
                    leftAdapter.notifyItemChanged(position);
                    if (oldPostion>-1){
                        leftAdapter.notifyItemChanged(oldPostion);
                    }
                    // Reads from the list stored in onRequestSuccess, the same list handed to
                    // leftAdapter, so click positions line up with the rows shown.
                    SchoolRecommenParent schoolRecommenParent = parentList.get(position);
                    if (schoolRecommenParent!=null){
                        if (schoolRecommenParent.childList!=null&&schoolRecommenParent.childList.size()>0){
                            //填充右侧子类建议组织数据
                            rightAdapter.notifySetDatas(schoolRecommenParent.childList);
                        }else{
                            // A category with no children empties the right pane instead of
                            // leaving the previous category's organisations on screen.
                            rightAdapter.notifyClearAllData();
                        }
                    }
                }
            }
        });
    }
    private void initView() {
        organizationDetailsUserPhoto = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        reHead = (RelativeLayout) findViewById(R.id.re_head);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        leftRecycle = (RecyclerView) findViewById(R.id.left_recycle);
        rightRecycle = (RecyclerView) findViewById(R.id.right_recycle);
        leftRecycle.setLayoutManager(new LinearLayoutManager(this));
        rightRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters must exist before initEvent registers the left click listener.
        leftAdapter = new SchoolRecommendLeftAdapter(this);
        rightAdapter = new SchoolRecommendRightAdapter(this);
        leftRecycle.setAdapter(leftAdapter);
        rightRecycle.setAdapter(rightAdapter);
        noGroupLayout = (LinearLayout) findViewById(R.id.no_group_layout);
        llData = (LinearLayout) findViewById(R.id.ll_data);
    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case getTag:
                SchoolRecommendResponseJson responseJson = new SchoolRecommendResponseJson();
                responseJson.parse(response);
                // Only code 1 changes the screen. Any other code leaves all views as they are and
                // toasts the server message.
                if (responseJson.code==1){
                    //学校信息
                    setSchoolInfo(responseJson.schoolInfo);
                    //分类组织
                    if (responseJson.parentList!=null&&responseJson.parentList.size()>0){
                        // Non-empty data shows the two-pane layout and hides the empty-state
                        // layout; the else branch does the reverse.
                        llData.setVisibility(View.VISIBLE);
                        noGroupLayout.setVisibility(View.GONE);
                        // Replacing the field keeps the click handler reading the same list the
                        // left adapter displays.
                        parentList = responseJson.parentList;
                        //设置左侧分类父类数据
                        leftAdapter.notifySetDatas(responseJson.parentList);
                        //设置右侧子类数据
                        if (responseJson.parentList.get(0).childList!=null&&responseJson.parentList.get(0).childList.size()>0){
                            // Only the first category's children are loaded up front. If the first
                            // category has no children, the right pane is left unchanged.
                            rightAdapter.notifySetDatas(responseJson.parentList.get(0).childList);
                        }
                    }else {
                        noGroupLayout.setVisibility(View.VISIBLE);
                        llData.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            default:break;
        }
    }

    //设置学校信息
    private void setSchoolInfo(SchoolInfo schoolInfo) {
        // A null school info leaves the header views unchanged, while the organisation lists are
        // still filled.
        if (schoolInfo!=null){
            tvSchoolName.setText(schoolInfo.title);
            tvRemark.setText(schoolInfo.motto);
            // The logo string is parsed into a Uri and handed to the image view to load.
            organizationDetailsUserPhoto.setImageURI(Uri.parse(schoolInfo.logo));
        }
    }

    @Override
    public void onRequestFailed(String response, int tag) {
        // A failed request closes the dialog and toasts the raw response text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(response);
    }
}
