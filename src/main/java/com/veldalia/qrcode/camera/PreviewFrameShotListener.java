/*
 * Callback receiving raw camera preview frame bytes together with their Size.
 */
package com.veldalia.qrcode.camera;

/**
 * Description:	摄像头采集预览数据的回调接口
 */
public interface PreviewFrameShotListener {
	void onPreviewFrame(byte[] data, Size size);
}
