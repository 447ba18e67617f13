/*
 * Lets the user pick a recent conversation and forward shared content into it as a rich instant
 * message. onCreate reads the share fields from the launching Intent and fills a RecyclerView with
 * stored ChatMessage rows. It also adds a header with a search box and an entry to a friend picker
 * that receives the same share fields. Tapping a row opens a confirmation dialog, and confirming
 * sends an article, campaign or organization message, chosen by dyn_type, through RongIM to that
 * row's id. On a successful send the dialog closes, this screen finishes and a chat with the
 * chosen contact opens. The share fields are set once in getIntentData and only read afterwards by
 * the dialog and the header click.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.database.ChatMessage;
import com.rallenor.hahaxiaoyuan.database.ChatMessageDao;
import com.rallenor.hahaxiaoyuan.imkit.ArticalMessage;
import com.rallenor.hahaxiaoyuan.imkit.CampaginMessage;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.imkit.OrgnizationMessage;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.FriendrecentlyAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Its request callbacks only close the loading dialog, and also show a toast on failure.
 */
public class ChatRecentlyActivity extends BaseActivity implements OnResponseCallback {

    public final int FRIENDLABLE = 133;
    public final int SETLABLE = 134;
    public final int LABLE = 1;
    /**
     * Assigned in onCreate, so it holds the most recently created instance of this screen.
     */
    public static ChatRecentlyActivity instance;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private ChatMessageDao chatMessageDao;
    /**
     * Share payload read from the launch Intent; each field stays null when its extra is missing.
     * dyn_type chooses both the dialog label and which message class is sent.
     */
    private String share_img, share_url, share_intro, share_title,artical_id, dyn_type;
    /**
     * Rebuilt on each row tap; the send callbacks and the Cancel button dismiss whichever dialog
     * was built last.
     */
    private AlertDialog linkDialog;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TextView add_chat;
    LinearLayout liner_chat;
    FriendrecentlyAdapter friendrecentlyAdapter;
    private EditText search_et;
    TextView tv_search;
    public final int deleteTag = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_recently);
        // Binds the annotated views; initTitle and initAdapter use re_title and recyclerView, so
        // binding must come first.
        ButterKnife.bind(this);
        instance = this;
        // The DAO must be set before initAdapter runs its query.
        chatMessageDao = QXApp.getDaoInstant().getChatMessageDao();
        getIntentData();
        initTitle();
        initAdapter();
        // setEvent runs last because search_et, tv_search and liner_chat only exist after
        // initAdapter has inflated the header through setHeader.
        setEvent();
    }

    private void getIntentData() {
        // Each extra is read on its own, so a missing key leaves just that field null.
        if (getIntent() != null) {
            share_img = getIntent().getStringExtra("share_img");
            share_url = getIntent().getStringExtra("share_url");
            share_intro = getIntent().getStringExtra("share_intro");
            share_title = getIntent().getStringExtra("share_title");
            artical_id = getIntent().getStringExtra("artical_id");
            dyn_type = getIntent().getStringExtra("dyn_type");
        }
    }

    private void initTitle() {
        showTitle(false);
        // Pads the custom title bar by the status bar height and tints the status bar to match it.
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Shows the error text before closing the loading dialog; success only closes it.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        friendrecentlyAdapter = new FriendrecentlyAdapter();
        recyclerView.setAdapter(friendrecentlyAdapter);
        setHeader(recyclerView);

        // Keeps rows whose UpdateTime is exactly 1; where() ANDs this with the next condition, so
        // both must hold.
        WhereCondition typeWhereCondition = ChatMessageDao.Properties.UpdateTime.eq(Long.valueOf("1"));
        WhereCondition msgTypeWhereCondition = ChatMessageDao.Properties.Msg_type.notEq("other");

        // Newest first by Msg_time; the whole result is loaded at once and handed to the adapter,
        // whose filter later narrows it from the search box.
        List<ChatMessage> list = chatMessageDao.queryBuilder().where(typeWhereCondition, msgTypeWhereCondition).orderDesc(ChatMessageDao.Properties.Msg_time).list();
        friendrecentlyAdapter.addDatas(list);
        friendrecentlyAdapter.setOnItemClickListener(new FriendrecentlyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ChatMessage data) {
                // Closes the soft keyboard left open by the search box before the dialog appears.
                hideKeyboard();
                showInsertLinkDialog(data);
            }
        });
    }

    private void showInsertLinkDialog(ChatMessage chatMessage) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        linkDialog = adb.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_share_chat_friend, null);
        SimpleDraweeView contact_photo = (SimpleDraweeView) view.findViewById(R.id.contact_photo);
        TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        TextView tv_share_title = (TextView) view.findViewById(R.id.tv_share_title);
        // Label prefix by dyn_type: 22 and 0x33 both get [链接], 23 gets [活动], 0x00 gets [组织]; any
        // other value leaves the text as inflated. For example share_title "Spring Fair" with
        // dyn_type 23 shows "[活动]Spring Fair".
        if (dyn_type.equals("22")) {
            tv_share_title.setText("[链接]" + share_title);
        } else if (dyn_type.equals("23")) {
            tv_share_title.setText("[活动]" + share_title);
        } else if (dyn_type.equals("0x00")) {
            tv_share_title.setText("[组织]" + share_title);
        } else if (dyn_type.equals("0x33")) {
            tv_share_title.setText("[链接]" + share_title);
        }

        // Shows the chosen conversation's avatar and name so the user can confirm the recipient.
        contact_photo.setImageURI(chatMessage.getMsg_url());
        tv_city_name.setText(chatMessage.getMsg_name());
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no RongIM instance the click does nothing and the dialog stays open.
                if (RongIM.getInstance() == null) {
                    return;
                }
                // Only "private" and "group" map to a conversation type; type stays null for any
                // other Msg_type.
                Conversation.ConversationType type = null;
                if (chatMessage.getMsg_type().equals("private")) {
                    type = Conversation.ConversationType.PRIVATE;
                } else if (chatMessage.getMsg_type().equals("group")) {
                    type = Conversation.ConversationType.GROUP;
                }
                // Each branch builds a different message class from the same share fields plus the
                // sender's realname and sends it to the row's Msg_id; all four success callbacks
                // do the same follow-up.
                if (dyn_type.equals("22")) {
                    ZLog.d("号回家", share_intro + "-----" + share_img);
                    // Differs from the 0x33 branch only in the fixed label passed after
                    // artical_id.
                    ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·文章", "","1", UserInfoManager.getInstance().getUserInfo().realname,"");
                    // share_title is passed for both text arguments that follow the message
                    // content.
                    RongIM.getInstance().sendMessage(type, chatMessage.getMsg_id(), articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            // Failure is only logged; the dialog stays up, so the user can press
                            // OK again or Cancel.
                            ZLog.d("聊天1", "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            // finish() only schedules the close, so ChatRecentlyActivity.this is
                            // still usable as the context for starting the chat below.
                            linkDialog.dismiss();
                            finish();
                            // Refreshes the IM kit's cached user info from the stored row's id,
                            // name and parsed avatar URL before the chat opens.
                            UserInfo info = new UserInfo(chatMessage.getMsg_id(), chatMessage.getMsg_name(), Uri.parse(chatMessage.getMsg_url()));
                            IMKitUtils.refreshUserInfoCache(info);
                            IMKitUtils.startPrivateChat(ChatRecentlyActivity.this, chatMessage.getMsg_id(), chatMessage.getMsg_name(),chatMessage.getMsg_type());
                            ZLog.d("聊天", "-----onSuccess--" + integer);
                        }
                    });
                } else if (dyn_type.equals("23")) {
                    // The campaign message takes no label argument, unlike ArticalMessage.
                    CampaginMessage campaginMessage = CampaginMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname,"");
                    RongIM.getInstance().sendMessage(type, chatMessage.getMsg_id(), campaginMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            ZLog.d("聊天1", "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            linkDialog.dismiss();
                            finish();

                            ZLog.d("抗生素看",chatMessage.getMsg_name());

                            UserInfo info = new UserInfo(chatMessage.getMsg_id(), chatMessage.getMsg_name(), Uri.parse(chatMessage.getMsg_url()));
                            IMKitUtils.refreshUserInfoCache(info);
                            IMKitUtils.startPrivateChat(ChatRecentlyActivity.this, chatMessage.getMsg_id(), chatMessage.getMsg_name(),chatMessage.getMsg_type());
                            ZLog.d("聊天", "-----onSuccess--" + integer);
                        }
                    });
                } else if (dyn_type.equals("0x00")) {
                    // Built from the same fields as the campaign message, only as an organization
                    // message class.
                    OrgnizationMessage orgnizationMessage = OrgnizationMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname,"");
                    RongIM.getInstance().sendMessage(type, chatMessage.getMsg_id(), orgnizationMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            ZLog.d("聊天1", "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            linkDialog.dismiss();
                            finish();
                            UserInfo info = new UserInfo(chatMessage.getMsg_id(), chatMessage.getMsg_name(), Uri.parse(chatMessage.getMsg_url()));
                            IMKitUtils.refreshUserInfoCache(info);
                            IMKitUtils.startPrivateChat(ChatRecentlyActivity.this, chatMessage.getMsg_id(), chatMessage.getMsg_name(),chatMessage.getMsg_type());

                            ZLog.d("聊天", "-----onSuccess--" + integer);
                        }
                    });
                } else if (dyn_type.equals("0x33")) {
                    // Same article message as dyn_type 22 but with a different fixed label.
                    ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·链接", "","1",UserInfoManager.getInstance().getUserInfo().realname,"");
                    RongIM.getInstance().sendMessage(type, chatMessage.getMsg_id(), articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            ZLog.d("聊天1", "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            linkDialog.dismiss();
                            finish();

                            UserInfo info = new UserInfo(chatMessage.getMsg_id(), chatMessage.getMsg_name(), Uri.parse(chatMessage.getMsg_url()));
                            IMKitUtils.refreshUserInfoCache(info);
                            IMKitUtils.startPrivateChat(ChatRecentlyActivity.this, chatMessage.getMsg_id(), chatMessage.getMsg_name(),chatMessage.getMsg_type());

                            ZLog.d("聊天", "-----onSuccess--" + integer);
                        }
                    });
                }

            }
        });
        // Cancel only closes the dialog; nothing is sent and this screen stays open.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only Cancel or a
        // successful send closes it.
        linkDialog.setCancelable(false);
        // Zero spacing so the custom layout fills the dialog without extra padding.
        linkDialog.setView(view, 0, 0, 0, 0);
        linkDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setHeader(RecyclerView view) {
        // Inflated against the RecyclerView with attachToRoot false, so layout params come from
        // the list while the adapter places the header.
        View header = LayoutInflater.from(this).inflate(R.layout.head_chat_recently, view, false);
        add_chat = (TextView) header.findViewById(R.id.add_chat);
        liner_chat = (LinearLayout) header.findViewById(R.id.liner_chat);
        tv_search = (TextView) header.findViewById(R.id.tv_search);
        search_et = (EditText) header.findViewById(R.id.search_et);
        friendrecentlyAdapter.setHeaderView(header);

        // Listeners are attached here because add_chat only exists once the header is inflated.
        setListenter();
    }

    private void setListenter() {
        // throttleFirst lets the first tap in each two-second window through and drops the rest,
        // so taps at 0 s and 1 s open InvitingFriendsActivity once.
        RxView.clicks(add_chat).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Forwards the same six share fields under the same keys this screen read them
                    // from.
                    Intent intent = new Intent(ChatRecentlyActivity.this, InvitingFriendsActivity.class);
                    intent.putExtra("share_url",share_url);
                    intent.putExtra("share_img",share_img);
                    intent.putExtra("share_intro",share_intro);
                    intent.putExtra("share_title",share_title);
                    intent.putExtra("dyn_type",dyn_type);
                    intent.putExtra("artical_id",artical_id);
                    startActivity(intent);
                });
    }

    private void setEvent() {
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatRecentlyActivity.this.finish();
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the adapter's filter with the full current text.
                friendrecentlyAdapter.getFilter().filter(s);

                // Non-empty text hides the search hint and the header's chat row; deleting the
                // last letter makes the length 0 and shows both again.
                if(s.length() > 0)
                {
                    tv_search.setVisibility(View.GONE);
                    liner_chat.setVisibility(View.GONE);
                }else{
                    tv_search.setVisibility(View.VISIBLE);
                    liner_chat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The back button's window token identifies this activity's window, which is all the
            // call needs.
            imm.hideSoftInputFromWindow(img_title_back.getWindowToken(), 0);
        }
    }
}
