package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetPrecinctTypeGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetRecommendFollowGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.PrecinctGroupTypeListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.ManagementFollowRightAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ManagementLeftAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.List;

import org.json.JSONException;

//管理员区域
public class ManagementAreaActivity extends BaseActivity implements OnResponseCallback {
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private RecyclerView recycler_left;
    private ManagementLeftAdapter adapter_left;
    private RecyclerView recycler_right;
    private ManagementFollowRightAdapter adapter_right;
    public final int LABLE = 1;
    GetRecommendFollowGroupListResponseJson getRecommendFollowGroupListResponseJson;
    private GetPrecinctTypeGroupListDao getRecommendFollowGroupListDao;
    /**
     * Static, so shared by all instances. onCreate resets it to 0, and clicks on the left list set
     * it to the clicked position.
     */
    public static int currentItem;
    private String type_id;
    /**
     * This keeps its default of 0 in this class and is sent with every request.
     */
    private int min_id;
    /**
     * A static reference to the most recently created instance, set in onCreate.
     */
    public static ManagementAreaActivity instance;
    private LinearLayout search_ly;
    protected ImmersionBar mImmersionBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_management_area);
        // This may be null; the "x".equals(type_id) checks below accept null.
        type_id = getIntent().getStringExtra("type_id");
        instance=this;
        setTitle();
        getview();
        // The first load always asks for type "1". The intent's type_id only chooses the guide
        // overlay.
        initDao("1");
        currentItem =0;

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // showTitle(false) hides the base title, so the custom title bar gets status bar padding
        // and color here.
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));

        tv_title.setText("切换组织");    //返回
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDao(String type_id) {
        getRecommendFollowGroupListDao = new GetPrecinctTypeGroupListDao(this);
        getRecommendFollowGroupListDao.sendRequest(this, LABLE,type_id,min_id);
    }

    private void getview() {
        search_ly = (LinearLayout) findViewById(R.id.search_ly);
        recycler_left = (RecyclerView) findViewById(R.id.recycler_left);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_left.setLayoutManager(linearLayoutManager);
        adapter_left = new ManagementLeftAdapter(this);
        recycler_left.setAdapter(adapter_left);
        // MainActivity.instance and its getPrecinctConfListResponseJson must already be loaded.
        // The left click handler indexes this same infoList by position.
        List<PrecinctGroupTypeListResponseJson> infoList = MainActivity.instance.getPrecinctConfListResponseJson.infoList;
        adapter_left.notifyAddDatas(infoList);
        adapter_left.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object entity) {
                // The left list is redrawn after currentItem changes.
                currentItem =position;
                adapter_left.notifyDataSetChanged();
                String s = MainActivity.instance.getPrecinctConfListResponseJson.infoList.get(position).type_id;
                initDao(s);

            }

        });
        recycler_right = (RecyclerView) findViewById(R.id.recycler_right);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        recycler_right.setLayoutManager(linearLayoutManager1);
        adapter_right = new ManagementFollowRightAdapter(this);
        recycler_right.setAdapter(adapter_right);
        search_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagementAreaActivity.this, ManagementSearchActivity.class);
                startActivity(intent);
            }
        });
        adapter_right.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object entity) {
                // position indexes the getUserLabelList of the latest response, which is the list
                // last set on adapter_right.
                startActivity(new Intent(ManagementAreaActivity.this, AttentionOrganizDetailsOneActivity.class).
                        putExtra("organiz_id", getRecommendFollowGroupListResponseJson.getUserLabelList.get(position).group_id));

            }

        });


        //设置引导页
        RelativeLayout rl_tuceng1 = (RelativeLayout) findViewById(R.id.rl_tuceng1);
        ImageView iv_tuceng1 = (ImageView) findViewById(R.id.iv_tuceng1);
        ImageView iv_tuceng2 = (ImageView) findViewById(R.id.iv_tuceng2);


        //各自设置引导页可见状态
        if ("1".equals(type_id)){
            rl_tuceng1.setVisibility(View.VISIBLE);
            iv_tuceng1.setBackgroundResource(R.drawable.management222);
        }
        if ("2".equals(type_id)){
            rl_tuceng1.setVisibility(View.VISIBLE);
            iv_tuceng1.setBackgroundResource(R.drawable.management333);
        }
        if ("3".equals(type_id)){
            rl_tuceng1.setVisibility(View.VISIBLE);
            iv_tuceng1.setBackgroundResource(R.drawable.management444);
        }
        if ("4".equals(type_id)){
            rl_tuceng1.setVisibility(View.VISIBLE);
            iv_tuceng1.setBackgroundResource(R.drawable.management555);
        }
        // The first tap on the overlay swaps in the second image. Tapping that image then hides
        // the whole overlay.
        rl_tuceng1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_tuceng1.setVisibility(View.GONE);
                iv_tuceng2.setVisibility(View.VISIBLE);
                iv_tuceng2.setBackgroundResource(R.drawable.management666);
            }
        });
        iv_tuceng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_tuceng1.setVisibility(View.GONE);

            }
        });


    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // No loading dialog is shown for this request, so none is dismissed here.
        switch (tag) {
            case LABLE:
                getRecommendFollowGroupListResponseJson = new GetRecommendFollowGroupListResponseJson();
                getRecommendFollowGroupListResponseJson.parse(result);
                // The list is cleared first, so choosing another left item replaces the right list
                // instead of appending to it.
                adapter_right.notifyClearAllData();
                adapter_right.notifySetDatas(getRecommendFollowGroupListResponseJson.getUserLabelList);
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        if (tag == LABLE) {
            adapter_right.notifyClearAllData();
            ToastUtils.getInstance().show(error);
        }
    }
}
