/*
 * Shows recent visitors in a three-column grid and, when the caller passes isMy, lets the user
 * switch into a delete mode and remove visitors. The list fetch and the delete both go through
 * model objects that report back to this activity as OnResponseCallback. The integer tag sent with
 * each request tells onRequestSuccess which reply it is handling. After a delete succeeds, the
 * list is fetched again with the same user_id extra, so the grid shows the server's list rather
 * than being edited locally.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DeleteVisitorModel;
import com.rallenor.hahaxiaoyuan.Model.OtherDynamListModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.VisitorListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecentVisitAdapter;

import java.util.List;

import lombok.SneakyThrows;

public class RecentVisitActivity extends BaseActivity implements OnResponseCallback{

    private RecyclerView recyclerView;
    private RecentVisitAdapter adapter;
    protected ViewStub framlibViewStub;
    private boolean isMy;
    /**
     * Both models are built during field initialization with this activity as their callback, so
     * their replies arrive in onRequestSuccess or onRequestFailed.
     */
    private OtherDynamListModel otherdynamlistmodel = new OtherDynamListModel(this);
    private DeleteVisitorModel deletevisitormodel=new DeleteVisitorModel(this);
    /**
     * The value sent with each call comes back as the tag argument: VISITORLIST replies refresh
     * the grid, and DELETEVISITOR replies trigger a refetch.
     */
    public final int VISITORLIST=1;
    public final int DELETEVISITOR=2;
    /**
     * Delete-mode state, flipped by the title's right text and copied into the adapter on each
     * flip.
     */
    private boolean isDelete=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);

        // Must run before initTitle, which reads isMy to decide whether the delete toggle is shown
        // at all.
        getIntentData();
        
        initTitle();

        initView();
    }

    private void getIntentData() {
        if (getIntent() != null){
            isMy = getIntent().getBooleanExtra("isMy", false);
        }
    }

    private void initTitle() {
        setTitle("最近来访");
        if (isMy){
            setRightText("删除");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips between delete mode (showing "完成") and normal mode (showing
                    // "删除"), then redraws the whole grid so every cell picks up the new mode.
                    isDelete=!isDelete;
                    if(isDelete)
                    {
                        setRightText("完成");
                    }else {
                        setRightText("删除");
                    }
                    adapter.setDelete(isDelete);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        framlibViewStub=(ViewStub)findViewById(R.id.framlib_viewStub);
        adapter = new RecentVisitAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnContactClickListener(new RecentVisitAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(String friendId) {
                // friendId must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException before any request is sent.
                deletevisitormodel.deleteVisitor(Integer.parseInt(friendId),DELETEVISITOR);
            }
        });
        final Bundle bundle=getIntent().getExtras();
        // With no extras, no request is sent and the grid stays empty; a missing user_id key reads
        // as 0.
        if (bundle != null){
           otherdynamlistmodel.otherVisitorList(bundle.getInt("user_id"),VISITORLIST );

      }
    }

    /**
     * SneakyThrows lets checked exceptions from parse escape without a throws clause.
     */
    @Override
    @SneakyThrows
    public void onRequestSuccess(String result, int tag) {
        switch (tag){
            case  VISITORLIST:
                VisitorListResponseJson responseJson = new VisitorListResponseJson();
                responseJson.parse(result);
                List<VisitorListResponseJson.DataBean> dataBeen = responseJson.data;
                // A null or empty list shows the empty-state view in the stub and clears the old
                // cells, for example after the last visitor has been deleted and the list is
                // refetched.
                if (dataBeen!=null&&dataBeen.size()>0){
                    hiddenError();
                    adapter.notifySetDatas(dataBeen);
                }else{
                    showError(framlibViewStub,"暂无数据",R.drawable.loading_anmi_list);
                    adapter.clearAllData();
                    adapter.notifyDataSetChanged();
                }
                break;
            case DELETEVISITOR:
                // 删除成功后重新拉取来访列表
                final Bundle bundle=getIntent().getExtras();
                if (bundle != null){
                    otherdynamlistmodel.otherVisitorList(bundle.getInt("user_id"),VISITORLIST );
                }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of either tag only show the error text.
        ToastUtils.getInstance().show(error);
    }
}
