/*
 * Opens a camera view for taking a photo or recording a video, and routes the result according to
 * the launching Intent. The "TypeVideo" extra and the size of the "Img" list choose both the
 * feature value passed to JCameraView and where a capture goes: on to TakeVoiceActivity or
 * SendPhotoorVidioActivity, or back to the caller as a result carrying "urlVidio". onCreate also
 * sends a token request through NewQiNiuGetTokenDao, and its reply is stored in SharedPreUtil. The
 * camera view is paused and resumed together with the activity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 拍摄照片或视频
 */
public class TakeVidioActivity extends BaseActivity implements OnResponseCallback {
    private JCameraView jCameraView;
    private static final int REQUEST_TAKE_IMGS = 1003;
    private String type;
    private String mGroup_id;
    private String mGroup_name;
    public final int getTag = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_vidio);
        showTitle(false);
        initView();
        // The token request goes out once at start, independent of any capture; its reply only
        // writes SharedPreUtil and does not touch the camera.
        initDao();
    }

    private NewQiNiuGetTokenDao daoModel;
    private void initDao() {
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);
    }

    private void initView() {
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Recorded videos are saved under a JCamera folder at the root of external storage.
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        ArrayList<String> img = getIntent().getStringArrayListExtra("Img");
        type = getIntent().getStringExtra("TypeVideo");
        mGroup_name = getIntent().getStringExtra("mGroup_name");
        mGroup_id = getIntent().getStringExtra("mGroup_id");
        // 259 is passed when "TypeVideo" is "video" or the "Img" list is empty; only a non-empty
        // list with any other type gives 257, e.g. a null type with two images.
        if (type != null && type.equals("video")) {
            jCameraView.setFeatures(259);
        } else {
            if (img.size() > 0) {
                jCameraView.setFeatures(257);
            } else {
                jCameraView.setFeatures(259);
            }
        }
        //设置视频质量
        jCameraView.setMediaQuality(2000000);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                ZLog.d("CJT", "open camera error");
            }

            @Override
            public void AudioPermissionError() {
                ZLog.d("CJT", "AudioPermissionError");
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Runs first so that DCIM/Camera exists before the bitmap is saved and inserted.
                fixMediaDir();
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                Uri.parse(path);
                // Besides the file written by FileUtil, the bitmap is inserted into the media
                // store; TakeVoiceActivity receives the URI from that insert, while the caller
                // receives the file path.
                Uri uriPath = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                if (type != null && type.equals("video")) {
                    Intent intent = new Intent(TakeVidioActivity.this, TakeVoiceActivity.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("uri", uriPath.toString());
                    intent.putExtra("mGroup_name", mGroup_name);
                    intent.putExtra("mGroup_id", mGroup_id);
                    TakeVidioActivity.this.startActivity(intent);
                } else {
                    // With images already in the list, the photo goes back to the caller: the
                    // launching Intent itself is reused, now carrying the file path under
                    // "urlVidio", with REQUEST_TAKE_IMGS as the result code.
                    if (img.size() > 0) {
                        Intent intent = getIntent();
                        intent.putExtra("urlVidio", path);
                        setResult(REQUEST_TAKE_IMGS, intent);
                    } else {
                        Intent intent = new Intent(TakeVidioActivity.this, TakeVoiceActivity.class);
                        // Launched with type 1 here and 7 in the video branch above; the group
                        // extras are passed only in that branch.
                        intent.putExtra("type", 1);
                        intent.putExtra("uri", uriPath.toString());
                        TakeVidioActivity.this.startActivity(intent);
                    }
                }
                // finish runs after every branch, so the camera screen closes after any photo.
                finish();


            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                ZLog.d("CJT", "url = " + url);
                if (type != null && type.equals("video")) {
                    Intent intent = new Intent(TakeVidioActivity.this, SendPhotoorVidioActivity.class);
                    intent.putExtra("urlVidio", url);
                    intent.putExtra("mGroup_name", mGroup_name);
                    intent.putExtra("mGroup_id", mGroup_id);
                    TakeVidioActivity.this.startActivity(intent);
                } else {
                    // Outside the video branch a recording always returns to the caller, whatever
                    // the Img list holds, using the same result code as the photo case.
                    Intent intent = getIntent();
                    intent.putExtra("urlVidio", url);
                    setResult(REQUEST_TAKE_IMGS, intent);
                }
                finish();

            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(TakeVidioActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
    /**
     * mkdir is called on DCIM and then on DCIM/Camera, parent first, because mkdir creates only
     * one level; both calls are skipped when Camera already exists.
     */
    public static void fixMediaDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            File mediaDir = new File(sdcard, "DCIM");
            if (mediaDir != null) {
                File cameraDir = new File(mediaDir, "Camera");
                if (!cameraDir.exists()) {
                    mediaDir.mkdir();
                    cameraDir.mkdir();
                }
            }
        }
    }
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
        }
    }

    /**
     * Declared after its use as a case label, which still works because it is a constant variable;
     * it equals getTag, both being 1.
     */
    public final int QINIUTAG = 1;
    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }
}
