/*
 * Receives an upload's whole-number progress, then its outcome and public URL.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

public interface OnQiNiuUploadListener {
    void onUploadInfo(String key, boolean isOK, String url);

    void onUploadProgress(String key, int percent);

}
