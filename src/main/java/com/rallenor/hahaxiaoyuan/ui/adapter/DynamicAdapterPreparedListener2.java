/*
 * Begins playback the moment preparation completes. It calls start on the MediaPlayer given to the
 * callback, not on an adapter field.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.media.MediaPlayer;

class DynamicAdapterPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final DynamicAdapter adapter;

    DynamicAdapterPreparedListener2(DynamicAdapter dynamicAdapter) {
        this.adapter = dynamicAdapter;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
