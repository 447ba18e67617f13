/*
 * Builds one spannable text from a list of comments, one comment per line. Each author name, and
 * each optional reply target, is a colored clickable span that reports its user id. The comment
 * body is an uncolored clickable span that reports the author's id and name. setCommentList does
 * the whole build and installs LinkMovementMethod, without which ClickableSpans never receive
 * taps. Both listener fields are read at click time, not at build time, so they may be set before
 * or after the list. setContentSpan is a separate plain-text path that adds no spans.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.rallenor.hahaxiaoyuan.entity.CommentBean;

import java.util.List;

/**
 * 评论列表文字: 每条一行, "评论人: 内容" 或 "评论人 回复 被回复人: 内容";
 * 点名字回调 OnContactClickListener, 点内容回调 OnContentClickListener (回复该评论人)
 */
public class CommentsTextView extends AppCompatTextView {

    /**
     * ARGB color painted on every name span by appendName; body text keeps the view's own text
     * color.
     */
    private static final int NAME_COLOR = 0xff576b95;

    private OnContentClickListener onContentClickListener;
    private OnContactClickListener onContactClickListener;

    public CommentsTextView(Context context) {
        super(context);
    }

    public CommentsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    /**
     * Rebuilds the whole text on each call; a null or empty list leaves the view with empty text
     * but still installs the movement method.
     */
    public void setCommentList(List<CommentBean> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final CommentBean bean = list.get(i);
                // A newline goes before every entry but the first, so three comments give exactly
                // two line breaks and no trailing newline.
                if (i > 0) {
                    builder.append("\n");
                }
                appendName(builder, bean.user_name, bean.user_id);
                // The reply part is added only when the target has a nonzero id and a nonempty
                // name; e.g. other_id 7 with a null other_name gives just "name: content".
                if (bean.other_id != 0 && bean.other_name != null && bean.other_name.length() > 0) {
                    builder.append(" 回复 ");
                    appendName(builder, bean.other_name, bean.other_id);
                }
                builder.append(": ");
                // start is taken after ": " so the body span covers only the content; a null
                // content gives a zero-length span with nothing to tap.
                int start = builder.length();
                builder.append(bean.content == null ? "" : bean.content);
                // bean is final and captured per iteration, so each span's click reports the
                // author of its own line.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onContentClickListener != null) {
                            onContentClickListener.onContentClick(bean.user_id, bean.user_name);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A transparent highlight stops a pressed span from flashing the default link highlight
        // color.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setText(builder);
    }

    /**
     * 显示一段评论内容
     */
    public void setContentSpan(String content) {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setText(content == null ? "" : content);
    }

    /**
     * Appends the name (empty when null) and spans exactly those characters; the span looks up
     * onContactClickListener at click time and passes only the id.
     */
    private void appendName(SpannableStringBuilder builder, String name, final int userId) {
        int start = builder.length();
        builder.append(name == null ? "" : name);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onContactClickListener != null) {
                    onContactClickListener.onContactClick(userId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(NAME_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnContentClickListener {
        void onContentClick(int id, String userName);
    }

    public interface OnContactClickListener {
        boolean onContactClick(int userId);
    }
}
