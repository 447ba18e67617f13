/*
 * Screen that creates a new contact label or edits an existing one. A header row holds the label
 * name, the list below shows the label's members, and each member row can be swiped to remove it.
 * When the screen is started with a serialized GetUserLabelListModel, it is in edit mode: it loads
 * the current members and keeps the original member ids, and otherwise label_id is empty. Members
 * are added through SelectContactActivity, whose result replaces the member lists. On send, the
 * original and current ids are compared and only the added and removed ids go to the server, after
 * which a refresh message is posted and the screen closes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditUserLabelDao;
import com.rallenor.hahaxiaoyuan.Model.GetLabelUserListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetLabelUserListEntity;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetLabelUserListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.AddLableAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * @title 创建标签
 */
public class AddLaberActivity
        extends BaseActivity
        implements OnResponseCallback {
    public final int LABLE = 140;
    /**
     * Request code for the member picker and the value of its "type" extra; onActivityResult
     * handles only results that carry this code.
     */
    public final int REMIND = 130;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * These three views live in the list header inflated by setHeader, not in the activity layout,
     * so they stay null until initAdapter has run.
     */
    private EditText etLaber;
    private TextView tvFriendLable;
    private TextView addFriendLable;
    private EditUserLabelDao editUserLabelDao;
    private AddLableAdapter addLableAdapter;
    /**
     * Id sent with every save; it is empty when creating a new label.
     */
    private String label_id;
    private GetUserLabelListModel getUserLabelListModel;
    private GetLabelUserListResponseJson getLabelUserListResponseJson;
    private GetLabelUserListDao getLabelUserListDao;
    /**
     * Original member ids, taken from the model's comma-separated user_ids and kept untouched so
     * that each save computes its diff from the originals.
     */
    private String[] split;
    // 请求标记
    public final int addTag = 1;
    /**
     * Together with addTag, this is a request tag passed to the DAOs and switched on in
     * onRequestSuccess; because each is final with a constant value, it can serve as a case label.
     */
    public final int editLableTag = 2;
    /**
     * imgList, userIdList and selectRealList are parallel lists, where index i in each describes
     * the same member. RemindClickListener reads them directly.
     */
    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> userIdList = new ArrayList<>();
    ArrayList<String> selectRealList = new ArrayList<>();
    //addLabel 和删除后的标签
    private ArrayList<String> addList = new ArrayList<>();
    //相同的标签
    private ArrayList<String> equelList = new ArrayList<>();
    //修改后的标签
    private ArrayList<String> newLableList = new ArrayList<>();
    /**
     * Working copy of the original ids; it is rebuilt from split on every save and then reduced to
     * the ids that were removed.
     */
    private ArrayList<String> splitList = new ArrayList<>();
    /**
     * Members currently shown, in display order; their ids are what a save compares against the
     * originals.
     */
    private ArrayList<GetLabelUserListEntity> lableInfoList = new ArrayList<>();
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener mMenuItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_laber);
        ButterKnife.bind(AddLaberActivity.this);
        // The order matters. initSwipeList must run before initAdapter, which registers the menu
        // creator and listener. initAdapter inflates the header that creates etLaber, which
        // getData then fills. initTitle chooses its text from the model that getData loaded.
        initDao();
        initSwipeList();
        initAdapter();
        getData();
        initTitle();
    }

    private void getData() {
        getUserLabelListModel = (GetUserLabelListModel) getIntent().getSerializableExtra("GetUserLabelListModel");
        if (getUserLabelListModel != null) {
            etLaber.setText(getUserLabelListModel.label);
            // Loads the current member rows; the response arrives in onRequestSuccess under
            // editLableTag.
            getLabelUserListDao.sendRequest(this, editLableTag, getUserLabelListModel.id);
            label_id = getUserLabelListModel.id;
            // For example, user_ids "5,8" gives split ["5","8"], which is copied into splitList.
            split = getUserLabelListModel.user_ids.split(",");
            for (int i = 0; i < split.length; i++) {
                splitList.add(split[i]);
            }
        } else {
            label_id = "";
        }
    }

    private void initDao() {
        editUserLabelDao = new EditUserLabelDao(this);
        getLabelUserListDao = new GetLabelUserListDao(this);
    }

    /**
     * create swipe menu.
     * <p>
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private void initSwipeList() {
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu,
                                     SwipeMenu swipeRightMenu,
                                     int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Rows of view type 0 get no menu and cannot be swiped open; every other row gets
                // a single full-height delete button on the right.
                if (viewType != 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(AddLaberActivity.this)
                            .setBackground(R.drawable.selector_red)
                            .setText("删除") // 文字，还可以设置文字颜色，大小等。。
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
                }
            }
        };

        mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                //左侧还是右侧菜单：
                int direction = menuBridge.getDirection();
                // 菜单在RecyclerView的Item中的Position：
                int adapterPosition = menuBridge.getAdapterPosition() - 1;

                //菜单按钮在菜单中的索引：：
                menuBridge.getPosition();
                // -1 为右侧菜单（删除）
                if (direction == -1) {
                    // The adapter position was reduced by one to skip the header, so it now
                    // indexes the member lists. All four lists are removed at the same index to
                    // keep them aligned.
                    imgList.remove(adapterPosition);
                    userIdList.remove(adapterPosition);
                    selectRealList.remove(adapterPosition);
                    lableInfoList.remove(adapterPosition);
                    // The adapter's list is cleared and refilled from lableInfoList, so the list
                    // on screen always mirrors it; when nothing remains, the result is an empty
                    // list.
                    addLableAdapter.getmDatas().clear();
                    if (lableInfoList != null && lableInfoList.size() > 0) {
                        addLableAdapter.addDatas(lableInfoList);
                    } else {
                        addLableAdapter.addDatas(lableInfoList);
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同情况下发送不同的请求 如果传进来的对象为空，走创建的接口，不为空走保存的接口
                sendAddReauest();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        if (getUserLabelListModel != null) {
            tv_title.setText("编辑标签");
        } else {
            tv_title.setText("创建标签");
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        addLableAdapter = new AddLableAdapter();

        //设置侧滑删除
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(addLableAdapter);
        // The header is attached only after the adapter exists, because setHeader hands the
        // inflated view to it.
        setHeader(recyclerView);
    }

    /**
     * 保存创建标签
     */
    private void sendAddReauest() {
        //修改保存
        String add_user_ids = "";
        String dlt_user_ids = "";
        String laber = etLaber.getText().toString().trim();
        // A blank or empty name only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(laber)) {
            ToastUtils.getInstance().show("请输入标签名称");
        } else {

            // The scratch lists are cleared and splitList is rebuilt from split on every press, so
            // a repeated save starts again from the original ids.
            newLableList.clear();
            equelList.clear();
            if (split != null) {
                splitList.clear();
                for (int i = 0; i < split.length; i++) {
                    splitList.add(split[i]);
                }
            }
            if (lableInfoList != null && lableInfoList.size() > 0) {
                for (int i = 0; i < lableInfoList.size(); i++) {
                    newLableList.add(lableInfoList.get(i).id);
                }
            }

            // With original members present, the ids are diffed. equelList collects the ids found
            // in both lists, and these are then removed from splitList, leaving deleted ids, and
            // from newLableList, leaving added ids. For example, originals 1,2,3 and current 2,3,4
            // give equelList [2,3], a delete of "1" and an add of "4".
            if (splitList != null && splitList.size() > 0) {
                for (int i = 0; i < newLableList.size(); i++) {
                    for (int j = 0; j < splitList.size(); j++) {
                        if (newLableList.get(i).equals(splitList.get(j))) {
                            equelList.add(newLableList.get(i));
                        }
                    }
                }
                ZLog.d("equelList啦啦啦", "" + equelList.size());
                // Walks backwards so that a removal does not shift indices still to be visited;
                // remove(Object) drops the first equal entry, and break stops after one match.
                for (int i = splitList.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < equelList.size(); j++) {
                        if (splitList.get(i).equals(equelList.get(j))) {
                            //添加进来的和原来相同的删除
                            splitList.remove(equelList.get(j));
                            ZLog.d("deleteListtdd啦啦啦", "" + split[i]);
                            break;
                        }
                    }
                }
                ZLog.d("deleteList", "" + splitList.size());
                for (int i = newLableList.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < equelList.size(); j++) {
                        if (newLableList.get(i).equals(equelList.get(j))) {
                            //添加进来的和原来相同的删除
                            newLableList.remove(equelList.get(j));
                            ZLog.d("addListdd啦啦啦", "" + lableInfoList.get(i).id);
                            break;
                        }
                    }
                }
                ZLog.d("等等addList", "" + newLableList.size());
                // Each id is appended with a trailing comma, which is cut off below; for example,
                // [4,7] becomes "4,7,".
                for (int i = 0; i < newLableList.size(); i++) {
                    add_user_ids = add_user_ids + newLableList.get(i) + ",";
                }
                for (int i = 0; i < splitList.size(); i++) {
                    dlt_user_ids = dlt_user_ids + splitList.get(i) + ",";
                }
            } else if (lableInfoList != null && lableInfoList.size() > 0) {
                for (int i = 0; i < lableInfoList.size(); i++) {
                    add_user_ids = add_user_ids + lableInfoList.get(i).id + ",";
                }
            }
            // Cuts at the last comma, so "4,7," becomes "4,7".
            if (!TextUtil.isEmpty(add_user_ids)) {
                add_user_ids = add_user_ids.substring(0, add_user_ids.lastIndexOf(","));
            }
            if (!TextUtil.isEmpty(dlt_user_ids)) {
                dlt_user_ids = dlt_user_ids.substring(0, dlt_user_ids.lastIndexOf(","));
            }
            showDialogLoading();
            // The same call serves both create and edit, and label_id is empty in create mode. The
            // loading dialog shown here is dismissed in both response callbacks.
            editUserLabelDao.sendRequest(this, addTag, label_id, laber, add_user_ids, dlt_user_ids);
        }
    }

    @Override
    public void onRequestSuccess(String result,
                                 int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            // On a successful save, message 1030 is posted on the app's event dispatcher to signal
            // a label refresh, and then this screen closes.
            case addTag:
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1030;//刷新标签
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case editLableTag://获取标签人数
                getLabelUserListResponseJson = new GetLabelUserListResponseJson();
                getLabelUserListResponseJson.parse(result);
                // Each returned member becomes one row, built from its id, realname and user_face,
                // plus one entry in each parallel list. A missing or empty result leaves
                // lableInfoList as it was.
                if (getLabelUserListResponseJson.getUserLabelList != null && getLabelUserListResponseJson.getUserLabelList.size() > 0) {
                    lableInfoList.clear();
                    for (int i = 0; i < getLabelUserListResponseJson.getUserLabelList.size(); i++) {
                        GetLabelUserListEntity getLabelUserListEntity = new GetLabelUserListEntity(getLabelUserListResponseJson.getUserLabelList.get(i).id, getLabelUserListResponseJson.getUserLabelList.get(i).realname, getLabelUserListResponseJson.getUserLabelList.get(i).user_face);

                        lableInfoList.add(getLabelUserListEntity);
                        imgList.add(getLabelUserListResponseJson.getUserLabelList.get(i).user_face);
                        userIdList.add(getLabelUserListResponseJson.getUserLabelList.get(i).id);
                        selectRealList.add(getLabelUserListResponseJson.getUserLabelList.get(i).realname);
                    }
                    addLableAdapter.addDatas(lableInfoList);
                } else {
                    addLableAdapter.addDatas(lableInfoList);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error,
                                int tag) {
        // Any failure, whether loading members or saving, only hides the dialog and shows the
        // error text; the screen stays open.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * 回调 添加成员  删除成员 刷新
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or without RESULT_OK, are ignored and the list stays
        // as it is.
        if (resultCode == RESULT_OK && requestCode == REMIND) {
            //添加成员
            addLableAdapter.getmDatas().clear();
            // These local lists shadow the fields of the same names, so the fields are updated
            // through this. The loop runs to imgList's size, so the other two returned lists must
            // be at least as long.
            ArrayList<String> imgList = data.getStringArrayListExtra("imgList");
            ArrayList<String> userIdList = data.getStringArrayListExtra("userIdList");
            ArrayList<String> selectRealList = data.getStringArrayListExtra("selectRealList");
            // A non-empty result replaces every member list with the picker's selection. An empty
            // or missing result redisplays the previous lableInfoList, because the adapter was
            // just cleared.
            if (imgList != null && imgList.size() > 0) {
                lableInfoList.clear();
                this.imgList.clear();
                this.userIdList.clear();
                this.selectRealList.clear();
                for (int i = 0; i < imgList.size(); i++) {
                    this.imgList.add(imgList.get(i));
                    this.userIdList.add(userIdList.get(i));
                    this.selectRealList.add(selectRealList.get(i));
                    GetLabelUserListEntity listEntity = new
                            GetLabelUserListEntity(userIdList.get(i), selectRealList.get(i), imgList.get(i));
                    lableInfoList.add(listEntity);
                }
                addLableAdapter.addDatas(lableInfoList);
            } else {
                addLableAdapter.addDatas(lableInfoList);
            }
        }
    }

    /**
     * Inflated against the RecyclerView but not attached to it, so its layout params suit the
     * list; it is then handed to the adapter as its header.
     */
    private void setHeader(RecyclerView view) {
        View headView = LayoutInflater
                .from(this)
                .inflate(R.layout.head_add_lable, view, false);
        etLaber = (EditText) headView.findViewById(R.id.et_laber);
        tvFriendLable = (TextView) headView.findViewById(R.id.tv_friend_lable);
        addFriendLable = (TextView) headView.findViewById(R.id.add_friend_lable);
        addLableAdapter.setHeaderView(headView);
        // Listener setup has to wait until addFriendLable exists.
        setListenter();
    }

    /**
     * 添加成员
     */
    private void setListenter() {
        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a double tap opens the picker only once.
        RxView.clicks(addFriendLable)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(AddLaberActivity.this, SelectContactActivity.class);
                    intent.putExtra("type", REMIND);
                    // Current selections are put under the new* keys only when non-empty.
                    if (selectRealList != null && selectRealList.size() > 0) {
                        intent.putStringArrayListExtra("newRealList", selectRealList);
                    }
                    if (imgList != null && imgList.size() > 0) {
                        intent.putStringArrayListExtra("newImgList", imgList);
                    }
                    if (userIdList != null && userIdList.size() > 0) {
                        intent.putStringArrayListExtra("newUserIdList", userIdList);
                    }
                    // The picker's answer comes back in onActivityResult under REMIND.
                    startActivityForResult(intent, REMIND);
                });
    }

    /**
     * 收起键盘
     */
    private boolean hideKeyboard() {
        boolean hasHideSoftInput = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is active for etLaber. Focus is moved to it first so
        // that getCurrentFocus supplies a window token. Returns whether a hide was requested.
        if (imm.isActive(etLaber)) {
            //获取焦点
            etLaber.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hasHideSoftInput = true;
        }
        return hasHideSoftInput;
    }
}
