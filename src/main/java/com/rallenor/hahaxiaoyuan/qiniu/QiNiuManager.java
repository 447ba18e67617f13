/*
 * Uploads files, content URIs and byte arrays to Qiniu storage through one shared UploadManager
 * and reports progress and results to a single OnQiNiuUploadListener. Every startUpload overload
 * ends in the file or byte-array variant. When no token is at hand, that variant parks the upload
 * in type, uploadFile or uploadBytes and asks QiNiuGetTokenDao for a token, with this object as
 * the response callback. The callbacks then either resume the parked upload with the new token or
 * retry, up to five times, before reporting failure and clearing the parked state. isCancel, the
 * listener and the key prefix are shared by every upload that runs through the instance.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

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
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuManager implements OnResponseCallback {
    private UploadManager uploadManager;
    private boolean isCancel;
    private QiNiuToken token;
    /**
     * One static token object into which every token response is parsed; after a successful fetch,
     * token refers to this same object.
     */
    private static QiNiuToken qiniu = new QiNiuToken();
    private File uploadFile;
    private byte[] uploadBytes;
    /**
     * Prefix for image and byte-array keys, changeable through setFileDirPath; fileDir1 is used
     * only for keys of ".mp4" files.
     */
    private String fileDir = "image/";
    private String fileDir1 = "video/";
    /**
     * Base of the URL reported on completion, as tokenUrl + "/" + key; it is set from
     * SharedPreUtil or from a token response.
     */
    private String tokenUrl;
    private OnQiNiuUploadListener listener;
    private QiNiuEnum type;
    private static final int RETRY_MAX_COUNT = 5;
    /**
     * Counts token re-requests. With six failed responses in a row, the first five each send a new
     * request (count 1 to 5), and the sixth reports failure and sets the count back to 0.
     */
    private int retryCount;
    /**
     * Sent as the request tag; neither response callback checks it.
     */
    public final int QINIUTAG = 1;
    private static QiNiuManager instance;


    private QiNiuManager() {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .responseTimeout(60)          // 服务器响应超时（秒）
                .zone(new FixedZone(new String[]{Uri.parse(Global.new_api_host_debug).getAuthority()}))// 上传到服务器地址
                .build();
        // All puts share this manager, so the chunking and timeout settings apply to every upload.
        this.uploadManager = new UploadManager(config);

    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        try {
            this.qiniu.parse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A code of 1 counts as success; any other code, including one left by a failed parse,
        // takes the retry branch.
        if (this.qiniu.code == 1) {
            this.token = qiniu;
            tokenUrl = qiniu.url;
            if (type == QiNiuEnum.FILE) {
                startUpload(qiniu.token, uploadFile);
                ZLog.d("JCameraView", "1234bitmap = 走3");
            }
            else if (type == QiNiuEnum.BYTES)
                startUpload(qiniu.token, uploadBytes);
            else {
                // When nothing is parked, for example after reset, a token still arrives but only
                // a failure with empty key and URL is reported.
                if (listener != null)
                    listener.onUploadInfo("", false, "");
                ZLog.d("JCameraView", "1234bitmap = 走4");
            }
            // Clears the counter only after success, so the next fetch gets a full five retries.
            retryCount = 0;
        } else {
            if (retryCount < RETRY_MAX_COUNT) {
                retryCount++;
                new QiNiuGetTokenDao(this).sendRequest(QINIUTAG);
                // Returning here skips reset, so the parked file or bytes survive until the
                // re-requested token arrives.
                return;
            } else {
                if (listener != null)
                    listener.onUploadInfo("", false, "");
                retryCount = 0;
            }
        }
        // Runs once the parked upload has been started or given up on.
        reset();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A transport failure uses the same retry budget and counter as a rejected token response.
        if (retryCount < RETRY_MAX_COUNT) {
            retryCount++;
            new QiNiuGetTokenDao(this).sendRequest(QINIUTAG);
            return;
        } else {
            if (listener != null)
                listener.onUploadInfo("", false, "");
            retryCount = 0;
        }
        reset();
    }

    /**
     * Created lazily on the first call; later calls return the same object, so the listener,
     * prefix and cancel flag carry over between callers.
     */
    public static QiNiuManager init() {
        if (instance == null)
            instance = new QiNiuManager();
        return instance;
    }


    public QiNiuManager setFileDirPath(String path) {
        this.fileDir = path;
        return this;
    }

    public QiNiuManager startUpload(Uri uri) {
        String qiniToken = SharedPreUtil.getToken();
        tokenUrl = SharedPreUtil.getTokenUrl();
        ZLog.d("JCameraView", "gggbitmap = " + (qiniToken != null));
        // A null stored token becomes "", which makes the path-based overload fetch a new token
        // instead of uploading.
        return qiniToken != null ? this.startUpload(qiniToken, uri)
                : this.startUpload("", uri);
    }

    public QiNiuManager startUpload(String path) {
        String qiniToken = SharedPreUtil.getToken();
        tokenUrl = SharedPreUtil.getTokenUrl();
        return qiniToken != null ? this.startUpload(qiniToken, path) : this
                .startUpload("", path);
    }

    public QiNiuManager startUpload(byte[] datas) {
        // Uses the token from the last successful fetch in this process, not the stored one;
        // before any fetch it passes "" and a fetch is triggered.
        return token != null ? this.startUpload(token.token, datas) : this
                .startUpload("", datas);
    }

    public QiNiuManager startUpload(String qinniutoken, String path) {
        if (TextUtil.isEmpty(path))
            throw new NullPointerException("file path  is null");
        return startUpload(qinniutoken, new File(path));
    }

    public QiNiuManager startUpload(String qinniutoken, Uri file) {
        if (file == null)
            throw new NullPointerException("uri  is null");
        // Resolves the content URI to a filesystem path; an empty result makes the path overload
        // throw.
        String path = CameraAndPhotoUtils.getPath(QXApp.getAppSelf(), file);
        return startUpload(qinniutoken, path);
    }

    public QiNiuManager startUpload(String qiniutoken, File file) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        if (!file.exists()) {
            throw new NullPointerException("file is not exists");
        }
        // Parks the file and fetches a token; onRequestSuccess then calls this method again with a
        // non-empty token to do the actual put.
        if (TextUtil.isEmpty(qiniutoken)) {
            type = QiNiuEnum.FILE;
            uploadFile = file;
            new QiNiuGetTokenDao(this).sendRequest(QINIUTAG);
            ZLog.d("JCameraView", "1234bitmap = 走1");//------第一步
        } else {
            // Clears any earlier cancellation so that this new upload is not dropped at once.
            isCancel = false;
            //判断是mp4
            if (file.toString().contains(".mp4")) {
                // The options pass no custom parameters or MIME type, switch off the CRC check,
                // and attach the progress and cancel listeners.
                uploadManager.put(file, getmp4Key(), qiniutoken,
                        new UploadInfoListener(), new UploadOptions(null, null,
                                false, new UploadProgressListener(),
                                new UploadCancelListener()));
            } else {
                uploadManager.put(file, getKey(), qiniutoken,
                        new UploadInfoListener(), new UploadOptions(null, null,
                                false, new UploadProgressListener(),
                                new UploadCancelListener()));
            }
            ZLog.d("JCameraView", "1234bitmap = " + file);
            ZLog.d("JCameraView", "1234bitmap = " + getKey());
        }
        return instance;
    }

    public QiNiuManager startUpload(String qiniutoken, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new NullPointerException("bytes is null");
        }
        if (TextUtil.isEmpty(qiniutoken)) {
            type = QiNiuEnum.BYTES;
            uploadBytes = bytes;
            new QiNiuGetTokenDao(this).sendRequest(QINIUTAG);
        } else {
            isCancel = false;
            // Byte uploads always get an image key under fileDir, whatever the content is.
            uploadManager.put(bytes, getKey(), qiniutoken,
                    new UploadInfoListener(), new UploadOptions(null, null,
                            false, new UploadProgressListener(),
                            new UploadCancelListener()));
        }
        return instance;
    }

    class UploadInfoListener implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo rinfo,
                             JSONObject response) {
            ZLog.d("qiniu", key + ",\r\n " + rinfo + ",\r\n " + response);
            if (rinfo.isOK()) {
                ZLog.d("上传成功");
            } else {
                ZLog.d("上传失败");
            }
            if (listener != null) {
                // The reported URL is tokenUrl plus the storage key, for example
                // "<tokenUrl>/image/img_<millis>".
                listener.onUploadInfo(key, rinfo.isOK(), tokenUrl + "/" + key);
            }

            // A record of each completion, success or not, is appended to "qn.txt" through ZLog.f.
            StringBuffer sb = new StringBuffer(
                    "\n==============================================================\n");
            sb.append("file:->");
            sb.append(key);
            sb.append("\n");
            sb.append("ResponseInfo:->");
            sb.append(rinfo);
            sb.append("\n");
            sb.append("JSONObject:->");
            sb.append(response);
            ZLog.f(sb.toString(), "qn.txt", true);
        }
    }

    class UploadCancelListener implements UpCancellationSignal {

        @Override
        public boolean isCancelled() {
            // The SDK reads this during the upload, so setCancel(true) stops every put now
            // running.
            return isCancel;
        }
    }

    class UploadProgressListener implements UpProgressHandler {

        @Override
        public void progress(String key, double percent) {
            if (listener != null) {
                // The fraction is scaled and truncated, so 0.456 is reported as 45.
                listener.onUploadProgress(key, (int) (percent * 100));
            }
        }

    }

    public QiNiuManager setOnUploadListener(OnQiNiuUploadListener l) {
        this.listener = l;
        return instance;
    }

    private String getKey() {
        // With the default "image/" the key is "image/img_<millis>"; with a prefix of "avatar" it
        // is "avatar/img_<millis>"; with an empty prefix it is just "img_<millis>". Two keys made
        // in the same millisecond are identical.
        String key = "img_" + System.currentTimeMillis();
        if (TextUtils.isEmpty(fileDir)) {
            return key;
        } else if (fileDir.endsWith("/")) {
            return fileDir + key;
        } else {
            return fileDir + "/" + key;
        }
    }

    private String getmp4Key() {
        // Builds keys like "video/mp4_<millis>.mp4" by the same slash rules as getKey.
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
     * Stays in force until the next startUpload that puts directly resets it to false.
     */
    public QiNiuManager setCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return instance;
    }

    private void reset() {
        // Setting type to null marks that nothing is parked, so a late token response cannot
        // restart an old upload.
        type = null;
        uploadBytes = null;
        uploadFile = null;
    }

    enum QiNiuEnum {
        BYTES, FILE;
    }
}
