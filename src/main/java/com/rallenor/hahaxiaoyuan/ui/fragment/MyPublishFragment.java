/*
 * Shows the signed-in organization's published items in a refreshable list, filtered by a date
 * range and a type, and lets the user tick items and pass their ids to a folder-picking screen.
 * Every load calls myPublishDao.sendRequest with the tag getTag and the shared filter fields
 * column, createtime and endtime. Each reply comes back through onRequestSuccess or
 * onRequestFailed. At startup a load is sent only when a stored organization with a nonzero
 * group_id exists. A sort mode shows checkboxes, and onItemCheck and the header checkbox keep the
 * per-item isCheck flags and the select-all box in step. UI event 1015, registered at startup and
 * removed in onDestroy, triggers a reload with the current filters.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ViewUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.MyPublishDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.pop.MenuItem;
import com.rallenor.hahaxiaoyuan.dialog.pop.PopuMenu;
import com.rallenor.hahaxiaoyuan.entity.Tools;
import com.rallenor.hahaxiaoyuan.json.response.MyPublishResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.SelectShareFolderListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ShareFolderListActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MyPublishAdapter;
import com.rallenor.hahaxiaoyuan.view.SelectTimePopWin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyPublishFragment extends BaseFragment implements OnResponseCallback,
        SwipeRefreshLayout.OnRefreshListener,
        MyPublishAdapter.OnClickItemCheckListenter,
        SelectTimePopWin.OnClickSearchListenter,
        SelectTimePopWin.OnSelectAllTimeListenter, View.OnClickListener {
    protected TextView tvTimeName;
    protected LinearLayout llSelectTime;
    protected TextView tvTypeName;
    protected LinearLayout llSelectType;
    protected TextView tvSortOut;
    protected ImageView imageView;
    protected LinearLayout noGroupLayout;
    protected RecyclerView toolsRecycle;
    /**
     * Placeholder that showError and hiddenError use for the empty-list and error views.
     */
    protected ViewStub viewStub;
    protected SwipeRefreshLayout swipeLay;
    protected TextView tvFolder;
    protected CheckBox checkbox;
    protected TextView tvRemove;
    protected RelativeLayout reBottom;
    /**
     * Date-range popup; it reports back through onClickSearch or onSelectAll.
     */
    private SelectTimePopWin selectTimePopWin;
    /**
     * Type options for the type popup, filled by initMemuType; each entry's id becomes the column
     * sent with requests.
     */
    private List<MenuItem> typeList = new ArrayList<>();
    /**
     * Current type filter sent as the second request argument; 0 is the id of the first menu
     * entry.
     */
    private Integer column = 0;
    /**
     * Start and end dates of the filter; both empty strings after onSelectAll, and they start out
     * empty.
     */
    private String createtime = "";
    private String endtime = "";
    private MyPublishDao myPublishDao;
    private MyPublishAdapter adapter;
    /**
     * Request tag; onRequestSuccess handles only replies carrying this value.
     */
    public final int getTag = 1;
    /**
     * True while sort mode is on, with checkboxes shown and the bottom bar visible.
     */
    private boolean isSort = false;
    /**
     * Comma-joined ids of the ticked items, built when the remove action runs.
     */
    private String tools_id;
    /**
     * Items from the last non-empty successful reply; the select-all checkbox writes isCheck on
     * these.
     */
    private List<Tools> toolsList = new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_my_publish, null);
    }

    @Override
    public void onPageTurnBackground() {
    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // initView must run before anything that touches the views, because it assigns every view
        // field and creates the adapter and popup.
        initTitle();
        initView(rootView);
        initMemuType();
        registers();
        // The DAO takes this fragment as its callback, so replies arrive in onRequestSuccess and
        // onRequestFailed.
        myPublishDao = new MyPublishDao(this);
        // With no stored organization, or a group_id of 0, no request is sent and the no-group
        // layout replaces the list.
        if (SettingManager.getInstance().getDBOrganiz() == null || SettingManager
                .getInstance().getDBOrganiz().group_id == 0) {
            noGroupLayout.setVisibility(View.VISIBLE);
            toolsRecycle.setVisibility(View.GONE);
        } else {
            myPublishDao.sendRequest(getTag, column, createtime, endtime);
        }

    }

    private void registers() {
        // Subscribes to event 1015, which handleUIEvent answers with a reload; onDestroy removes
        // this listener.
        QXApp.getAppSelf().getEventController().addUIEventListener(1015, this);
    }

    private void initMemuType() {
        // The ids skip 1: the first entry uses 0 and the others use 2 to 6, so choosing the third
        // entry sends column 3.
        MenuItem all_menuItem1 = new MenuItem("全部", 0);
        MenuItem menuItem1 = new MenuItem("报名资讯", 2);
        MenuItem menuItem2 = new MenuItem("单向通知", 3);
        MenuItem menuItem3 = new MenuItem("双向通知", 4);
        MenuItem menuItem4 = new MenuItem("调研", 5);
        MenuItem menuItem5 = new MenuItem("统计", 6);
        typeList.add(all_menuItem1);
        typeList.add(menuItem1);
        typeList.add(menuItem2);
        typeList.add(menuItem3);
        typeList.add(menuItem4);
        typeList.add(menuItem5);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * Pull-to-refresh reloads with the current filters; onRequestSuccess or onRequestFailed then
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        myPublishDao.sendRequest(getTag, column, createtime, endtime);
    }

    /**
     * Stores the range, updates the label and reloads the list with the new dates and the current
     * type.
     */
    @Override
    public void onClickSearch(String startTime, String endTime) {
        createtime = startTime;
        endtime = endTime;
        tvTimeName.setText(createtime + "\n" + endTime);
        showLoading();
        myPublishDao.sendRequest(getTag, column, createtime, endtime);
    }

    /**
     * Clears both dates so the request is sent with empty strings, and keeps the current type
     * filter.
     */
    @Override
    public void onSelectAll() {
        tvTimeName.setText("全部日期");
        createtime = "";
        endtime = "";
        showLoading();
        myPublishDao.sendRequest(getTag, column, createtime, endtime);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_select_time) {
            selectTimePopWin.showPopupWindow(llSelectTime);
        } else if (view.getId() == R.id.ll_select_type) {

            // Type filtering needs an organization, using the same test as startLoadView.
            if (SettingManager.getInstance().getDBOrganiz() == null
                    || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
                ToastUtils.getInstance().show("请选择组织");
                return;
            }
            showPopu(typeList);
        } else if (view.getId() == R.id.tv_sort_out) {
            // Toggles sort mode; the adapter shows or hides its checkboxes, and the bottom bar and
            // button label follow the new state.
            isSort = isSort ? false : true;
            adapter.setShowCheckBox(isSort);
            adapter.notifyDataSetChanged();
            if (isSort) {
                reBottom.setVisibility(View.VISIBLE);
                tvSortOut.setText("取消");
            } else {
                reBottom.setVisibility(View.GONE);
                tvSortOut.setText("整理");
            }
        } else if (view.getId() == R.id.tv_folder) {
            if (SettingManager.getInstance().getDBOrganiz() == null
                    || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
                ToastUtils.getInstance().show("请选择组织");
                return;
            }
            startActivity(new Intent(getActivity(), ShareFolderListActivity.class));
        } else if (view.getId() == R.id.checkbox) {
            // Nothing to tick when the last successful reply was empty or none has arrived yet.
            if (toolsList.size() == 0) {
                return;
            }
            // Copies the header checkbox state onto every item's isCheck, then redraws the list.
            if (checkbox.isChecked()) {
                for (Tools tools : toolsList) {
                    tools.isCheck = true;
                }
            } else {
                for (Tools tools : toolsList) {
                    tools.isCheck = false;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_remove) {
            if (adapter == null) {
                return;
            }
            if (adapter.getDatas() == null || adapter.getDatas().size() == 0) {
                return;
            }
            // Collects the ids of checked adapter items, each followed by a comma.
            StringBuffer sb = new StringBuffer();
            for (Tools tools : adapter.getDatas()) {
                if (tools.isCheck) {
                    sb.append(tools.id).append(",");
                }
            }
            // An empty buffer means no item was checked, so the user is prompted and nothing
            // opens.
            if (TextUtil.isEmpty(sb.toString())) {
                ToastUtils.getInstance().show("请先选择");
                return;
            }
            // Drops the trailing comma: ids 3 and 7 give "3,7," and then "3,7".
            tools_id = sb.subSequence(0, sb.length() - 1).toString();
            Intent intent = new Intent(mContext, SelectShareFolderListActivity.class);
            intent.putExtra("tools_id", tools_id);
            startActivity(intent);
        }
    }

    private void initView(View rootView) {
        tvTimeName = (TextView) rootView.findViewById(R.id.tv_time_name);
        llSelectTime = (LinearLayout) rootView.findViewById(R.id.ll_select_time);
        llSelectTime.setOnClickListener(this);
        tvTypeName = (TextView) rootView.findViewById(R.id.tv_type_name);
        llSelectType = (LinearLayout) rootView.findViewById(R.id.ll_select_type);
        llSelectType.setOnClickListener(this);
        tvSortOut = (TextView) rootView.findViewById(R.id.tv_sort_out);
        tvSortOut.setOnClickListener(this);

        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        noGroupLayout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        toolsRecycle = (RecyclerView) rootView.findViewById(R.id.tools_recycle);

        viewStub = (ViewStub) rootView.findViewById(R.id.viewStub);
        swipeLay = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_lay);
        tvFolder = (TextView) rootView.findViewById(R.id.tv_folder);
        tvFolder.setOnClickListener(this);
        // The popup delivers range choices to this fragment through the two listener setters
        // below.
        selectTimePopWin = new SelectTimePopWin(getActivity());
        selectTimePopWin.setOnClickSearchListenter(this);
        selectTimePopWin.setOnSelectAllTimeListenter(this);
        swipeLay.setOnRefreshListener(this);
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        toolsRecycle.setLayoutManager(linearLayoutManager);
        adapter = new MyPublishAdapter(getActivity());
        adapter.setOnClickItemCheckListenter(this);
        toolsRecycle.setAdapter(adapter);
        // The adapter calls this callback to reload with the current filters. myPublishDao is read
        // when the callback runs, so it can be created after initView.
        adapter.setmRefresh(new MyPublishAdapter.Refresh() {
            @Override
            public void refresh() {
                showLoading();
                myPublishDao.sendRequest(getTag, column, createtime, endtime);
            }
        });
        checkbox = (CheckBox) rootView.findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);
        reBottom = (RelativeLayout) rootView.findViewById(R.id.re_bottom);
        tvRemove = (TextView) rootView.findViewById(R.id.tv_remove);
        tvRemove.setOnClickListener(this);
    }

    /**
     * Builds a white, full-width drop-down menu of the given items with dividers and the accent
     * colour marking the selected entry.
     */
    private void showPopu(List<MenuItem> menuItems) {
        PopuMenu popuMenu = new PopuMenu(getActivity())
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setBackgroundColor(Color.WHITE)
                .showDivider(ViewUtils.dip2px(getContext(), 16.0F))
                .dimBackground(false)
                .showIcon(false)
                .setSelectColor(getResources().getColor(R.color.colorAccent))
                .needAnimationStyle(false)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new PopuMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // Looks the entry up in typeList, not in menuItems; the only caller passes
                        // typeList, so the two lists match.
                        MenuItem menuItem = typeList.get(position);
                        String text = menuItem.getText();
                        // Skips entries without text, so the filter and label stay unchanged.
                        if (text == null || TextUtil.isEmpty(text)) {
                            return;
                        }
                        // The entry's id becomes the type filter for this request and for every
                        // later one.
                        column = menuItem.getId();
                        tvTypeName.setText(text);
                        showLoading();
                        myPublishDao.sendRequest(getTag, column, createtime, endtime);
                        // Marks only the chosen position as selected, so the menu highlights it
                        // the next time it opens.
                        reset(position, typeList);
                    }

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
                });
        // Anchors the menu under the type selector, 1 pixel below it.
        popuMenu.showAsDropDown(llSelectType, 0, 1);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The refresh spinner and loading indicator are cleared before parsing, whatever the
        // outcome.
        swipeLay.setRefreshing(false);
        dismissLoading();
        switch (tag) {
            case getTag:
                MyPublishResponseJson responseJson = new MyPublishResponseJson();
                responseJson.parse(result);

                if (responseJson.code == 1) {
                    // A successful reply with no items shows the empty view and hides the list and
                    // sort button. toolsList is cleared, so the select-all checkbox has nothing to
                    // act on.
                    if (responseJson.toolsList == null || responseJson.toolsList.size() == 0) {
                        showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                        toolsRecycle.setVisibility(View.GONE);
                        tvSortOut.setVisibility(View.GONE);
                        toolsList.clear();
                    } else {
                        hiddenError();
                        tvSortOut.setVisibility(View.VISIBLE);
                        tvRemove.setVisibility(View.VISIBLE);
                        toolsRecycle.setVisibility(View.VISIBLE);
                        // Keeps the reply's list so the select-all checkbox acts on the items now
                        // shown.
                        toolsList = responseJson.toolsList;
                        adapter.notifySetDatas(responseJson.toolsList);
                    }
                } else {
                    // A code other than 1 shows the server message both in the placeholder and as
                    // a toast.
                    showError(viewStub,responseJson.msg,R.drawable.icon_no_data_msg);
                    ToastUtils.getInstance().show(responseJson.msg);
                    toolsRecycle.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Failures keep the list as it was and only stop the indicators and show the error text.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        swipeLay.setRefreshing(false);
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Runs when an item's checkbox changes. It ticks the header checkbox only when every adapter
     * item is checked.
     */
    @Override
    public void onItemCheck() {
        if (adapter == null) {
            return;
        }
        if (adapter.getDatas() == null || adapter.getDatas().size() == 0) {
            return;
        }
        // The loop stops at the first unchecked item with false. With checks true, true, false the
        // result is false, and with true, true it is true.
        boolean isAll = false;
        for (Tools tool : adapter.getDatas()) {
            if (!tool.isCheck) {
                isAll = false;
                break;
            } else {
                isAll = true;
            }
        }
        ZLog.d("xxx", "boolean " + isAll);
        checkbox.setChecked(isAll);
    }

    /**
     * Reloads with the current filters when event 1015 arrives; other events go only to the base
     * class.
     */
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if (msg.what == 1015) {
            myPublishDao.sendRequest(getTag, column, createtime, endtime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in registers so the event controller no longer calls this
        // fragment.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1015, this);
    }
}
