/*
 * Lists the user's follows in a swipe-menu recycler and lets a swipe action remove a row locally.
 * startLoadView hides the title and reads an optional group_id from the arguments. It then builds
 * the list, shows a loading indicator and requests the follow list with tag getTag and the
 * parameters "2" and "1". A success with code 1 appends the parsed entries to the adapter. Rows
 * with a non-zero view type get a right-side menu item, and clicking it removes that row from the
 * adapter's data.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetUserFollowListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.FriendsFollowAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MarketingClassroomFragment extends BaseFragment implements OnResponseCallback {
    protected ViewStub framlibViewStub;
    protected SwipeMenuRecyclerView recyclerView;
    private FriendsFollowAdapter addLableAdapter;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private List<PhotoInfo> photoList;
    /**
     * Stays 0 unless the arguments carry "group_id".
     */
    private int group_id;
    private GetUserFollowListDao getUserFollowListDao;
    /**
     * A final field with a constant initializer is a compile-time constant, which is what allows
     * it to be used as a case label in onRequestSuccess.
     */
    protected final int getTag = 1;

    public MarketingClassroomFragment() {
        photoList = new ArrayList<>();
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_friends_follow, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        // Builds the adapter before the request goes out, so the callback has a list to fill; the
        // showLoading below is paired with dismissLoading in both callbacks.
        initView(this.rootView);
        showLoading();
        getUserFollowListDao = new GetUserFollowListDao(this);
        getUserFollowListDao.sendRequest(getContext(), getTag, "2", "1");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null)
            group_id = getArguments().getInt("group_id");
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before parsing, so the indicator clears even if parse throws JSONException.
        dismissLoading();
        switch (tag) {
            case getTag:
                GetUserFollowListResponseJson responseJson = new GetUserFollowListResponseJson();
                responseJson.parse(result);
                // addDatas appends rather than replaces, so a repeated success adds rows to the
                // existing ones. Responses with any other code leave the list unchanged and show
                // nothing.
                if (responseJson.code == 1)
                    addLableAdapter.addDatas(responseJson.list);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLableAdapter = new FriendsFollowAdapter(getActivity());
        // The menu creator and click listener are set before the adapter is attached.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(addLableAdapter);
    }

    //创建菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The dp_70 dimension is resolved to pixels for the item width; a MATCH_PARENT height
            // makes the item fill the row height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Rows with view type 0 get no swipe menu at all.
            if (viewType != 0) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.drawable.address_selector)
                        .setText("取消关注")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };
    //点击事件
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the open menu before the data changes, so no menu stays open on a row that is
            // about to be removed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only clicks reporting direction -1 remove anything. The row at adapterPosition is
            // removed from the adapter's backing list and the whole list is redrawn.
            if (direction == -1) {
                addLableAdapter.getDatas().remove(adapterPosition);
                addLableAdapter.notifyDataSetChanged();
            }
        }
    };
}
