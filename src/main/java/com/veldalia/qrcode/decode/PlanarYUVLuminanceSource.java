/*
 * Serves rows of the scan rectangle straight out of a YUV frame's luminance plane, whose first
 * width * height bytes hold one byte per pixel, without copying the frame.
 */
package com.veldalia.qrcode.decode;

import android.graphics.Rect;

import com.veldalia.qrcode.camera.Size;

/**
 * Description: 摄像头预览帧(YUV, 亮度平面在前)中扫描框区域的亮度数据
 */
public class PlanarYUVLuminanceSource extends LuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;

	public PlanarYUVLuminanceSource(byte[] yuvData, Size dataSize, Rect previewFrameRect) {
		super(previewFrameRect.width(), previewFrameRect.height());
		// The rectangle must lie inside the frame, so every row that is read stays within the
		// luminance plane.
		if (previewFrameRect.left < 0 || previewFrameRect.top < 0
				|| previewFrameRect.right > dataSize.width || previewFrameRect.bottom > dataSize.height) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataSize.width;
		this.left = previewFrameRect.left;
		this.top = previewFrameRect.top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// Reuses the caller's buffer when it is long enough.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Offset of the row's first byte: with dataWidth 540, left 50 and top 100, row 0 starts at
		// 100 * 540 + 50 = 54050.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}
}
