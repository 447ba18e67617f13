// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// the chat of one conversation, placed in the chat screen's layout. It reads the conversation
// from the activity's "rong://.../conversation/<type>?targetId=.." data, lists its messages
// (each drawn by its registered provider, or as text), marks them read, and sends what is typed
// with 发送. A tap on the sender's name is a portrait click for the behaviour listener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView list;

    private final RongIMClient.StoreListener storeListener = new RongIMClient.StoreListener() {
        @Override
        public void onStored(Message message) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                reload();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data != null && data.getLastPathSegment() != null) {
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            targetId = data.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(ctx);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return messages.get(position).getMessageId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(parent, position);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null && l.onMessageClick(view.getContext(), view, m)) {
                    return;
                }
                IContainerItemProvider.MessageProvider<MessageContent> p = provider(m);
                if (p != null) {
                    p.onItemClick(view, position, m.getContent(), new UIMessage(m));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null && l.onMessageLongClick(view.getContext(), view, m)) {
                    return true;
                }
                IContainerItemProvider.MessageProvider<MessageContent> p = provider(m);
                if (p != null) {
                    p.onItemLongClick(view, position, m.getContent(), new UIMessage(m));
                }
                return true;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout input = new LinearLayout(ctx);
        final EditText text = new EditText(ctx);
        text.setId(android.R.id.edit);
        Button send = new Button(ctx);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body = text.getText().toString();
                if (TextUtils.isEmpty(body.trim()) || type == null) {
                    return;
                }
                TextMessage message = TextMessage.obtain(body);
                RongIM.getInstance().sendMessage(type, targetId, message, body, null, null);
                text.setText("");
            }
        });
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        input.addView(send);
        root.addView(input);
        return root;
    }

    private static IContainerItemProvider.MessageProvider<MessageContent> provider(Message m) {
        return m.getContent() == null ? null : RongIM.getMessageTemplate(m.getContent().getClass());
    }

    private View row(ViewGroup parent, int position) {
        final Message m = messages.get(position);
        Context ctx = parent.getContext();
        boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        // Where the RongCloud kit shows a portrait image, this stub shows only a text label: the
        // sender's name, or their user id when no name is known.
        TextView name = new TextView(ctx);
        final UserInfo sender = senderInfo(m);
        name.setText(sender.getName() != null ? sender.getName() : sender.getUserId());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null) {
                    l.onUserPortraitClick(v.getContext(), type, sender);
                }
            }
        });
        row.addView(name);
        IContainerItemProvider.MessageProvider<MessageContent> p = provider(m);
        if (p != null) {
            View card = p.newView(ctx, row);
            p.bindView(card, position, m.getContent(), new UIMessage(m));
            row.addView(card);
        } else {
            TextView body = new TextView(ctx);
            body.setText(RongIM.summary(m.getContent()));
            row.addView(body);
        }
        return row;
    }

    private UserInfo senderInfo(Message m) {
        UserInfo info = RongIM.getInstance().getUserInfo(m.getSenderUserId());
        if (info == null && m.getContent() != null) {
            info = m.getContent().getUserInfo();
        }
        return info != null ? info : new UserInfo(m.getSenderUserId(), null, null);
    }

    private void reload() {
        messages.clear();
        if (type != null) {
            messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
            RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addStoreListener(storeListener);
        reload();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeStoreListener(storeListener);
        super.onPause();
    }
}
