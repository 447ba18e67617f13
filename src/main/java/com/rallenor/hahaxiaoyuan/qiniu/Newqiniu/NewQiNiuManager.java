/*
 * Singleton that uploads a file or a byte array to Qiniu storage through one UploadManager and
 * reports progress and results to a single listener. Every upload needs a token: when the token is
 * empty, the file or bytes and their kind are kept as a pending upload and nothing is sent. A
 * token reply reaching onRequestSuccess resumes that pending upload. An error code or a failed
 * request asks for a new token, up to five times. The pending upload, the cancel flag, the retry
 * counter and the URL prefix are shared by all callers of init(), and reset() clears the pending
 * upload after each completion or final failure.
 */
package com.rallenor.hahaxiaoyuan.qiniu.Newqiniu;

import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galsatra.framelib.utlis.CameraAndPhotoUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuToken;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQiNiuManager implements OnResponseCallback {

    private static NewQiNiuManager instance;//单例
    /**
     * Last parsed token reply. It is static, but each success also copies it into the instance
     * field token.
     */
    private static QiNiuToken qiniu;//服务器获取的token
    private NewQiNiuManager.QiNiuEnum type;//上传剩余未完成的文件,用于重新获取Token成功后继续上传
    private File uploadFile;//上传剩余未完成的文件,用于重新获取Token成功后继续上传
    private byte[] uploadBytes;//上传剩余未完成的文件,用于重新获取Token成功后继续上传

    /**
     * Set only by a successful token reply; startUpload(byte[]) reads it instead of the stored
     * token.
     */
    private QiNiuToken token;//服务器获取的token
    private UploadManager uploadManager;//上传管理
    private OnNewQiNiuUploadListener listener;//上传回调
    private String fileDir = "image/";//文件夹路径
    /**
     * Prefix for the URL handed to the listener. It is overwritten from SharedPreUtil by the Uri
     * and path variants, and from the reply on a successful token request.
     */
    private String tokenUrl;//图片前缀路径
    private String fileDir1 = "video/";//文件夹路径

    private boolean isCancel;//取消上传
    /**
     * Counts token requests in a row that failed or returned an error code; it is shared by both
     * callback paths.
     */
    private int retryCount;
    private static final int RETRY_MAX_COUNT = 5;//最大重试次数
    /**
     * Tag 1, sent with every retry token request.
     */
    public final int QINIUTAG;

    private NewQiNiuManager() {
        QINIUTAG = 1;
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)//分片上传时，每片的大小
                .putThreshhold(512 * 1024)//启用分片上传阀值
                .connectTimeout(10)//连接超时
                .responseTimeout(60)//响应超时
                .zone(new FixedZone(new String[]{Uri.parse(Global.new_api_host_debug).getAuthority()}))// 上传到服务器地址
                .build();
        uploadManager = new UploadManager(config);//初始化七牛上传管理
    }

    /**
     * Created on first call; later calls return the same instance with its listener and pending
     * upload.
     */
    public static NewQiNiuManager init() {
        if (instance == null) {
            instance = new NewQiNiuManager();

        }
        return instance;
    }

    /**
     * Only byte uploads use this directory, through getKey; file uploads use either the video key
     * or no key.
     */
    public NewQiNiuManager setFileDirPath(String fileDir) {
        this.fileDir = fileDir;
        return this;
    }

    public NewQiNiuManager startUpload(Uri uri) {

        // Reads the token and URL prefix saved in preferences; an empty token makes the upload
        // pending.
        String newToken = SharedPreUtil.getNewToken();
        tokenUrl = SharedPreUtil.getNewTokenUrl();
        ZLog.d("fff看看", newToken+"---"+tokenUrl);
        if (!TextUtil.isEmpty(newToken)) {
            ZLog.d("fff看看", "kdkd就是");
            return startUpload(newToken, uri);
        } else {
            ZLog.d("fff看看", "kdkd就是123");
            return startUpload("", uri);
        }
    }

    //开始上传
    public NewQiNiuManager startUpload(String filePath) {
        String newToken = SharedPreUtil.getNewToken();
        tokenUrl = SharedPreUtil.getNewTokenUrl();
        // Checks only for null; an empty saved token still becomes a pending upload in
        // startUpload(String, File).
        if (newToken != null) {
            return startUpload(newToken, filePath);
        } else {
            return startUpload("", filePath);
        }
    }

    //开始上传
    public NewQiNiuManager startUpload(byte[] bytes) {
        if (token != null) {
            return startUpload(token.token, bytes);
        } else {
            return startUpload("", bytes);
        }
    }

    //开始上传
    public NewQiNiuManager startUpload(String token, String filePath) {
        // A blank path is reported as NullPointerException.
        if (TextUtil.isEmpty(filePath)) throw new NullPointerException("file path  is null");
        return startUpload(token, new File(filePath));
    }

    //开始上传
    public NewQiNiuManager startUpload(String token, Uri uri) {
        if (uri == null) throw new NullPointerException("uri  is null");
        String path = CameraAndPhotoUtils.getPath(QXApp.getAppSelf(), uri);
        return startUpload(token, path);
    }

    //开始上传
    public NewQiNiuManager startUpload(String token, File file) {
        if (file == null) throw new NullPointerException("file is null");
        // A missing file throws even when the token is empty, so nothing is made pending for it.
        if (!file.exists()) throw new NullPointerException("file is not exists");
        // No token: store the file as pending and return without calling the listener.
        if (TextUtil.isEmpty(token)) {
            this.type = NewQiNiuManager.QiNiuEnum.FILE;
            this.uploadFile = file;
            ZLog.d("JCameraView", "1234bitmap = 走1");
        } else {
            // Cleared before each upload, so an earlier setCancel(true) does not stop this one.
            isCancel = false;
            // Any path containing ".mp4", for example "clip.mp4", gets a key such as
            // "video/mp4_<millis>.mp4". Other files pass a null key and leave the naming to the
            // server.
            if (file.toString().contains(".mp4")) {
                uploadManager.put(file, getmp4Key(), token, new NewQiNiuManager.UploadInfoListener(),
                        new UploadOptions(null, null, false, new NewQiNiuManager.UploadProgressListener(),
                                new NewQiNiuManager.UploadCancelListener()));
            } else {
                uploadManager.put(file, null, token, new NewQiNiuManager.UploadInfoListener(),
                        new UploadOptions(null, null, false, new NewQiNiuManager.UploadProgressListener(),
                                new NewQiNiuManager.UploadCancelListener()));
                ZLog.d("JCameraView", "12345bitmap = " + file);
            }

            ZLog.d("JCameraView", "1234bitmap = " + file);
            ZLog.d("JCameraView", "1234bitmap = " + getKey());
            ZLog.d("JCameraView", "1234bitmap = " + token);
        }

        return instance;
    }

    public NewQiNiuManager startUpload(String token, byte[] data) {
        // Null or zero-length data throws before any state changes.
        if (data == null || data.length == 0)
            throw new NullPointerException("bytes is null");
        if (TextUtil.isEmpty(token)) {
            this.type = NewQiNiuManager.QiNiuEnum.BYTES;
            this.uploadBytes = data;
        } else {
            isCancel = false;
            // With the default "image/" directory, the key is "image/img_<millis>".
            uploadManager.put(data, getKey(), token, new NewQiNiuManager.UploadInfoListener(),
                    new UploadOptions(null, null, false, new NewQiNiuManager.UploadProgressListener(),
                            new NewQiNiuManager.UploadCancelListener()));
        }
        return instance;
    }

    /**
     * Only one listener is held; setting another redirects callbacks of uploads already running.
     */
    public NewQiNiuManager setOnUploadListener(OnNewQiNiuUploadListener listener) {
        this.listener = listener;
        return instance;
    }

    //上传文件完成回调
    class UploadInfoListener implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置
            ZLog.d("qiniu", key + ",\r\n " + info + ",\r\n顶顶顶 " + res);
            if (info.isOK()) {
                ZLog.d("上传成功");
            } else {
                ZLog.d("上传失败");
            }

            // The listener gets a failure when no response JSON is present. If width, height or
            // vtime is missing, a JSONException skips the callback.
            if (listener != null && res == null) {
                listener.onUploadInfo(key, false, "", "", "", "");
            }
            if (listener != null && res != null) {
                try {
                    listener.onUploadInfo(key, info.isOK(), tokenUrl + "/" + res.getString("key"),
                            res.getString("width"),
                            res.getString("height"),
                            res.getString("vtime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Clears any pending upload after every completion, whether it succeeded or failed.
            reset();
            StringBuffer sb = new StringBuffer();
            sb.append("\n==============================================================\n");
            sb.append("file:->");
            sb.append(key);
            sb.append("\n");
            sb.append("ResponseInfo:->");
            sb.append(info);
            sb.append("\n");
            sb.append("JSONObject:->");
            sb.append(res);
            // Appends a record of the key, the response info and the JSON to qn.txt through ZLog.
            ZLog.f(sb.toString(), "qn.txt", true);
        }
    }

    //上传进度回调
    class UploadProgressListener implements UpProgressHandler {

        /**
         * Qiniu gives progress as 0.0–1.0, and the value is scaled and truncated, so 0.257 becomes
         * 25.
         */
        @Override
        public void progress(String key, double percent) {
            if (listener != null)
                listener.onUploadProgress(key, (int) (100 * percent));
        }
    }

    //取消上传
    class UploadCancelListener implements UpCancellationSignal {

        @Override
        public boolean isCancelled() {
            // Qiniu polls this during the upload, so setCancel(true) takes effect on a running
            // upload.
            return isCancel;
        }
    }

    //设置文件路径
    private String getKey() {
        // A directory of "image" gives "image/img_<millis>", "image/" gives the same, and an empty
        // directory gives the bare key.
        String key = "img_" + System.currentTimeMillis();
        if (TextUtils.isEmpty(fileDir)) {
            return key;
        } else if (fileDir.endsWith("/")) {
            return fileDir + key;
        } else {
            return fileDir + "/" + key;
        }
    }

    /**
     * fileDir1 has no setter, so video keys always start with "video/".
     */
    private String getmp4Key() {
        String key = "mp4_" + System.currentTimeMillis() + ".mp4";
        if (TextUtils.isEmpty(fileDir1)) {
            return key;
        } else if (fileDir1.endsWith("/")) {
            return fileDir1 + key;
        } else {
            return fileDir1 + "/" + key;
        }
    }

    /**
     * The flag stays set until the next startUpload with a token clears it.
     */
    public NewQiNiuManager setCancel(boolean cancel) {
        isCancel = cancel;
        return instance;
    }


    /**
     * After this, a later token reply finds no pending upload and reports failure to the listener.
     */
    private void reset() {
        this.type = null;
        this.uploadBytes = null;
        this.uploadFile = null;
    }

    @Override
    public void onRequestSuccess(String jsonContent, int tag) throws JSONException {
        //获取token  如果没有七牛参数就在这里获取
        try {
            // A new object is stored before parsing, so a parse exception still leaves it in place
            // for the code check.
            qiniu = new QiNiuToken();
            qiniu.parse(jsonContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 1 marks success; the token and its URL prefix replace the earlier values.
        if (qiniu.code == 1) {
            this.token = qiniu;
            tokenUrl = qiniu.url;
            if (this.type == QiNiuEnum.FILE) {
                startUpload(qiniu.token, uploadFile);//上传剩余未完成的文件
                ZLog.d("JCameraView", "1234bitmap = 走3");
            } else if (this.type == QiNiuEnum.BYTES) {
                startUpload(qiniu.token, uploadBytes);//上传剩余未完成的文件
            } else {//直接回调到上层流程中断
                // A token arrived but nothing was pending, so the listener is told the upload
                // failed.
                if (listener != null)
                    listener.onUploadInfo("", false, "", "","","");
                ZLog.d("JCameraView", "1234bitmap = 走4");

            }
            //重置最大请求次数
            retryCount = 0;
        } else {
            // Below RETRY_MAX_COUNT the token is asked for again and the pending upload kept. After
            // five failures the listener gets a failure and the counter starts again at zero.
            if (retryCount < RETRY_MAX_COUNT) {
                retryCount++;
                // Each retry uses a fresh DAO with this manager as its callback, so its reply
                // comes back here.
                new NewQiNiuGetTokenDao(this).sendRequest(QXApp.getAppSelf(), QINIUTAG);
                return;
            } else {//直接回调到上层流程中断
                if (listener != null)
                    listener.onUploadInfo("", false, "", "","","");
                //重置最大请求次数
                retryCount = 0;
            }
        }
        // The pending upload is dropped once it is started or given up on.
        reset();//重置上传
    }

    @Override
    public void onRequestFailed(String jsonContent, int tag) {
        // Transport failures use the same counter as error-code replies, so both together count
        // toward the five retries.
        if (retryCount < RETRY_MAX_COUNT) {
            retryCount++;
            new NewQiNiuGetTokenDao(this).sendRequest(QXApp.getAppSelf(), QINIUTAG);
            return;
        } else {//直接回调到上层流程中断
            if (listener != null)
                listener.onUploadInfo("", false, "", "","","");
            //重置最大请求次数
            retryCount = 0;
        }
        reset();//重置上传
    }

    /**
     * Kind of the pending upload; null means nothing is pending.
     */
    enum QiNiuEnum {
        BYTES, FILE;
    }


}
