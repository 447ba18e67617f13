/*
 * Lets the user record a voice clip to go with a picture. onCreate shows the picture from the
 * "uri" extra, or from "voiceUri" if that is empty, and treats a clip passed in the "voice" extra
 * as already recorded. The record button toggles a MediaRecorder that writes an AMR file into the
 * app's files directory; only a recording that stops without error sets voicePath. The confirm
 * button stops any running recording and finishes only once voicePath is set. The static instance
 * keeps uri and voicePath readable from other screens.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;

import java.io.File;
import java.io.IOException;

/**
 * 给拍好的图片配一段语音: 显示图片 ("uri" 或 "voiceUri"), 录音后点完成;
 * 发布界面在 onResume 里从 instance 取 uri 与 voicePath
 */
public class TakeVoiceActivity extends BaseActivity implements View.OnClickListener {

    /** 最近一次配音的界面, 发布界面从这里取图片与语音 */
    public static TakeVoiceActivity instance;

    /** 图片 */
    public Uri uri;
    /** 语音文件路径 */
    public String voicePath;

    private TextView tvState;
    private Button btnRecord;
    private MediaRecorder mediaRecorder;
    /**
     * Path of the file being written. It becomes voicePath only when stopRecord succeeds.
     */
    private String recordingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_voice);
        setTitle("配音");
        // Set on every create, so instance always refers to the most recently created screen.
        instance = this;

        String uriString = getIntent().getStringExtra("uri");
        if (TextUtils.isEmpty(uriString)) {
            uriString = getIntent().getStringExtra("voiceUri");
        }
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse(uriString);
        }
        // A clip passed in counts as recorded, so confirm works without a new recording.
        voicePath = getIntent().getStringExtra("voice");

        SimpleDraweeView picture = (SimpleDraweeView) findViewById(R.id.take_voice_picture);
        if (uri != null) {
            picture.setImageURI(uri);
        }
        tvState = (TextView) findViewById(R.id.take_voice_state);
        btnRecord = (Button) findViewById(R.id.take_voice_record);
        btnRecord.setOnClickListener(this);
        findViewById(R.id.take_voice_confirm).setOnClickListener(this);
        if (!TextUtils.isEmpty(voicePath)) {
            tvState.setText("已录音");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_voice_record) {
            // mediaRecorder is non-null exactly while recording, so it doubles as the toggle's
            // state.
            if (mediaRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        } else if (id == R.id.take_voice_confirm) {
            // Confirming during a recording stops it first, so the clip is saved before voicePath
            // is checked.
            if (mediaRecorder != null) {
                stopRecord();
            }
            if (TextUtils.isEmpty(voicePath)) {
                ToastUtils.getInstance().show("请先录音");
                return;
            }
            finish();
        }
    }

    private void startRecord() {
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files directory is used in that case.
        File dir = getExternalFilesDir("voice");
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        recordingPath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(recordingPath);
            // The source, format, encoder and output file must all be set, in this order, before
            // prepare and start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            tvState.setText("录音中...");
            btnRecord.setText("停止录音");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            ToastUtils.getInstance().show("录音失败");
        }
    }

    private void stopRecord() {
        try {
            mediaRecorder.stop();
            // voicePath changes only after stop returns, so a failed stop keeps the previous clip,
            // if there was one.
            voicePath = recordingPath;
            tvState.setText("已录音");
        } catch (RuntimeException e) {
            e.printStackTrace();
            tvState.setText("录音失败");
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
            btnRecord.setText("开始录音");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder that is still running when the screen closes. The partial file never
        // becomes voicePath.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }
}
