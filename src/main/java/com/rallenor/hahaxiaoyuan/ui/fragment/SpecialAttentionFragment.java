/*
 * Loads the user's group list once on start through GetUserGroupListDao, using tag getTag and the
 * fixed argument "4". The rows returned are appended to a MoreFollowAdapter shown in a
 * RefreshRecyclerView. Two further fields define swipe-menu behaviour. The creator adds one
 * right-side item for rows whose view type is not 0. The click listener closes the menu and, for
 * direction -1, empties the adapter's data.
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
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.MoreFollowAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SpecialAttentionFragment extends BaseFragment implements OnResponseCallback {
    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    private MoreFollowAdapter addLableAdapter;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    /**
     * Read from the arguments; Bundle.getInt gives 0 when the key is missing.
     */
    private int group_id;
    private List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * The only tag sent and the only one handled in onRequestSuccess.
     */
    protected final int getTag = 0x1;

    private GetUserGroupListDao getUserGroupListDao;
    private GetUserFollowListDao getUserFollowListDao;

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
        initView(rootView);
        // Shown before the request; both callbacks dismiss it whatever the outcome.
        showLoading();
        getUserGroupListDao = new GetUserGroupListDao(this);
        // Sent after initView so addLableAdapter exists when the response arrives.
        getUserGroupListDao.sendRequest(getContext(), getTag, "4");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }

    @Override
    public void refreshData(boolean isQuiet) {

    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                GetUserGroupListResponseJson getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(json);
                // addDatas appends. startLoadView sends a single request, so one batch of groups
                // is added per start.
                addLableAdapter.addDatas(getUserGroupListResponseJson.getUserGroupList);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // On failure only a toast is shown; the list keeps whatever it already held.
        ToastUtils.getInstance().show(error);
    }

    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLableAdapter = new MoreFollowAdapter(getActivity());
        recyclerView.setAdapter(addLableAdapter);
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The dp_70 dimension is converted to whole pixels for the menu item width.
            int width = SpecialAttentionFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_70);
            // Rows of view type 0 get no menu. Every other type gets one right-side item that
            // fills the row height.
            if (viewType == 0) {
            } else {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackground(R.drawable.address_selector)
                        .setText("取消关注")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem); // 右侧添加菜单。
            }
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition() - 1; // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // For direction -1 the adapter's whole data list is cleared, not only the row that was
            // swiped.
            if (direction == -1) {
                addLableAdapter.getDatas().clear();
            }
        }
    };

}
