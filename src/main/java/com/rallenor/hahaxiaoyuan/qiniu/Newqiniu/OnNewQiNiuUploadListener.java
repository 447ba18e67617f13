package com.rallenor.hahaxiaoyuan.qiniu.Newqiniu;

/**
 * Failures from token handling arrive with empty key, code, width, height and vtime.
 */
public interface OnNewQiNiuUploadListener {

    /**
     * 上传信息
     *
     * @param key     上传文件名
     * @param success 是否上传成功
     */
    void onUploadInfo(String key, boolean success, String code, String width, String height, String vtime);

    /**
     * 上传进度
     *
     * @param percent 范围 0-100
     */
    void onUploadProgress(String key, int percent);
}
