/*
 * Supplies preview frames from a picture file. initCamera opens the camera and startPreview turns
 * the preview on. Each requestPreviewFrameShot then reads the file named by the camera.image
 * system property, converts it to an NV21 byte array, and posts it with its Size to the listener
 * on the main thread. The Size of the last frame is kept so getPreviewFrameRect can scale a scan
 * rectangle from surface pixels to frame pixels. release turns everything off and drops the
 * SurfaceHolder.
 */
package com.veldalia.qrcode.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Description: 摄像头管理
 * <p>
 * Stand-in for the device camera (there is none on this host): its "preview" is the picture
 * whose path the setting {@code camera.image} (a system property) names. Each requested frame
 * hands that picture's luminance plane (YUV layout, as a camera preview gives it) to the
 * PreviewFrameShotListener on the main thread. Without the setting the camera opens but shows
 * nothing, so no frame arrives. The flashlight has nothing to light.
 */
public class CameraManager {
	public static final String IMAGE_PROPERTY = "camera.image";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PreviewFrameShotListener listener;
	private SurfaceHolder holder;
	private boolean opened;
	private boolean previewing;
	private boolean flashlight;
	private Size previewSize;

	public CameraManager(Context context) {
		this.context = context;
	}

	public void setPreviewFrameShotListener(PreviewFrameShotListener listener) {
		this.listener = listener;
	}

	public void initCamera(SurfaceHolder holder) {
		this.holder = holder;
		opened = true;
	}

	public boolean isCameraAvailable() {
		return opened;
	}

	public void startPreview() {
		// Calling startPreview before initCamera, or after release, leaves the preview off.
		if (opened) {
			previewing = true;
		}
	}

	public void stopPreview() {
		previewing = false;
	}

	public void release() {
		stopPreview();
		opened = false;
		holder = null;
	}

	public void enableFlashlight() {
		flashlight = true;
	}

	public void disableFlashlight() {
		flashlight = false;
	}

	/**
	 * 请求一帧预览数据，通过 PreviewFrameShotListener 回调
	 */
	public void requestPreviewFrameShot() {
		// Any missing step (no preview, no listener, no property or an unreadable file) drops the
		// request silently, so the caller gets neither a frame nor an error.
		if (!previewing || listener == null) {
			return;
		}
		String path = System.getProperty(IMAGE_PROPERTY);
		if (path == null) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		final Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
		previewSize = size;
		final byte[] data = toYuv(bitmap);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread because stopPreview or release may run between
				// posting and delivery.
				if (previewing && listener != null) {
					listener.onPreviewFrame(data, size);
				}
			}
		});
	}

	/**
	 * Maps the scan frame, given in the preview surface's coordinates, onto the preview data.
	 */
	public Rect getPreviewFrameRect(Rect frameRect) {
		Size size = previewSize;
		if (size == null) {
			return new Rect(frameRect);
		}
		Rect surface = holder != null ? holder.getSurfaceFrame() : null;
		if (surface == null || surface.isEmpty() || frameRect.isEmpty()) {
			return new Rect(0, 0, size.width, size.height);
		}
		// Scales each edge by frame size over surface size; e.g. a 1080x1920 surface, a 540x960
		// frame and rect (100,200,500,600) give (50,100,250,300).
		Rect rect = new Rect(frameRect.left * size.width / surface.width(),
				frameRect.top * size.height / surface.height(),
				frameRect.right * size.width / surface.width(),
				frameRect.bottom * size.height / surface.height());
		// Clips the result to the frame; a rect lying wholly outside it falls back to the full
		// frame.
		if (!rect.intersect(0, 0, size.width, size.height)) {
			rect.set(0, 0, size.width, size.height);
		}
		return rect;
	}

	/**
	 * NV21 frame: the luminance plane, then an interleaved chroma plane (left neutral).
	 */
	private static byte[] toYuv(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] yuv = new byte[width * height * 3 / 2];
		for (int i = 0; i < pixels.length; i++) {
			int r = (pixels[i] >> 16) & 0xff;
			int g = (pixels[i] >> 8) & 0xff;
			int b = pixels[i] & 0xff;
			// Integer BT.601 luma: black gives 16 and white gives (220 * 255 + 128 >> 8) + 16 =
			// 235.
			yuv[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
		}
		// The bytes after width * height form the chroma plane, and 128 is its zero point, so the
		// frame carries no colour; a 4x4 picture gives 24 bytes in all.
		for (int i = width * height; i < yuv.length; i++) {
			yuv[i] = (byte) 128;
		}
		return yuv;
	}
}
