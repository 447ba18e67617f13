/*
 * Draws a scanning overlay: a translucent dark mask around a centred square frame, a green border
 * on the frame, and yellow dots for points reported from another thread. getFrameRect recomputes
 * the square from the current size on every call and reuses one Rect, so a caller holding it sees
 * it change on the next call. Points are added under the list's lock and a redraw is posted.
 * onDraw draws them relative to the frame's top-left corner and then clears them, so each batch
 * shows in one drawing only.
 */
package com.veldalia.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 扫描框: 半透明遮罩中间留出方形扫描区域，并画出解码时找到的可能定位点
 */
public class CaptureView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frameRect = new Rect();
	private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

	public CaptureView(Context context) {
		super(context);
	}

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 扫描区域(本视图坐标): 居中的正方形，边长为较短边的 3/5
	 */
	public Rect getFrameRect() {
		int width = getWidth();
		int height = getHeight();
		// A 1080 by 1920 view gives side 648, left 216 and top 636.
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		frameRect.set(left, top, left + side, top + side);
		return frameRect;
	}

	/**
	 * May be called from the decoding thread.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getFrameRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.YELLOW);
		synchronized (possibleResultPoints) {
			for (ResultPoint point : possibleResultPoints) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
			}
			possibleResultPoints.clear();
		}
	}
}
