/*
 * Fetches the IM conversation list asynchronously on first load and each resume, refills the
 * fragment's list with it, writes every entry into the local ChatMessage table and redraws the
 * inner adapter. Names and portraits come from the IM user or group cache. The public static
 * instance, set in startLoadView, gives outside code a handle for calling removeChat.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.database.ChatMessage;
import com.rallenor.hahaxiaoyuan.database.ChatMessageDao;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The chat list: the IM conversations, newest first. Each private or group conversation is also
 * kept in the local recent-chat table (ChatMessage, updateTime 1), which the share screen
 * (ChatRecentlyActivity) lists. Tapping a row opens the conversation.
 */
public class MessagesFragment extends BaseFragment {

    public static MessagesFragment instance;
    private RecyclerView recyclerView;
    /**
     * The same list object for the fragment's whole life; only the result callback refills it, and
     * the adapter reads it directly.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_messages, null);
    }

    @Override
    public void startLoadView() {
        // Set before the first load, so removeChat is reachable through instance as soon as the
        // view exists.
        instance = this;
        showTitle(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        removeChat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is set only in startLoadView, so this skips the reload if that has not run
        // yet.
        if (recyclerView != null) {
            removeChat();
        }
    }

    /**
     * Reloads the conversation list, e.g. after a conversation was left or removed.
     */
    public void removeChat() {
        // Returns with no change when the IM kit has no instance, leaving the current list on
        // screen.
        if (RongIM.getInstance() == null) {
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // Clearing and refilling keeps the list the adapter reads; a null result leaves it
                // empty.
                conversations.clear();
                if (list != null) {
                    conversations.addAll(list);
                }
                // Every fetch rewrites the recent-chat rows, so their names and portraits follow
                // the IM cache's current values.
                for (Conversation conversation : conversations) {
                    saveRecentChat(conversation);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Resolves a name in three steps: the IM group or user cache by target id, then the
     * conversation's own title, then the target id; e.g. a private chat with no cached user and no
     * title shows its target id.
     */
    private String getTitle(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) {
                return group.getName();
            }
        } else {
            UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            if (info != null) {
                return info.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }

    /**
     * Unlike getTitle there is no fallback here: with no cached group or user the result is null,
     * which saveRecentChat stores as an empty string.
     */
    private Uri getPortrait(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            return group != null ? group.getPortraitUri() : null;
        }
        UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return info != null ? info.getPortraitUri() : null;
    }

    private void saveRecentChat(Conversation conversation) {
        // The lowercased enum name is the type key, e.g. GROUP becomes "group"; no other type is
        // stored.
        String type = conversation.getConversationType().name().toLowerCase(Locale.getDefault());
        if (!type.equals("private") && !type.equals("group")) {
            return;
        }
        ChatMessageDao dao = QXApp.getDaoInstant().getChatMessageDao();
        // Target id plus type pick out a row; unique() expects at most one match, and a new row is
        // made only when none exists.
        ChatMessage chatMessage = dao.queryBuilder().where(ChatMessageDao.Properties.Msg_id.eq(conversation.getTargetId()),
                ChatMessageDao.Properties.Msg_type.eq(type)).unique();
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
            chatMessage.setMsg_id(conversation.getTargetId());
            chatMessage.setMsg_type(type);
        }
        Uri portrait = getPortrait(conversation);
        chatMessage.setMsg_name(getTitle(conversation));
        chatMessage.setMsg_url(portrait != null ? portrait.toString() : "");
        chatMessage.setMsg_time(conversation.getSentTime());
        // Fixed at 1 for every row written here, new or existing.
        chatMessage.setUpdateTime(1);
        // Replaces the row loaded above by its key, or inserts the new one.
        dao.insertOrReplace(chatMessage);
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Conversation conversation = conversations.get(position);
            // Worked out once per bind and captured by the click handler, so the chat opens under
            // the name shown on the row.
            final String title = getTitle(conversation);
            holder.contact_photo.setImageURI(getPortrait(conversation));
            holder.tv_city_name.setText(title);
            // The unread count shows in brackets, e.g. 3 unread gives [3]; zero leaves the text
            // empty.
            holder.tv_content.setText(conversation.getUnreadMessageCount() > 0
                    ? "[" + conversation.getUnreadMessageCount() + "]" : "");
            // Each bind sets a new listener in place of the old one, so a recycled holder opens
            // its current conversation.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type key is built as in saveRecentChat, so a group row passes "group".
                    IMKitUtils.startPrivateChat(getContext(), conversation.getTargetId(), title,
                            conversation.getConversationType().name().toLowerCase(Locale.getDefault()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            SimpleDraweeView contact_photo;
            TextView tv_city_name;
            TextView tv_content;

            Holder(View itemView) {
                super(itemView);
                contact_photo = (SimpleDraweeView) itemView.findViewById(R.id.contact_photo);
                tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
