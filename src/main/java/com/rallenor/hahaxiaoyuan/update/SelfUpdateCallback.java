/*
 * Declares download callbacks keyed by APK URL: start, progress with total, current and fraction,
 * completion with a file path, cancel, and failure with an integer reason.
 */
package com.rallenor.hahaxiaoyuan.update;

/**
 * @Description: 下载回调
 */
public interface SelfUpdateCallback {
    public void onStart(String apkUrl);

    public void onProgress(String apkUrl, long total, long current, double progress);

    public void onCompleted(String apkUrl, String absFile);

    public void onCancel(String apkUrl);

    public void onFailed(String apkUrl, int reason);
}
