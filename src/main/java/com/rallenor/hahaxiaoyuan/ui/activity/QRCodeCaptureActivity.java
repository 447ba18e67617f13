/*
 * Scans QR codes from the camera preview and turns the decoded text into navigation to another
 * screen. Once the preview surface exists, the camera is opened, the preview starts and a single
 * frame shot is requested. That frame reaches onPreviewFrame, which crops it to the on-screen
 * capture frame and decodes it on a DecodeThread. A decoded text is sent to the QR analysis
 * request, and the response's type picks the activity to open; type 7 first makes a second request
 * whose response opens the dynamic detail. Failed decodes and failed requests call fial, which
 * requests the next frame, so scanning goes one frame at a time, with isDecoding shared between
 * the surface, decode and key callbacks.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetArticleDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetFriendInfoDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.QrAnalysisDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetFriendInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.QrAnalysisResponseJson;
import com.veldalia.qrcode.camera.CameraManager;
import com.veldalia.qrcode.camera.PreviewFrameShotListener;
import com.veldalia.qrcode.camera.Size;
import com.veldalia.qrcode.decode.DecodeListener;
import com.veldalia.qrcode.decode.DecodeThread;
import com.veldalia.qrcode.decode.LuminanceSource;
import com.veldalia.qrcode.decode.PlanarYUVLuminanceSource;
import com.veldalia.qrcode.decode.RGBLuminanceSource;
import com.veldalia.qrcode.view.CaptureView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the surface, the camera frames, the decoder, the flash switch, clicks
 * and every network response, so all scan state lives in this one instance.
 */
public class QRCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        PreviewFrameShotListener, DecodeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, OnResponseCallback {

    private static final int REQUEST_CODE_ALBUM = 0;
    private static final long VIBRATE_DURATION = 200L;// 震动的时长
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_BITMAP = "bitmap";
    private SurfaceView previewSv;
    private CaptureView captureView;

    private CameraManager mCameraManager;
    private DecodeThread mDecodeThread;
    /**
     * Preview-coordinate version of the capture view's frame, computed lazily on the first frame
     * and then reused for every later frame.
     */
    private Rect previewFrameRect = null;
    /**
     * True from the moment a decode thread starts until a decode succeeds or fial runs.
     * surfaceCreated checks it so that a re-created surface does not request a frame while one is
     * still being handled.
     */
    private boolean isDecoding = false;
    public static QRCodeCaptureActivity instance;
    private GetFriendInfoDao getFriendInfoDao;
    private GetGroupDetilsDao getGroupDetilsDao;
    private QrAnalysisDao qrAnalysisDao;
    private GetDynamicDetailsDao getDynamicDetailsDao;
    private RelativeLayout rl_title;
    /**
     * Read from the "type" extra; the value "addFriend" makes setContent return the scanned user
     * to the caller instead of opening a new screen.
     */
    private String type;
    /**
     * The sign-in fields code, msg, id and title are filled only by type 9 in startActivity and
     * then passed on as extras.
     */
    private int code;
    private String msg;
    private GetArticleDetailsDao getArticleDetailsDao;
    private String id;
    private String title;

    /**
     * Request tags: they are passed with sendRequest and come back in onRequestSuccess, where the
     * switch uses them to pick the parser.
     */
    public final int getFriend = 1;
    public final int getTag = 2;
    public final int qrAnalysisTag = 3;
    public final int detailTag = 4;
    public final int articalTag = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarEnald(false);
        setContentView(R.layout.activity_qr_code_capture);
        instance = this;
        // The Daos are created before the view because the surface callback registered in initView
        // can lead to a request once a code is decoded.
        initDao();
        initTitle();
        initView();
        // type stays null when the extra is absent, and setContent then takes the non-addFriend
        // branch.
        getIntentData();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    private void initDao() {
        getFriendInfoDao = new GetFriendInfoDao(this);
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        qrAnalysisDao = new QrAnalysisDao(this);
        getDynamicDetailsDao = new GetDynamicDetailsDao(this);
        getArticleDetailsDao = new GetArticleDetailsDao(this);
    }

    private void initTitle() {
        showTitle(true);
        setTitle("扫描");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        previewSv = (SurfaceView) findViewById(R.id.sv_preview);
        captureView = (CaptureView) findViewById(R.id.cv_capture);
        rl_title= (RelativeLayout) findViewById(R.id.rl_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        }
        // Camera setup waits for surfaceCreated, since the camera needs a ready SurfaceHolder to
        // preview into.
        previewSv.getHolder().addCallback(this);
        mCameraManager = new CameraManager(this);
        // Each requested frame shot is delivered to onPreviewFrame.
        mCameraManager.setPreviewFrameShotListener(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any exception while opening the camera is reported as a denied camera permission; finish
        // plus return keeps the preview from starting.
        try {
            mCameraManager.initCamera(holder);
        } catch (Exception e) {
            Toast.makeText(this, "相机权限被拒绝，请去设置里面打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!mCameraManager.isCameraAvailable()) {
            Toast.makeText(this, R.string.capture_camera_failed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mCameraManager.startPreview();
            // If a decode or analysis request from before is still pending, no new frame is
            // requested here.
            if (!isDecoding) {
                mCameraManager.requestPreviewFrameShot();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The order is: stop the preview, cancel any pending decode so it cannot report back, then
        // release the camera.
        mCameraManager.stopPreview();
        if (mDecodeThread != null) {
            mDecodeThread.cancel();
        }
        mCameraManager.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Size dataSize) {
        // Any earlier decode is cancelled first, so at most one DecodeThread started here is
        // running.
        if (mDecodeThread != null) {
            mDecodeThread.cancel();
        }
        if (previewFrameRect == null) {
            previewFrameRect = mCameraManager.getPreviewFrameRect(captureView.getFrameRect());
        }
        // Only the bytes inside previewFrameRect are decoded, so codes outside the drawn frame are
        // ignored.
        PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(data, dataSize, previewFrameRect);
        mDecodeThread = new DecodeThread(luminanceSource, this);
        // The flag is set before execute so that the surface callbacks see a decode as pending.
        isDecoding = true;
        mDecodeThread.execute();
    }

    @Override
    public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap bitmap) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
        // The flag is cleared, but no new frame is requested; scanning only continues if the
        // analysis request fails and calls fial.
        isDecoding = false;
        String text = result.getText();
        ZLog.d("QRCodeCaptureActivity", text + " ----");
        if (!TextUtil.isEmpty(text)) {
            // The text is sent with qrAnalysisTag, and its response is routed through
            // onRequestSuccess to startActivity.
            qrAnalysisDao.sendRequest(this, qrAnalysisTag, text);
        } else {
            ToastUtils.getInstance().show("不识别该二维码", Toast.LENGTH_SHORT);
            isDecoding = true;
        }
    }

    @Override
    public void onDecodeFailed(LuminanceSource source) {
        // Only decodes of RGB sources show a toast; camera frames are PlanarYUV sources, so for
        // them a failure just moves on to the next frame.
        if (source instanceof RGBLuminanceSource) {
            Toast.makeText(this, R.string.capture_decode_failed, Toast.LENGTH_SHORT).show();
        }
        // Asks for another preview frame so that scanning continues.
        fial();
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // Candidate points found during decoding are drawn onto the capture view as feedback.
        captureView.addPossibleResultPoint(point);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked turns the flashlight on; unchecked turns it off.
        if (isChecked) {
            mCameraManager.enableFlashlight();
        } else {
            mCameraManager.disableFlashlight();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a request is loading, isDecoding is set so that no new frame is requested
                // as the activity closes; the back key is always consumed here.
                if (isShowLoading()) {
                    isDecoding = true;
                }
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Resets the flag and requests exactly one more frame; it is the common retry path for decode
     * failures and request failures.
     */
    private void fial() {
        // 解码失败，重启预览
        this.isDecoding = false;
        mCameraManager.requestPreviewFrameShot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getFriend:
                GetFriendInfoResponseJson getFriendInfoResponseJson = new GetFriendInfoResponseJson();
                getFriendInfoResponseJson.parse(result);
                setContent(getFriendInfoResponseJson);
                break;
            case getTag:
                GetGroupDetilsResponseJson responseJson = new GetGroupDetilsResponseJson();
                responseJson.parse(result);
                startOrgnization(responseJson);
                break;
            case qrAnalysisTag:
                QrAnalysisResponseJson qrAnalysisResponseJson = new QrAnalysisResponseJson();
                qrAnalysisResponseJson.parse(result);
                startActivity(qrAnalysisResponseJson);
                break;

            // The dynamic is parsed from the response's "data" object; on a JSON error the model
            // is left as it was created and the detail screen still opens.
            case detailTag:
                GetDynamicListModel getDynamicListModel = new GetDynamicListModel();
                try {
                    getDynamicListModel.parse(new JSONObject(result).optJSONObject("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, DynamicDetailActivity.class);
                intent.putExtra("dny_type", getDynamicListModel);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转页面
     */
    private void startActivity(QrAnalysisResponseJson qrAnalysisResponseJson) {
        // 1h5活动页面 2加入机构 3个人名片 4机构名片 5个人动态 6公告 7普通动态 8活动 9活动签到
        switch (qrAnalysisResponseJson.type) {
            // data_text carries a different payload for each type: a URL, a group or user code, or
            // an id, and it is passed on under the extra key that the target screen reads.
            case 1:
                Intent intent1 = new Intent(this, DynamicWebViewActivity.class);
                intent1.putExtra("url", qrAnalysisResponseJson.data_text);
                startActivity(intent1);
                finish();
                break;
            case 2:
                Intent intent2 = new Intent(this, AddOrganizTwoActivity.class);
                intent2.putExtra("group_code", qrAnalysisResponseJson.data_text);
                startActivity(intent2);
                finish();
                break;
            case 3:
                Intent intent3 = new Intent(this, AddFriendActivity.class);
                intent3.putExtra("user_code", qrAnalysisResponseJson.data_text);
                startActivity(intent3);
                finish();
                break;
            case 4:
                Intent intent4 = new Intent(this, AttentionOrganizDetailsOneActivity.class);
                intent4.putExtra("organiz_id", qrAnalysisResponseJson.data_text);
                startActivity(intent4);
                finish();
                break;
            case 5:
                Intent intent5 = new Intent(this, MainMineActivity.class);
                intent5.putExtra("dyn_auther_id", qrAnalysisResponseJson.data_text);
                startActivity(intent5);
                finish();
                break;
            case 6://公告文章
                Intent intent = new Intent(this, DynamicDetailActivity.class);
                intent.putExtra("artical_type", 22);
                intent.putExtra("article_id", qrAnalysisResponseJson.data_text);
                startActivity(intent);
                finish();
                break;
            // Type 7 opens nothing yet; it requests the dynamic's details with detailTag, and this
            // activity stays open until that response arrives.
            case 7:
                getDynamicDetailsDao.sendRequest(this, detailTag, qrAnalysisResponseJson.data_text);
                break;
            case 8:
                Intent intent8 = new Intent(this, CampaignDetailActivity.class);
                intent8.putExtra("article_id", qrAnalysisResponseJson.data_text);
                startActivity(intent8);
                finish();
                break;
            // Type 9's data_text is itself a JSON object. Missing keys give 0 for code and "" for
            // the strings; if parsing fails, the fields keep their earlier values.
            case 9:
                try {
                    JSONObject jsonObject = new JSONObject(qrAnalysisResponseJson.data_text);
                    code = jsonObject.optInt("code");
                    msg = jsonObject.optString("msg");
                    id = jsonObject.optString("id");
                    title = jsonObject.optString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZLog.d("啊卡卡卡", msg);
                Intent intent9 = new Intent(this, SignSuccessActivity.class);
                intent9.putExtra("code", code);
                intent9.putExtra("msg", msg);
                intent9.putExtra("id", id);
                intent9.putExtra("title", title);
                // Unlike the other branches, this one does not call finish, so this activity stays
                // on the back stack.
                startActivity(intent9);
                break;
            case 10:
                Intent intent10 = new Intent(this, FriendInfoActivity.class);
                intent10.putExtra("fuser_id", qrAnalysisResponseJson.data_text);
                startActivity(intent10);
                finish();
                break;
            // Any other type, including unknown ones, shows the raw data_text in SetTextActivity.
            default:
                Intent intentOhter = new Intent(this, SetTextActivity.class);
                intentOhter.putExtra("text", qrAnalysisResponseJson.data_text);
                startActivity(intentOhter);
                finish();
                break;
        }
    }

    /**
     * 跳转到机构详情
     */
    private void startOrgnization(GetGroupDetilsResponseJson responseJson) {
        // Opens the join-organization screen with the group code from the group details response,
        // then closes the scanner.
        Intent intent = new Intent(this, AddOrganizTwoActivity.class);
        intent.putExtra("group_code", responseJson.group_code);
        startActivity(intent);
        finish();
    }

    /**
     * 请求失败时提示错误并重新扫描
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        // Shows the error text, then resumes scanning with a fresh frame.
        ToastUtils.getInstance().show(error);
        fial();
    }

    /**
     * 如果是添加好友就返回要添加的好友
     */
    private void setContent(GetFriendInfoResponseJson getFriendInfoResponseJson) {
        // The user_code extra goes either back to the caller as a RESULT_OK result or, with the
        // AddFriendActivity class set, to a new AddFriendActivity.
        Intent intent = new Intent();
        intent.putExtra("user_code", getFriendInfoResponseJson.user_code);
        if (type != null && type.equals("addFriend")) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            intent.setClass(this, AddFriendActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
