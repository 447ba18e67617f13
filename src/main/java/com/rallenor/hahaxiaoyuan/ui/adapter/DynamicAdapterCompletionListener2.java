/*
 * Completion handler for the adapter's second player, mediaPlayer2. It stops and releases the
 * player and nulls the field, then recolors bg_img and imv_bg_pic_forward to colorAccent and
 * unchecks the voice box. It sets isPlay to false on the getDynamicModel of the item at position
 * and writes the clip length into link_title_forward. Finally it resets voice_img_line_forward_new
 * to icon_dongati.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.media.MediaPlayer;
import android.widget.CheckBox;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

class DynamicAdapterCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final DynamicAdapter adapter;
    final BaseViewHolder holder;
    final int position;
    final CheckBox voiceCheckBox;

    DynamicAdapterCompletionListener2(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder, CheckBox checkBox, int position) {
        this.adapter = dynamicAdapter;
        this.holder = baseViewHolder;
        this.voiceCheckBox = checkBox;
        this.position = position;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.adapter.mediaPlayer2.stop();
        this.adapter.mediaPlayer2.release();
        // Once release has run the player is unusable, so the field is set to null instead of
        // keeping the stale object.
        this.adapter.mediaPlayer2 = null;
        this.holder.setTextColor(R.id.bg_img, this.adapter.mContext.getResources().getColor(R.color.colorAccent));
        this.holder.setTextColor(R.id.imv_bg_pic_forward, this.adapter.mContext.getResources().getColor(R.color.colorAccent));
        this.voiceCheckBox.setChecked(false);
        this.adapter.getItemData(this.position).getDynamicModel.isPlay = false;
        // Seconds are parsed from getDynamicModel.dynDataBean.time of the item at lastPosition,
        // keeping only the part before the first '.'. For example, "130.9" becomes 130. The parse
        // throws if there is no '.' or the prefix is not an integer.
        int seconds = Integer.parseInt(this.adapter.getItemData(this.adapter.lastPosition).getDynamicModel.dynDataBean.time.substring(0, this.adapter.getItemData(this.adapter.lastPosition).getDynamicModel.dynDataBean.time.indexOf(".")));
        // Values of 59 or less print as 00:ss. Larger values split into minutes and seconds: 130
        // gives 130/60 = 2 and 130%60 = 10, shown as "02:10".
        if (seconds <= 59) {
            this.holder.setText(R.id.link_title_forward, String.format("00:%02d", Integer.valueOf(seconds)));
        } else {
            this.holder.setText(R.id.link_title_forward, String.format("%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)));
        }
        this.adapter.voice_img_line_forward_new.setImageResource(R.mipmap.icon_dongati);
    }
}
