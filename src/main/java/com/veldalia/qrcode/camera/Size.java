/*
 * Immutable width and height, in pixels, of one preview frame.
 */
package com.veldalia.qrcode.camera;

/**
 * Description: 预览数据的宽高
 */
public class Size {
	public final int width;
	public final int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
