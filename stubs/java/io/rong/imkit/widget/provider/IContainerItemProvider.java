// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// draws chat items; MessageProvider draws one message type (named by its @ProviderTag).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T content, UIMessage message);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<K> {
        /** The one-line text for the conversation list. */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }
    }
}
