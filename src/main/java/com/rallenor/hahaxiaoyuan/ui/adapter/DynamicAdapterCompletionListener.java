/*
 * Runs when the adapter's mediaPlayer finishes playing. It releases that player and clears the
 * field, then resets two text colors in the row to colorAccent and unchecks the voice check box.
 * It also marks the item at playPosition as not playing, writes the clip length as mm:ss into
 * progressBar, and restores the voice_img_line_new icon.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.media.MediaPlayer;
import android.widget.CheckBox;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

class DynamicAdapterCompletionListener implements MediaPlayer.OnCompletionListener {
    final DynamicAdapter adapter;
    final BaseViewHolder holder;
    final int playPosition;
    final CheckBox voiceCheckBox;

    DynamicAdapterCompletionListener(DynamicAdapter dynamicAdapter, BaseViewHolder baseViewHolder, CheckBox checkBox, int playPosition) {
        this.adapter = dynamicAdapter;
        this.holder = baseViewHolder;
        this.voiceCheckBox = checkBox;
        this.playPosition = playPosition;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.adapter.mediaPlayer.stop();
        this.adapter.mediaPlayer.release();
        // A released MediaPlayer cannot be used again, so the field is cleared rather than left
        // pointing at the dead player; stop must come before release.
        this.adapter.mediaPlayer = null;
        this.holder.setTextColor(R.id.artical_title_forward, this.adapter.mContext.getResources().getColor(R.color.colorAccent));
        this.holder.setTextColor(R.id.imv_one_pic_forward_artical, this.adapter.mContext.getResources().getColor(R.color.colorAccent));
        this.voiceCheckBox.setChecked(false);
        this.adapter.getItemData(this.playPosition).setPlay(false);
        // The length comes from the item at lastPosition, not playPosition, and uses the text of
        // time before its first '.'. For example, "75.4" gives 75. A time with no '.' makes
        // indexOf return -1, and substring then throws.
        int seconds = Integer.parseInt(this.adapter.getItemData(this.adapter.lastPosition).dynDataBean.time.substring(0, this.adapter.getItemData(this.adapter.lastPosition).dynDataBean.time.indexOf(".")));
        // Under a minute, the text is 00:ss, so 42 gives "00:42". Otherwise 75 gives 75/60 = 1 and
        // 75%60 = 15, shown as "01:15". Minutes are not capped, so 6000 gives "100:00".
        if (seconds <= 59) {
            this.holder.setText(R.id.progressBar, String.format("00:%02d", Integer.valueOf(seconds)));
        } else {
            this.holder.setText(R.id.progressBar, String.format("%02d:%02d", Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)));
        }
        this.adapter.voice_img_line_new.setImageResource(R.mipmap.icon_dongati);
    }
}
