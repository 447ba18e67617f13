/*
 * Shows one category of messages, picked by the "msg_type" intent extra, as a paged list with
 * pull-to-refresh and load-more. Every request goes out through a data-access object with a
 * numeric tag. The reply comes back to onRequestSuccess or onRequestFailed, which switch on that
 * tag to fill the list, remove a row, open a post's detail screen, or mark an application as
 * accepted or refused. Paging state is kept in min_id: "0" starts over and replaces the list, and
 * any other value is the id of the last item received, sent to fetch the next page. App-wide UI
 * event 1037 also reloads the first page.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.MsgDoDao;
import com.rallenor.hahaxiaoyuan.Model.getMsgListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;
import com.rallenor.hahaxiaoyuan.json.response.GetMsgListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.MessageApplicationListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageApplicationListActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.research_recycler_news)
    RefreshRecyclerView researchRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;
    /**
     * Fetches message pages under getTag; it is created in initView, so it only exists after that
     * call.
     */
    private getMsgListDao getGroupUserListDao;
    /**
     * Holds the most recent page received, not the whole list; onLoadMore reads its last id to
     * build the next cursor.
     */
    private List<GetMsgTypeBean> listbean;
    private MessageApplicationListAdapter adapter;
    /**
     * Paging cursor sent with every list request; "0" tells onRequestSuccess to clear the adapter
     * before adding rows.
     */
    private String min_id;
    public String msg_type_id;
    public String msg_type_name;
    private String name;
    private String realname;

    /**
     * Request tags. Each tag is passed with a request and handed back to onRequestSuccess, whose
     * switch cases need them to be distinct constants.
     */
    public final int detailTag = 4;
    public final int  addTag=1;
    public final int  getTag=2;
    public final int  deleteTag=3;
    public final int  deleteMessageTag=7;
    public final int  gressTag=6;
    public final int  refuseTag=5;

    // 获取动态详情
    private GetDynamicDetailsDao getDynamicDetailsDao;
    public  List< GetMsgTypeBean > infoList=new ArrayList< GetMsgTypeBean >();
    private MsgDoDao msgDoDao;
    /**
     * Three row indexes are saved when a row is acted on and read when the reply arrives:
     * getPosition for the delete dialog, getLongPosition for the popup delete, and selectposition
     * for accept or refuse.
     */
    private int getPosition;
    private int getMessageposition;
    private DeleteLinkDialog deleteLinkDialog;
    private PopupWindow popupWindow;
    private ImageView meesage_delete;
    private int getLongPosition;
    private int selectposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_application_list);
        ButterKnife.bind(this);
        // Must run first: initTitle, initView and initListenter all call msg_type_id.equals, so a
        // missing extra would throw there.
        initDataView();
        initTitle();
        initView();
        // The listeners set in initView touch msgDoDao and getDynamicDetailsDao only when tapped,
        // so creating the DAOs afterwards still works.
        initDao();
       
        // The popup must exist before any touch, because dispatchTouchEvent calls
        // popupWindow.isShowing on every ACTION_DOWN.
        initpop();
        registers();
        initListenter();

    }

    private void initpop() {
        // The view is inflated with no parent and shown in a full-width popup 200 pixels high.
        View view=LayoutInflater.from(this).inflate(R.layout.message_pop_view,null);
        meesage_delete = (ImageView) view.findViewById(R.id.meesage_delete);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, 200);
    }

    private void initListenter() {
        // Type "2" keeps the delete-dialog long-press listener set in initView. Every other type
        // gets the popup delete button instead.
        if (msg_type_id.equals("2")){

        }else {
            adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder, final int position, View view, Object data) {
                    getLongPosition=position;
                    LinearLayout liner_message = (LinearLayout) viewHolder.itemView.findViewById(R.id.liner_message);
                    int[] location=new int[2];
                    view.getLocationOnScreen(location);
                    // Centres a 300-wide area on the pressed view. For a 200-wide view at x=40,
                    // dalta is 50 and the x offset is -10; y is placed 100 pixels above the view's
                    // top.
                    int dalta=(300-view.getWidth())/2;
                    popupWindow.showAtLocation(liner_message,Gravity.TOP | Gravity.CENTER_HORIZONTAL,location[0]-dalta,location[1]-100);

                    // The click listener is re-set on each long-press so that it captures that
                    // row's position. The delete request sends "-1", and the row is removed only
                    // when deleteMessageTag succeeds.
                    meesage_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDoDao.sendRequest(MessageApplicationListActivity.this
                            ,deleteMessageTag,adapter.getDatas().get(position).id,"-1");
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
            });
        }

    }

    private void initDao() {
         msgDoDao = new MsgDoDao(this);
        getDynamicDetailsDao = new GetDynamicDetailsDao(this);
    }

    private void initTitle() {
        // Fixed ids map to fixed titles. Any other id, such as "8" or "16", falls back to the
        // msg_type_name extra.
        if (msg_type_id.equals("1")){
            setTitle("系统消息");

        }else if (msg_type_id.equals("2")){
            setTitle("动态消息");

        }else if (msg_type_id.equals("3")){
            setTitle("申请消息");

        }else if (msg_type_id.equals("4")){
            setTitle("审批消息");

        }else if (msg_type_id.equals("5")){
            setTitle("好友申请");

        }else if (msg_type_id.equals("6")){
            setTitle("组织申请");

        }else if (msg_type_id.equals("7")){
            setTitle("组织邀请");

        }else if (msg_type_id.equals("9")){
            setTitle("@我的");

        }else if (msg_type_id.equals("10")){
            setTitle("评论我的");

        }else if (msg_type_id.equals("11")) {
            setTitle("赞我的");

        }else if (msg_type_id.equals("12")){
            setTitle("平台消息");

        }else if (msg_type_id.equals("13")){
            setTitle("好友申请审批");

        }else if (msg_type_id.equals("14")){
            setTitle("组织申请审批");

        }else if (msg_type_id.equals("15")){
            setTitle("组织邀请审批");

        }else if (msg_type_id.equals("17")){
            setTitle("通知消息");

        }else {
            setTitle(msg_type_name);
        }
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }
    private void registers() {

        // Registration for event 1037; onDestroy removes this same listener.
        QXApp.getAppSelf().getEventController().addUIEventListener(1037, this);

    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1037:
                // Resetting the cursor makes the reply replace the current rows instead of
                // appending to them.
                min_id="0";
                getGroupUserListDao.sendRequest(this,getTag,msg_type_id,min_id);
                     break;
        }
    }
    private void initView() {
        min_id="0";
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageApplicationListAdapter(this);

        researchRecycler.setAdapter(adapter);

        researchRecycler.setOnRecyclerLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);

        getGroupUserListDao = new getMsgListDao(this);
        // The first page is requested as soon as the view is set up.
        getGroupUserListDao.sendRequest(this,getTag,msg_type_id,min_id); //获取消息列表


        // Dynamic messages: a long-press asks before deleting, and a tap fetches the post by
        // msg_extras.dynamic_id. The detailTag reply then opens DynamicDetailActivity.
        if (msg_type_id.equals("1")){

        }else if (msg_type_id.equals("2")){

            adapter.setOnItemLongClickListener(new RecyclerBaseAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {
                    getPosition=position;
                    showDeleteLinkDialog(position);
                }
            });
            adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {

                    getDynamicDetailsDao.sendRequest(MessageApplicationListActivity.this,detailTag,adapter.getDatas().get(position).msg_extras.dynamic_id);
                }
            });

        }
        // Application types 3, 5, 6 and 7 get accept and refuse buttons, which send status "2" or
        // "3" for the row's id. selectposition remembers which row to update when the reply
        // arrives.
        if (msg_type_id.equals("3") || msg_type_id.equals("5") || msg_type_id.equals("6") || msg_type_id.equals("7")){
            adapter.setSetGressListener(new MessageApplicationListAdapter.SetGressListener() {
                @Override
                public void setGress(int position) {
                    selectposition=position;
                    msgDoDao.sendRequest(MessageApplicationListActivity.this, gressTag,adapter.getDatas().get(position).id,"2"); //同意

                }
            });
            adapter.setSetRefuseListener(new MessageApplicationListAdapter.SetRefuseListener() {
                @Override
                public void setRefuse(int position) {
                    selectposition=position;
                    msgDoDao.sendRequest(MessageApplicationListActivity.this, refuseTag,adapter.getDatas().get(position).id,"3");//拒绝
                }
            });
        }else if (msg_type_id.equals("4")){


        }

    }

    private void initDataView() {
        msg_type_id = getIntent().getStringExtra("msg_type");
        msg_type_name = getIntent().getStringExtra("msg_type_name");
    }
    private void sendRequest() {


    }

    @Override
    public void onRequestSuccess(String json, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case getTag:
                GetMsgListResponseJson response = new GetMsgListResponseJson();
                response.parse(json);
                // A reply with no infoList is treated like an empty first page and shows the empty
                // layout.
                if(response != null && response.infoList != null) {
                    listbean=response.infoList;
                    if(listbean!=null&&listbean.size()>0){
                        no_group_layout.setVisibility(View.GONE);
                        researchRecycler.setVisibility(View.VISIBLE);
                        // On the first page the old rows are cleared and the list scrolls to the
                        // top; on later pages the new rows are appended.
                        if("0".equals(min_id)){
                            adapter.clearAllData();
                            researchRecycler.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        researchRecycler.notifyMoreFinish(true);

                    }else {
                        // An empty page with rows already shown means paging has reached its end,
                        // so notifyMoreFinish gets false. With no rows at all, the empty layout is
                        // shown instead.
                        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            researchRecycler.notifyMoreFinish(false);
                        } else {
                            researchRecycler.setVisibility(View.GONE);
                            no_group_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    researchRecycler.setVisibility(View.GONE);
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                // The refresh spinner is stopped for every list reply, whether it was empty or
                // not.
                swipeRefresh.setRefreshing(false);

                break;
            case deleteTag:
                // Removes the row saved when the dialog opened; notifyMoreFinish then tells the
                // recycler the load has finished.
                adapter.getDatas().remove(getPosition);
                researchRecycler.notifyMoreFinish(true);
                break;
            case deleteMessageTag:
                adapter.getDatas().remove(getLongPosition);
                researchRecycler.notifyMoreFinish(true);
                break;
            case detailTag:
                // Only the "data" object is parsed. If parsing throws, the error is printed and
                // the detail screen still opens with whatever the model holds.
                GetDynamicListModel getDynamicListModel = new GetDynamicListModel();
                try {
                    JSONObject optJSONObject = new JSONObject(json);
                    JSONObject data = optJSONObject.optJSONObject("data");
                    getDynamicListModel.parse(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent=new Intent(MessageApplicationListActivity.this, DynamicDetailActivity.class);
                intent.putExtra("dny_type",getDynamicListModel);
                startActivity(intent);
                break;
            case gressTag:
               // The row is updated locally to match what was sent: the extras status becomes "2"
               // for accept, and the message status becomes "0".
               adapter.getDatas().get(selectposition).msg_extras.status = "2";
                adapter.getDatas().get(selectposition).status="0";

                researchRecycler.notifyMoreFinish(true);
                break;
            case refuseTag:
                adapter.getDatas().get(selectposition).msg_extras.status = "3";
                adapter.getDatas().get(selectposition).status="0";
                researchRecycler.notifyMoreFinish(true);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        researchRecycler.notifyMoreFinish(true);
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onRefresh() {
        min_id="0";
        getGroupUserListDao.sendRequest(this,getTag,msg_type_id,min_id);
    }

    @Override
    public void onLoadMore() {

        if(listbean!=null&&listbean.size()>0){
            min_id=listbean.get(listbean.size()-1).id;
        }
        getGroupUserListDao.sendRequest(this,getTag,msg_type_id,min_id);

    }
    /**
     * The dialog is built once and reused for every row. Its delete callback reads getPosition at
     * click time rather than the captured position, so it always acts on the row pressed most
     * recently; photo() does nothing.
     */
    public  void showDeleteLinkDialog(final int position) {
        if (deleteLinkDialog == null) {
            deleteLinkDialog = new DeleteLinkDialog(this, "是否删除该动态消息？", "删除");
            deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
                @Override
                public void photo() {
                }

                @Override
                public void picture() {
                    msgDoDao.sendRequest(MessageApplicationListActivity.this,deleteTag,adapter.getDatas().get(getPosition).id,"-1");
                }
            });
        }
        deleteLinkDialog.show();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Any touch-down closes the delete popup before normal dispatch. Other events go to the
        // window first and fall back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event-1037 listener added in registers.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1037, this);

    }
}
