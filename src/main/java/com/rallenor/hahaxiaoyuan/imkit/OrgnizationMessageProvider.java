/*
 * Renders an organization-share message as a card in the Rong IM chat. newView inflates the card
 * and stores its child views in a ViewHolder set as the view's tag. bindView reads that tag back,
 * so it needs a view made by newView. It then picks a right or left bubble by message direction
 * and fills the title, intro and image. getContentSummary gives the conversation-list text, a tap
 * opens the organization detail screen with the message's org id, and a long press offers a
 * one-item menu that deletes the message.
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
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Binds this provider to OrgnizationMessage content, showing portrait and send progress, with the
 * bubble aligned to a side rather than centered.
 */
@ProviderTag(messageContent = OrgnizationMessage.class,showProgress = true,showPortrait = true,centerInHorizontal = false)
public class OrgnizationMessageProvider extends IContainerItemProvider.MessageProvider<OrgnizationMessage> {
    /**
     * Holds the child views found once in newView so bindView can fill them without looking each
     * one up again.
     */
    class ViewHolder {
        TextView artical_title;
        TextView artical_intro;
        SimpleDraweeView artical_img;
        RelativeLayout bg_view;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_orgnizaton,null);
        ViewHolder holder = new ViewHolder();
        holder.artical_title = (TextView) view.findViewById(R.id.artical_title);
        holder.artical_intro = (TextView) view.findViewById(R.id.artical_intro);
        holder.artical_img = (SimpleDraweeView) view.findViewById(R.id.artical_img);
        // The bubble background is set on the view with id rc_img, not on the root of the inflated
        // layout.
        holder.bg_view = (RelativeLayout) view.findViewById(R.id.rc_img);
        // bindView casts this tag back to ViewHolder, so a view not created here would fail that
        // cast.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, OrgnizationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Only messages this user sent get the right-side bubble; every other direction gets the
        // left one.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }else{
            holder.bg_view.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        ZLog.d("收收收",content.gettitle()+"----"+content.getimageUrl());

        holder.artical_title.setText(content.gettitle());
        holder.artical_intro.setText(content.getArticalIntro());
        // SimpleDraweeView loads the picture from the message's URL string.
        holder.artical_img.setImageURI(content.getimageUrl());


    }

    @Override
    public Spannable getContentSummary(OrgnizationMessage data) {
        // Prefixes the title with the fixed label "[组织]", so a title of "Chess Club" yields
        // "[组织]Chess Club"; a null title becomes "[组织]null" by string concatenation.
        return new SpannableString("[组织]"+data.gettitle());

    }

    @Override
    public void onItemClick(View view, int position, OrgnizationMessage content, UIMessage message) {
        // The intent is started from the application context, not an Activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set below; starting it without that flag fails.
        Intent intent = new Intent(QXApp.getAppSelf(), AttentionOrganizDetailsOneActivity.class);
        intent.putExtra("organiz_id",content.getorgId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QXApp.getAppSelf().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, OrgnizationMessage content, UIMessage message) {
        // The menu has a single entry, so the click handler ignores which index was chosen and
        // always deletes.
        String[] items = {"删除消息"};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Deletes by the local message id and passes no callback, so success or failure is
                // not reported back.
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()},null);
            }
        }).show();
    }
}
