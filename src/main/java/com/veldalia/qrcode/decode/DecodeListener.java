/*
 * Decode outcome callbacks: success gives the zxing Result, the source and a Bitmap, while failure
 * gives only the source. Extending ResultPointCallback also passes on result points.
 */
package com.veldalia.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

/**
 * Description: 解码的监听器
 */
public interface DecodeListener extends ResultPointCallback {
	void onDecodeSuccess(Result rawResult, LuminanceSource source, Bitmap barcode);

	void onDecodeFailed(LuminanceSource source);
}
