/*
 * Renders ArticalMessage items in a RongCloud conversation as a card with a title, summary, type
 * label, image and optional badge, and handles interaction with them. newView inflates the layout
 * and stores a ViewHolder as the view's tag, and bindView reads that holder back to fill the card
 * for each message. A tap opens either a web page or an article screen, depending on whether the
 * message has an id, and a long press offers deletion.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.ArticalDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ArticalMessage.class, showProgress = true,showPortrait = true, centerInHorizontal = false)
public class ArticalMessageProvider extends IContainerItemProvider.MessageProvider<ArticalMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so the layout parameters of the layout's root element are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_artical, null);
        ViewHolder holder = new ViewHolder();
        holder.artical_title = (TextView) view.findViewById(R.id.artical_title);
        holder.artical_intro = (TextView) view.findViewById(R.id.artical_intro);
        holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
        holder.artical_img = (SimpleDraweeView) view.findViewById(R.id.artical_img);
        holder.img_lable = (SimpleDraweeView) view.findViewById(R.id.img_lable);
        holder.bg_view = (RelativeLayout) view.findViewById(R.id.rc_img);
        // bindView finds the child views through this tag instead of looking them up again for
        // each message.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, ArticalMessage articalMessage, UIMessage uiMessage) {
        // Assumes v was created by newView; a view without a ViewHolder tag fails this cast.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Messages this user sent get the right-side bubble; all other messages get the left-side
        // one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }
        holder.artical_title.setText(StringUtils.replaceBlank(articalMessage.gettitle()));
        holder.artical_intro.setText(articalMessage.getcontent());
        holder.artical_img.setImageURI(articalMessage.getimageUrl());
        holder.type_tv.setText(articalMessage.getType());
        // The flag is compared as a string. "0" hides the badge, "1" shows it, and any other value
        // leaves the badge's visibility unchanged. A null flag makes the equals call throw.
        if (articalMessage.getIsShowlabeled().equals("0")) {
            holder.img_lable.setVisibility(View.GONE);

        } else if (articalMessage.getIsShowlabeled().equals("1")) {
            holder.img_lable.setVisibility(View.VISIBLE);
            if (!TextUtil.isEmpty(articalMessage.getLabeledImgUrl())) {
                holder.img_lable.setImageURI(articalMessage.getLabeledImgUrl());

            } else {
                // With no label URL, the app icon is set as the badge's background rather than as
                // its image.
                holder.img_lable.setBackgroundResource(R.drawable.app_icon);
            }
        }

    }

    @Override
    public Spannable getContentSummary(ArticalMessage articalMessage) {

        // String concatenation turns a null title into "[链接]null".
        return new SpannableString("[链接]" + articalMessage.gettitle());
    }

    @Override
    public void onItemClick(View view, int i, ArticalMessage articalMessage, UIMessage uiMessage) {

        // An empty msgId means the message is a plain link: its content string is passed as the
        // URL to DynamicWebViewActivity. Otherwise the id opens ArticalDetailActivity under
        // "article_id".
        if (TextUtil.isEmpty(articalMessage.getmsgId())) {
            Intent intent = new Intent(QXApp.getAppSelf(), DynamicWebViewActivity.class);
            intent.putExtra("url", articalMessage.getcontent());
            // The activity is started from the application context, which has no activity task of
            // its own, so FLAG_ACTIVITY_NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QXApp.getAppSelf().startActivity(intent);
        }else {
            Intent intent =new Intent(QXApp.getAppSelf(), ArticalDetailActivity.class);
            intent.putExtra("article_id",articalMessage.getmsgId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QXApp.getAppSelf().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, ArticalMessage articalMessage, final UIMessage message) {
        String[] items = {"删除消息"};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Deletes only this message, identified by its id. The null callback means the
                // result is not reported back.
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            }
        }).show();
    }

    /**
     * Caches the card's child views for bindView. The image views are SimpleDraweeView, so
     * setImageURI loads images from URL strings.
     */
    class ViewHolder {
        TextView artical_title;
        TextView artical_intro;
        TextView type_tv;
        SimpleDraweeView artical_img;
        SimpleDraweeView img_lable;
        RelativeLayout bg_view;

    }
}
