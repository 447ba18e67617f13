/*
 * Shows the shopping cart screen, built on a SwipeMenuRecyclerView bound by ButterKnife. Swiping a
 * row reveals a red "删除" button on its right side. onCreate binds the views, sets up the layout
 * manager, swipe menu creator, menu click listener and ShoppingCartListAdapter, and then sets the
 * title. The network callbacks dismiss the loading dialog, and a failure also toasts the error
 * text.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.ui.adapter.ShoppingCartListAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.json.JSONException;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    private ShoppingCartListAdapter addLableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
        // bind must run before initAdapter, because initAdapter calls recyclerView, which stays
        // null until ButterKnife fills it.
        ButterKnife.bind(this);

        initDao();
        initAdapter();
        getData();
        initTitle();
    }

    private void getData() {

    }

    private void initDao() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("购物车");
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        addLableAdapter = new ShoppingCartListAdapter(this, false);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(addLableAdapter);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu,
                                 SwipeMenu swipeRightMenu, int viewType) {

            // The dp_70 dimension is converted to pixels, so the button keeps the same physical
            // width on every screen density.
            int width = ShoppingCartActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_70);

            // MATCH_PARENT 自适应高度，保持和Item一样高
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 类型 0 的条目不显示菜单
            if (viewType != 0) {


                // Only the right-side menu gets an item; swipeLeftMenu is left empty, so swiping
                // the other way shows nothing.
                SwipeMenuItem rightItem3 = new SwipeMenuItem(ShoppingCartActivity.this)//删除
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(rightItem3);


            }
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            // The swiped row is closed first, so the menu does not stay open after a tap.
            menuBridge.closeMenu();
            // The bridge reports which side's menu was tapped, the row's adapter position and the
            // index of the tapped item within that menu.
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = adapterPosition - 1;
            int menuPosition = menuBridge.getPosition();
        }
    };






    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
    }


    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // The error string from the request is shown as given.
        ToastUtils.getInstance().show(error);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);




    }
}
