/*
 * Renders CampaginMessage in an IMKit chat list and reacts to taps on it. newView inflates the
 * card layout once and stores its child views in a ViewHolder on the view's tag. bindView then
 * reads that tag to set the bubble side, text and image size. getContentSummary supplies the
 * one-line preview for conversation lists. A tap opens the campaign detail screen by message id,
 * and a long press offers deletion.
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
import com.galsatra.framelib.utlis.MyUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.CampaignDetailActivity;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to CampaginMessage so IMKit uses it for every message of that type, with a
 * progress indicator and the sender portrait, aligned to the sender's side.
 */
@ProviderTag(messageContent = CampaginMessage.class, showProgress = true, showPortrait = true,centerInHorizontal = false)
public class CampaginMessageProvider extends IContainerItemProvider.MessageProvider<CampaginMessage> {

    /**
     * Cached in the item view's tag so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {

        TextView artical_title;
        TextView artical_intro;
        SimpleDraweeView artical_img;
        RelativeLayout bg_view;
    }


    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_share_campagin, null);
        ViewHolder holder = new ViewHolder();
        holder.artical_title = (TextView) view.findViewById(R.id.artical_title);
        holder.artical_intro = (TextView) view.findViewById(R.id.artical_intro);
        holder.artical_img = (SimpleDraweeView) view.findViewById(R.id.artical_img);
        // The container with id rc_img holds the bubble, so the direction-dependent background is
        // set on it.
        holder.bg_view = (RelativeLayout) view.findViewById(R.id.rc_img);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CampaginMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();


        //根据消息方向设置气泡背景
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        // replaceBlank is applied to the title only; the intro is shown as received.
        holder.artical_title.setText(StringUtils.replaceBlank(content.gettitle()));
        holder.artical_intro.setText(content.getArticalIntro());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = MyUtils.phoneWidth(QXApp.getCurrentActivity()) / 2;
        // Keeps a 750:450 aspect at half the screen width; for a 1080 px screen width is 540 and
        // height 540 * 450 / 750 = 324, with integer division dropping any fraction.
        lp.height = (lp.width) * 450 / 750;
        holder.artical_img.setLayoutParams(lp);
        // Fresco loads the image asynchronously from the URL into the drawee.
        holder.artical_img.setImageURI(content.getimageUrl());

    }

    @Override
    public Spannable getContentSummary(CampaginMessage data) {
        // Preview is the fixed prefix plus the title; a null title appears as the text "null"
        // through string concatenation.
        return new SpannableString("[活动]" + data.gettitle());
    }

    @Override
    public void onItemClick(View view, int position, CampaginMessage content, UIMessage message) {
        Intent intent = new Intent(QXApp.getAppSelf(), CampaignDetailActivity.class);
        // The message's msgId is what the detail screen receives as article_id.
        intent.putExtra("article_id", content.getmsgId());
        // Required because the activity is started from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QXApp.getAppSelf().startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position, CampaginMessage content, UIMessage message) {
        String[] items;
        items = new String[]{"删除消息"};

        // There is one option only, so any selection deletes this message by its local message id,
        // with no completion callback.
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                //删除消息
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            }
        }).show();
    }
}
