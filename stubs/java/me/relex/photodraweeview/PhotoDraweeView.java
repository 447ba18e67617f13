// Stand-in for PhotoDraweeView (me.relex.photodraweeview), which no registry serves:
// a Fresco SimpleDraweeView that knows its photo's size (update) and reports taps on the photo
// and on the view; double tap zooms in and out, a long press is a long click.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private int imageWidth = -1;
    private int imageHeight = -1;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private GestureDetector detector;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF photo = displayRect();
                if (photoTapListener != null && photo != null && photo.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - photo.left) / photo.width(), (e.getY() - photo.top) / photo.height());
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles the whole view between scale 1 and 2, with no animation;
                // the library animates the photo through its minimum, medium and maximum scales,
                // and also supports pinch zoom and dragging, which this stub lacks.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /** The size of the photo now shown, once it has loaded. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.imageWidth = imageInfoWidth;
        this.imageHeight = imageInfoHeight;
        invalidate();
    }

    /** Where the photo sits in the view: fitted inside and centred. */
    private RectF displayRect() {
        int w = getWidth(), h = getHeight();
        if (imageWidth <= 0 || imageHeight <= 0 || w == 0 || h == 0) {
            return w == 0 || h == 0 ? null : new RectF(0, 0, w, h);
        }
        float s = Math.min(w / (float) imageWidth, h / (float) imageHeight);
        float dw = imageWidth * s, dh = imageHeight * s;
        return new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
