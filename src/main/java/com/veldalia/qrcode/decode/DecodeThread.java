/*
 * Runs one zxing decode of a LuminanceSource on the AsyncTask thread pool, limited to QR codes
 * read as UTF-8. It reports to a DecodeListener on the main thread: onDecodeSuccess with a
 * greyscale picture of the decoded area, or onDecodeFailed.
 */
package com.veldalia.qrcode.decode;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Description: 在后台线程解码一帧，结果回到主线程交给 DecodeListener
 */
public class DecodeThread extends AsyncTask<Void, Void, Result> {
	private final LuminanceSource source;
	private final DecodeListener listener;
	private final MultiFormatReader reader = new MultiFormatReader();

	public DecodeThread(LuminanceSource source, DecodeListener listener) {
		this.source = source;
		this.listener = listener;
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// zxing hands candidate result points to the listener during decoding, which runs on the
		// background thread.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, listener);
		reader.setHints(hints);
	}

	public void execute() {
		// The thread pool lets this task run alongside other AsyncTasks instead of waiting in the
		// default serial queue.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancel() {
		cancel(true);
	}

	@Override
	protected Result doInBackground(Void... params) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// reset clears the reader's state after every attempt, whether or not a code was
			// found.
			reader.reset();
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (result == null) {
			listener.onDecodeFailed(source);
		} else {
			Bitmap barcode = source.renderCroppedGreyscaleBitmap();
			listener.onDecodeSuccess(result, source, barcode);
		}
	}
}
