/*
 * Converts a Bitmap once, in the constructor, into one grey byte per pixel in row-major order,
 * which getRow slices by row and getMatrix hands out whole, as the array itself.
 */
package com.veldalia.qrcode.decode;

import android.graphics.Bitmap;

/**
 * Description: 图片(如相册中的二维码图片)的亮度数据
 */
public class RGBLuminanceSource extends LuminanceSource {
	private final byte[] luminances;

	public RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		luminances = new byte[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = (p >> 16) & 0xff;
			int g = (p >> 8) & 0xff;
			int b = p & 0xff;
			// 与 ZXing 相同的近似亮度: (R + 2G + B) / 4
			luminances[i] = (byte) ((r + (g << 1) + b) >> 2);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Row y begins at y * width: with width 640, row 2 is bytes 1280 to 1919.
		System.arraycopy(luminances, y * width, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		return luminances;
	}
}
