/*
 * Adds to zxing's luminance source a way to turn its crop back into an opaque grey ARGB bitmap,
 * used to show what was decoded.
 */
package com.veldalia.qrcode.decode;

import android.graphics.Bitmap;

/**
 * Description: 解码用的亮度数据源，可渲染出被解码区域的灰度图
 */
public abstract class LuminanceSource extends com.google.zxing.LuminanceSource {

	protected LuminanceSource(int width, int height) {
		super(width, height);
	}

	/**
	 * 被解码区域的灰度图
	 */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int width = getWidth();
		int height = getHeight();
		byte[] lum = getMatrix();
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int grey = lum[i] & 0xff;
			// & 0xff undoes the sign of the byte, and multiplying by 0x010101 copies the grey into
			// red, green and blue, e.g. 0x80 gives 0xFF808080.
			pixels[i] = 0xFF000000 | (grey * 0x00010101);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
