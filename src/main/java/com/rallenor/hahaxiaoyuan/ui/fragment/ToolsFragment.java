/*
 * Loads and pages a list of tool entries for the organization stored in SettingManager, filtered
 * by a type column and an optional date range. startLoadView wires the views before registers
 * makes the first request, because registers toggles noGroupLayout and toolsRecycle. The fields
 * page, column, group_id, createtime and endtime are shared by every ToolsDao.sendRequest call.
 * Each filter change, refresh or organization event resets page to 1, while load-more increments
 * it. onRequestSuccess replaces the adapter data for page 1 and appends for later pages; the 1015
 * listener added in registers is removed in onDestroy.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ViewUtils;
import com.rallenor.hahaxiaoyuan.Model.ToolsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.pop.MenuItem;
import com.rallenor.hahaxiaoyuan.dialog.pop.PopuMenu;
import com.rallenor.hahaxiaoyuan.json.response.ToolsResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.ToolsAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.SelectTimePopWin;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ToolsFragment extends BaseFragment implements View.OnClickListener, OnResponseCallback, SwipeRefreshLayout.OnRefreshListener,  OnRecyclerLoadMoreListener, SelectTimePopWin.OnClickSearchListenter, SelectTimePopWin.OnSelectAllTimeListenter {

    protected LinearLayout llSelectTime;
    protected LinearLayout llSelectTool;
    protected LinearLayout noGroupLayout;
    protected RefreshRecyclerView toolsRecycle;
    protected SwipeRefreshLayout swipeLay;
    protected ViewStub viewStub;
    protected TextView tvTimeName;
    protected TextView tvTypeName;
    private int group_id;
    /**
     * Empty strings are the state onSelectAll restores, so both bounds are sent empty whenever no
     * range is chosen.
     */
    private String createtime="";
    private String endtime="";
    /**
     * One-based page number; most callers reset it inline with page=1 inside the sendRequest
     * argument list, which assigns the field and passes 1.
     */
    private int page=1;
    /**
     * Starts at 0, the id of the first entry built in initMemuType, and later takes the id of the
     * tapped menu item.
     */
    private Integer column = 0;
    private List<MenuItem> typeList = new ArrayList<>();
    private SelectTimePopWin selectTimePopWin;
    private ToolsAdapter adapter;
    private ToolsDao toolsDao;
    protected ImageView imageView;
    /**
     * Tag passed with every request; the callbacks in this class do not branch on it.
     */
    public final int getTag = 1;
    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_tools, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float position, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        initView(rootView);
        registers();
        initMemuType();
    }


    /**
     * Builds the type menu entries, whose ids are sent as the column filter. The list instance is
     * also the one the popup reads positions from.
     */
    private void initMemuType() {
        MenuItem all_menuItem = new MenuItem("全部", 0);
        MenuItem menuItem = new MenuItem("报名资讯", 2);
        MenuItem menuItem2 = new MenuItem("单向通知", 3);
        MenuItem menuItem3 = new MenuItem("双向通知", 4);
        MenuItem menuItem4 = new MenuItem("调研", 5);
        MenuItem menuItem5 = new MenuItem("统计", 6);
        typeList.add(all_menuItem);
        typeList.add(menuItem);
        typeList.add(menuItem2);
        typeList.add(menuItem3);
        typeList.add(menuItem4);
        typeList.add(menuItem5);
    }

    private void registers() {
        toolsDao = new ToolsDao(this);
        // The null check runs before group_id is read, and only a positive id counts as a chosen
        // organization; otherwise group_id stays at its previous value, 0 on first load.
        if(SettingManager.getInstance().getDBOrganiz()!=null&&SettingManager.getInstance().getDBOrganiz().group_id>0){
            group_id = SettingManager.getInstance().getDBOrganiz().group_id;
            noGroupLayout.setVisibility(View.GONE);
            showLoading();
            // First load asks for page 1 with column 0 and empty date bounds.
            toolsDao.sendRequest(getTag, page, column, group_id, createtime, endtime);
        }else{
            noGroupLayout.setVisibility(View.VISIBLE);
            toolsRecycle.setVisibility(View.GONE);
        }
        // Registers for event 1015 so handleUIEvent can reload when the organization changes.
        QXApp.getAppSelf().getEventController().addUIEventListener(1015,this);
    }


    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(RelativeLayout rootView) {
        llSelectTime = (LinearLayout) rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);
        llSelectTool = (LinearLayout) rootView.findViewById(R.id.ll_select_tool);
        llSelectTool.setOnClickListener(this);
        selectTimePopWin = new SelectTimePopWin(getActivity());
        selectTimePopWin.setOnClickSearchListenter(this);
        selectTimePopWin.setOnSelectAllTimeListenter(this);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        noGroupLayout= (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        toolsRecycle= (RefreshRecyclerView) rootView.findViewById(R.id.tools_recycle);
        viewStub = (ViewStub) rootView.findViewById(R.id.viewStub);
        swipeLay = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_lay);
        toolsRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ToolsAdapter(getContext());
        toolsRecycle.setAdapter(adapter);
        swipeLay.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeLay.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The end offset is 24dp converted to pixels for the current display density.
        swipeLay.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeLay.setOnRefreshListener(this);
        toolsRecycle.setOnRecyclerLoadMoreListener(this);
        // Lets the adapter trigger a reload of the first page with the current filters; no loading
        // dialog is shown for this path.
        adapter.setmRefresh(new ToolsAdapter.Refresh(){
            @Override
            public void refresh() {
                toolsDao.sendRequest(getTag,page=1,column,group_id,createtime,endtime);
            }
        });
        tvTimeName = (TextView) rootView.findViewById(R.id.tv_time_name);
        tvTypeName = (TextView) rootView.findViewById(R.id.tv_type_name);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_select_time) {
            selectTimePopWin.showPopupWindow(llSelectTime);
        } else if (v.getId() == R.id.ll_select_tool) {
            // group_id is 0 until an organization with a positive id has been read, so the type
            // menu is blocked until then.
            if(group_id==0){
                ToastUtils.getInstance().show("请选择组织");
                return;
            }
            showPopu(typeList);
        }
    }

    @Override
    public void onClickSearch(String start, String end) {
        this.createtime=start;
        this.endtime=end;
        toolsDao.sendRequest(getTag,page=1,column,group_id,createtime,endtime);
        tvTimeName.setText(start + "\n" + end);
    }

    @Override
    public void onSelectAll() {
        tvTimeName.setText("全部日期");
        this.createtime="";
        this.endtime="";
        toolsDao.sendRequest(getTag,page=1,column,group_id,createtime,endtime);

    }



    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        swipeLay.setRefreshing(false);
        ToolsResponseJson responseJson=new ToolsResponseJson();
        responseJson.parse(response);
        if(responseJson.code==1){
            if(responseJson.toolsList==null||responseJson.toolsList.size()==0){
                if(responseJson.page==1){
                    showError(viewStub,"暂无数据",R.drawable.icon_no_data_msg);
                    toolsRecycle.notifyMoreFinish(false);
                    toolsRecycle.setVisibility(View.GONE);
                }
            }else{
                hiddenError();
                toolsRecycle.setVisibility(View.VISIBLE);
                // The page number comes from the response, not the field, to decide between
                // replacing and appending.
                if(responseJson.page==1){
                    adapter.setDatas(responseJson.toolsList);
                }else{
                    adapter.addDatas(responseJson.toolsList);
                }
                toolsRecycle.notifyMoreFinish(responseJson.page<responseJson.totalpage);
            }
        }else{
            // A non-success code shows the server message both in the error view and as a toast,
            // and hides the list.
            showError(viewStub,responseJson.msg,R.drawable.icon_no_data_msg);
            ToastUtils.getInstance().show(responseJson.msg);
            toolsRecycle.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the loading and refresh indicators and shows the failure text. A failed further page
     * steps the page field back, so the next load-more asks for it again.
     */
    @Override
    public void onRequestFailed(String response, int tag) {
        dismissLoading();
        swipeLay.setRefreshing(false);
        dismissLoading();
        // A failure on page 1 leaves page at 1 and does not touch the load-more state.
        if (page > 1) {
            page--;
            // Re-enables load-more after the step back.
            toolsRecycle.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(response);
    }



    @Override
    public void onRefresh() {
        toolsDao.sendRequest(getTag,page=1,column,group_id,createtime,endtime);
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request so the field always holds the page last asked
        // for, e.g. 1 becomes 2 here and falls back to 1 if the request fails.
        page=page+1;
        toolsDao.sendRequest(getTag,page,column,group_id,createtime,endtime);
    }
    /**
     * Shows the type list as a full-width dropdown anchored under llSelectTool, highlighting the
     * selected entry with the accent colour.
     */
    private void showPopu(List<MenuItem> typeList) {
        new PopuMenu(getActivity())
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setBackgroundColor(Color.WHITE)
                .showDivider(ViewUtils.dip2px(getContext(), 16))
                .dimBackground(false)
                .showIcon(false)
                //设置选中效果
                .setSelectColor(getResources().getColor(R.color.colorAccent)).needAnimationStyle(false)
                .addMenuList(typeList)
                .setOnMenuItemClickListener(new PopuMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // Position indexes the same list passed to addMenuList, so it maps
                        // straight to the tapped entry.
                        MenuItem clickMenu = typeList.get(position);
                        String name = clickMenu.getText();
                        // Entries with an empty label leave the filter and highlight unchanged.
                        if (name != null && !TextUtil.isEmpty(name)) {
                            column = clickMenu.getId();
                            tvTypeName.setText(name);
                            // The request is skipped while no organization is set, but the label
                            // and highlight still change.
                            if(group_id!=0){
                                showLoading();
                                toolsDao.sendRequest(getTag,page=1,column,group_id,createtime,endtime);
                            }
                            reset(position, typeList);
                        }
                    }

                    // Marks only the tapped position as selected; set writes the same object back
                    // into its slot.
                    private void reset(int position, List<MenuItem> typeList) {
                        for (int i = 0; i < typeList.size(); i++) {
                            MenuItem item = typeList.get(i);
                            if (i == position) {
                                item.setSelect(true);
                                typeList.set(i, item);
                            } else {
                                item.setSelect(false);
                                typeList.set(i, item);
                            }

                        }
                    }
                }).showAsDropDown(llSelectTool, 0, 1);
    }

    /**
     * Event 1015 repeats the organization check from registers. The page field is reset to 1 for
     * the new organization.
     */
    @Override
    public void handleUIEvent(Message msg) {
        // The superclass handler runs first, before the 1015 check.
        super.handleUIEvent(msg);
        if (msg.what == 1015) {
            if(SettingManager.getInstance().getDBOrganiz()!=null&&SettingManager.getInstance().getDBOrganiz().group_id>0){
                group_id = SettingManager.getInstance().getDBOrganiz().group_id;
                noGroupLayout.setVisibility(View.GONE);
                showLoading();
                toolsDao.sendRequest(getTag, page=1, column, group_id, createtime, endtime);
            }else{
                noGroupLayout.setVisibility(View.VISIBLE);
                toolsRecycle.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addUIEventListener call in registers so the controller stops calling this
        // fragment after it is destroyed.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1015, this);
    }
}
