/*
 * Supplies the content of a side drawer: the signed-in user's name, portrait and personal code,
 * and three collapsible lists of organizations (managed, joined and followed). onFinishInflate
 * inflates the layout, finds the views, and builds one RecyclerView with its adapter and
 * item-click listener per list. setResponse later fills those adapters, updates the header counts,
 * and replaces the backing lists that the item clicks index into, so it must run after inflation.
 * onClick opens and closes each section using its state int and arrow icon, and starts the create,
 * join, more-followed and customer-service screens, closing MainActivity's drawer first where that
 * instance is set.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.json.response.SiliderResponse;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsTestActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MoreFollowActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SiliderLeftViewAdapter;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class MainLeftView extends LinearLayout implements View.OnClickListener {

    private SimpleDraweeView simpleDraweeView;
    private TextView mine_fragment_user_name;
    private TextView tv_idcode;
  /**
   * Public, and assigned only in onFinishInflate, so it is null until the layout has been
   * inflated.
   */
  public SimpleDraweeView iv_header;
    private TextView iManger_tv;
    private TextView iJoin_tv;
    private TextView iFollow_tv;
    private TextView custom_tv;
    private RecyclerView mangerRecycle;
    private RecyclerView joinRecycle;
    private RecyclerView followRecycle;
    private ImageView left_manger_iv;
    private ImageView left_join_iv;
    private ImageView left_follow_iv;
    private TextView manger_add;
    private TextView join_add;
    private LinearLayout manger_ly;
    private LinearLayout join_ly;
    private LinearLayout follow_ly;

    private SiliderLeftViewAdapter mangerAdapter;
    private SiliderLeftViewAdapter joinAdapter;
    private SiliderLeftViewAdapter followAdapter;
      private TextView tv_more_follow;
    private boolean isShow;
    /**
     * Holds the last value passed to setResponse, including null.
     */
    private SiliderResponse response;
    /**
     * The item-click listeners read from these lists by adapter position, so each must hold the
     * same items, in the same order, as its adapter; setResponse keeps them in step.
     */
    private List<GetUserGroupListModel> iMangerList = new ArrayList<>();
    private List<GetUserGroupListModel> iJoinList = new ArrayList<>();
    private List<GetUserGroupListModel> iFollowLIst = new ArrayList<>();
    //--1时打开，为0时关闭
    private int manger_state = 1;
    /**
     * Join and follow start at 0 because onFinishInflate hides their lists, while manger_state
     * starts at 1 because the managed list stays visible. For example, the first tap on join_ly
     * sees 0, shows the list and stores 1.
     */
    private int join_state = 0;
    private int follow_state = 0;
    /**
     * A null response leaves the panel as it was. Otherwise each section is handled the same way:
     * a non-empty list goes to its adapter, becomes the backing list and sets a header count
     * (three items gives "（3）"), while a null or empty list shows "（0）" and empties the adapter.
     * The adapters are created in onFinishInflate, so calling this earlier would dereference null
     * adapters.
     */
    public void setResponse(SiliderResponse siliderResponse) {
        this.response=siliderResponse;
        if (response != null) {
            // Clearing first means that a section with no new data keeps an empty backing list, so
            // its item clicks hit the size check and do nothing.
            iJoinList.clear();
            iMangerList.clear();
            iFollowLIst.clear();
            if (siliderResponse.iJoinList != null && siliderResponse.getiJoinList().size() > 0) {
                joinAdapter.notifySetDatas(siliderResponse.getiJoinList());
                iJoinList = siliderResponse.getiJoinList();
                iJoin_tv.setText("我加入的组织（" + siliderResponse.getiJoinList().size() + "）");
            } else {
                iJoin_tv.setText("我加入的组织（0）");
                joinAdapter.clearAllData();
                joinAdapter.notifyDataSetChanged();
            }
            if (siliderResponse.iManagerList != null && siliderResponse.getiManagerList().size() > 0) {
                mangerAdapter.notifySetDatas(siliderResponse.getiManagerList());
                iMangerList = siliderResponse.getiManagerList();
                iManger_tv.setText("我管理的组织（" + siliderResponse.getiManagerList().size() + "）");
            } else {
                mangerAdapter.clearAllData();
                mangerAdapter.notifyDataSetChanged();
                iManger_tv.setText("我管理的组织（0）");
            }
            if (siliderResponse.iFollowList != null && siliderResponse.getiFollowList().size() > 0) {
                followAdapter.notifySetDatas(siliderResponse.getiFollowList());
                iFollowLIst = siliderResponse.getiFollowList();
                iFollow_tv.setText("我关注的组织（" + siliderResponse.getiFollowList().size() + "）");
            } else {
                iFollow_tv.setText("我关注的组织（0）");
                followAdapter.clearAllData();
                followAdapter.notifyDataSetChanged();
            }
        }

    }

    public MainLeftView(Context context) {
        this(context, null);
    }

    public MainLeftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Kept for inflating the layout, building adapters and starting activities.
     */
    private Context mContext;

    public MainLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the layout's children to this LinearLayout; every findViewById below depends on
        // this step running first.
        inflate(mContext, R.layout.activity_main_left, this);
        iManger_tv = (TextView) findViewById(R.id.left_admin);
        iJoin_tv = (TextView) findViewById(R.id.left_join);
        iFollow_tv = (TextView) findViewById(R.id.left_follow);
        iv_header = (SimpleDraweeView) findViewById(R.id.iv_header);

        mangerRecycle = (RecyclerView) findViewById(R.id.left_admin_recycle);
        mangerRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mangerAdapter = new SiliderLeftViewAdapter(mContext);
        mangerRecycle.setAdapter(mangerAdapter);
        // A click is ignored while the list is empty. Otherwise the item at the clicked position
        // is opened in the detail screen with its id, and only this managed list also passes
        // ISVISVABLE set to 1.
        mangerAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                if (iMangerList.size()!=0){
                    GetUserGroupListModel sidebar = iMangerList.get(position);
                    if (MainActivity.instance!=null){
                        MainActivity.instance.idDrawerLayout.closeDrawers();
                    }

                    if (sidebar != null) {
                        Intent intent = new Intent(mContext, AttentionOrganizDetailsTestActivity.class);
                        intent.putExtra("organiz_id", sidebar.id);
                        intent.putExtra("ISVISVABLE", 1);
                        mContext.startActivity(intent);
                    }
                }

            }
        });
        joinRecycle = (RecyclerView) findViewById(R.id.left_join_recycle);
        joinRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        joinAdapter = new SiliderLeftViewAdapter(mContext);
        joinRecycle.setAdapter(joinAdapter);
        // Hidden to match join_state 0, so the first header tap opens it.
        joinRecycle.setVisibility(View.GONE);
        joinAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                if (iJoinList.size()!=0){
                    GetUserGroupListModel sidebar = iJoinList.get(position);
                    if (MainActivity.instance!=null){
                        MainActivity.instance.idDrawerLayout.closeDrawers();
                    }
                    if (sidebar != null) {
                        Intent intent = new Intent(mContext, AttentionOrganizDetailsTestActivity.class);
                        intent.putExtra("organiz_id", sidebar.id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // This "more" link is shown and hidden together with the followed list in onClick.
        tv_more_follow = (TextView) findViewById(R.id.tv_more_follow);
        tv_more_follow.setOnClickListener(this);
        followRecycle = (RecyclerView) findViewById(R.id.left_follow_recycle);
        followRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        followAdapter = new SiliderLeftViewAdapter(mContext);
        followRecycle.setAdapter(followAdapter);
        // Hidden to match follow_state 0.
        followRecycle.setVisibility(View.GONE);
        followAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                if (iFollowLIst.size()!=0){
                    GetUserGroupListModel sidebar = iFollowLIst.get(position);
                // Unlike the other two lists, this one closes the drawer only after the item has
                // been found to be non-null.
                if (sidebar != null) {
                    if (MainActivity.instance!=null){
                        MainActivity.instance.idDrawerLayout.closeDrawers();
                    }
                    Intent intent = new Intent(mContext, AttentionOrganizDetailsTestActivity.class);
                    intent.putExtra("organiz_id", sidebar.id);
                    mContext.startActivity(intent);
                }
                }
            }
        });
        left_manger_iv = (ImageView) findViewById(R.id.left_manger_iv);
        left_join_iv = (ImageView) findViewById(R.id.left_join_iv);
        left_follow_iv = (ImageView) findViewById(R.id.left_follow_iv);
        manger_add = (TextView) findViewById(R.id.left_manger_add);
        join_add = (TextView) findViewById(R.id.left_join_add);
        custom_tv = (TextView) findViewById(R.id.left_custom);
        manger_ly = (LinearLayout) findViewById(R.id.left_manger_ly);
        join_ly = (LinearLayout) findViewById(R.id.left_join_ly);
        follow_ly = (LinearLayout) findViewById(R.id.left_follow_ly);
        // Expanding and collapsing sections, adding organizations and contacting customer service
        // are all handled in onClick by view id.
        manger_ly.setOnClickListener(this);
        join_ly.setOnClickListener(this);
        follow_ly.setOnClickListener(this);
        manger_add.setOnClickListener(this);
        join_add.setOnClickListener(this);
        custom_tv.setOnClickListener(this);
        custom_tv.setOnClickListener(this);
        mine_fragment_user_name = (TextView) findViewById(R.id.mine_fragment_user_name);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.fragment_mine_photo);
        tv_idcode = (TextView) findViewById(R.id.tv_idcode);
        // If there is no user info or no real name, the name field is set to an empty string
        // rather than left with the layout's default text.
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().realname))
            mine_fragment_user_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
        else
            mine_fragment_user_name.setText("");
        // The portrait is loaded only when it is non-empty; otherwise the drawee keeps whatever
        // the layout gives it.
        String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
        if (portrait != null && !TextUtil.isEmpty(portrait)) {
            simpleDraweeView.setImageURI(Uri.parse(portrait));
        }
        simpleDraweeView.setOnClickListener(this);
        // The personal-code label is filled only when a code exists, with the prefix "个人号: ".
        String user_code2 = UserInfoManager.getInstance().getUserInfo().user_code;
        if (user_code2 != null && !TextUtil.isEmpty(user_code2)) {
            tv_idcode.setText("个人号: " + user_code2);
        }
        // When gender equals 2, the icon_org_woman drawable is drawn to the left of the name.
        // setCompoundDrawables does not size drawables itself, so setBounds is called first with
        // the drawable's minimum size, otherwise it would not show.
        if (UserInfoManager.getInstance().getUserInfo().gender == 2) {
            Drawable img_off = getResources().getDrawable(R.mipmap.icon_org_woman);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            mine_fragment_user_name.setCompoundDrawables(img_off, null, null, null);
        }

    }


    /**
     * Reloads the portrait and name from UserInfoManager after the user's data changes. The null
     * checks make it a no-op for views not yet found, and an empty portrait leaves the current
     * image in place.
     */
    public void setSlidePortrait() {
        if (simpleDraweeView != null && UserInfoManager.getInstance().getUserInfo() != null) {
            String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
            if (!TextUtil.isEmpty(portrait))
                simpleDraweeView.setImageURI(Uri.parse(portrait));
        }
        if (mine_fragment_user_name!=null){
            if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().realname))
                mine_fragment_user_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
            else
                mine_fragment_user_name.setText("");
        }


    }

    /**
     * Only logs the detach; no listeners or adapters are released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZLog.d("MainLeftView","onDetachedFromWindow");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//我管理的组织
            // Toggles the managed list between shown (down arrow, state 1) and hidden (right
            // arrow, state 0). Because it starts at 1, the first tap hides it.
            case R.id.left_manger_ly:
                if (manger_state==0){
                    left_manger_iv.setImageResource(R.drawable.left_down);
                    mangerRecycle.setVisibility(View.VISIBLE);
                    manger_state=1;
                }else {
                    left_manger_iv.setImageResource(R.drawable.left_right);
                    mangerRecycle.setVisibility(View.GONE);
                    manger_state=0;
                }
                break;
            // Tapping the portrait starts an Intent whose target class is MineFragment.
            case R.id.fragment_mine_photo:
                Intent intent=new Intent(getContext(), MineFragment.class);
                mContext.startActivity(intent);
                break;
            case R.id.left_manger_add:
                // Records analytics event "0007" before opening the create-organization screen.
                // The join button below records "0008" in the same way.
                MobclickAgent.onEvent(mContext, "0007");
                if (MainActivity.instance!=null){
                    MainActivity.instance.idDrawerLayout.closeDrawers();
                }
                mContext.startActivity(new Intent(mContext, CreateOrganizationActivity1.class));
                break;
            case R.id.left_join_add:
                MobclickAgent.onEvent(mContext, "0008");
                if (MainActivity.instance!=null){
                    MainActivity.instance.idDrawerLayout.closeDrawers();
                }
                mContext.startActivity(new Intent(mContext, AddOrganizTwoActivity.class));
                break;
            case R.id.left_join_ly:
                if (join_state==0){
                    left_join_iv.setImageResource(R.drawable.left_down);
                    joinRecycle.setVisibility(View.VISIBLE);
                    join_state=1;
                }else {
                    left_join_iv.setImageResource(R.drawable.left_right);
                    joinRecycle.setVisibility(View.GONE);
                    join_state=0;
                }
                break;
            // Same toggle as the other sections, but it also shows or hides the "more followed"
            // link, so that link is visible only while the followed list is open.
            case R.id.left_follow_ly:
                if (follow_state==0){
                    left_follow_iv.setImageResource(R.drawable.left_down);
                    followRecycle.setVisibility(View.VISIBLE);
                    tv_more_follow.setVisibility(View.VISIBLE);
                    follow_state=1;
                }else {
                    left_follow_iv.setImageResource(R.drawable.left_right);
                    followRecycle.setVisibility(View.GONE);
                    tv_more_follow.setVisibility(View.GONE);
                    follow_state=0;
                }
                break;
                case R.id.tv_more_follow:
                Intent intent2=new Intent(mContext, MoreFollowActivity.class);//跳转一个关注组织列表
                mContext.startActivity(intent2);
                break;
            case R.id.left_custom:
                // The customer-service link is built by direct concatenation: the stored URL, then
                // id, token, F=android and V set to the app version name. Nothing separates the
                // stored URL from "id=", so the stored value must already end where a query
                // parameter can begin.
                String url = SharedPreUtil.getkfOnlineUrl();
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("link", url + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=" + "android" + "&V=" + Global.getAppVersionName());
                intent1.putExtra("name", "联系客服");
                // Passed with the title "联系客服"; the value "0" is read by WebViewActivity.
                intent1.putExtra("visible", "0");
                mContext.startActivity(intent1);
                break;
        }
    }

}
