/*
 * Lets the user position an image under a fixed circular frame and cut out that region. A single
 * Matrix holds the image's placement. onLayout sets it once per bitmap so the image covers the
 * circle. Touch events then pan it by finger deltas and pinch-scale it through a
 * ScaleGestureDetector, and extractBitmap replays the same matrix onto an offscreen canvas.
 * cropRect is recomputed from the view size on every use, so drawing and extraction always use the
 * same circle.
 */
package com.galsatra.framelib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 圆形裁剪框：图片可拖动、双指缩放，框外半透明遮罩；extractBitmap 取出框内的正方形图片
 */
public class RoundEditImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * False until onLayout has fitted the current drawable; setImageBitmap clears it.
     */
    private boolean matrixReady;

    public RoundEditImageView(Context context) {
        this(context, null);
    }

    public RoundEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw through setImageMatrix, which every
        // gesture updates.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the content under the fingers stays in
                // place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // requestLayout makes onLayout run again and fit the new bitmap.
        matrixReady = false;
        requestLayout();
    }

    /**
     * 裁剪圆：居中，直径为宽高较小者的 4/5
     */
    private RectF cropRect() {
        // For a 1080x1500 view, d is 864, which gives a square at left 108 and top 318.
        float d = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - d) / 2;
        float top = (getHeight() - d) / 2;
        return new RectF(left, top, left + d, top + d);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        if (!matrixReady && drawable != null && getWidth() > 0) {
            // 初始让图片铺满裁剪圆并居中
            RectF crop = cropRect();
            // The larger of the two ratios makes the shorter image side fill the circle. A
            // 2000x1000 image in an 864 circle uses max(0.432, 0.864) = 0.864 and becomes
            // 1728x864.
            float scale = Math.max(crop.width() / drawable.getIntrinsicWidth(), crop.height() / drawable.getIntrinsicHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            // Centres the scaled image in the view, which is also the circle's centre. The
            // 1728x864 example in a 1080x1500 view moves by -324 horizontally and 318 vertically.
            matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
            matrixReady = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while pinching or with several fingers down. The last
                // position is still updated, so the next drag does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a finger that stays down. If the lifted
                // finger was index 0, the other one is index 1.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = cropRect();
        Path mask = new Path();
        // Even-odd filling of a rectangle plus an oval paints only the area outside the circle.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addOval(crop, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawOval(crop, borderPaint);
    }

    /**
     * 裁剪圆内的图片，缩放为 size x size
     */
    public Bitmap extractBitmap(int size) {
        Drawable drawable = getDrawable();
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // With no image, the result is a blank transparent size x size bitmap.
        if (drawable == null) return out;
        RectF crop = cropRect();
        Canvas canvas = new Canvas(out);
        // Canvas operations apply to drawing in reverse order. The matrix places the image as it
        // is on screen, the translate moves the crop's corner to the origin, and the scale maps
        // the crop width to size. With d = 864 and size 432, the scale is 0.5.
        float scale = size / crop.width();
        canvas.scale(scale, scale);
        canvas.translate(-crop.left, -crop.top);
        canvas.concat(matrix);
        // Pixels outside the circle but inside its bounding square are kept.
        drawable.draw(canvas);
        return out;
    }
}
