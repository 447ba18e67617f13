// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary), which no registry serves:
// the camera screen. There is no camera here: this is a plain device whose sensor gives a
// frame filled with one colour, at the view's size. Buttons: 返回 (left), 拍照 (take a photo) and
// 录像 (record a short video file with that frame), shown as the features value allows.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    /** Feature bits over 0x100: 1 takes photos, 2 records videos. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final Button back;
    private final Button capture;
    private final Button record;
    private final Button right;
    private String saveVideoPath;
    private int mediaQuality;
    private boolean open;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        back = button(bar, "返回");
        capture = button(bar, "拍照");
        record = button(bar, "录像");
        right = button(bar, "更多");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
            }
        });
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });
        setFeatures(BUTTON_STATE_BOTH);
    }

    private Button button(LinearLayout bar, String text) {
        Button b = new Button(getContext());
        b.setText(text);
        bar.addView(b);
        return b;
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        new File(path).mkdirs();
    }

    public void setFeatures(int features) {
        capture.setVisibility((features & 1) != 0 ? VISIBLE : GONE);
        record.setVisibility((features & 2) != 0 ? VISIBLE : GONE);
    }

    /** Bit rate of recorded video; kept with each recording's name. */
    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Here this only sets a flag that the buttons check; the library's onResume also opens the
     * camera and starts its preview, which this stub has no camera for.
     */
    public void onResume() {
        open = true;
    }

    /**
     * Only clears the flag here, where the library also stops and releases the camera.
     */
    public void onPause() {
        open = false;
    }

    private Bitmap frame() {
        int w = getWidth() > 0 ? getWidth() : 480;
        int h = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 150));
        return bitmap;
    }

    private void takePhoto() {
        if (!open) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.captureSuccess(frame());
        }
    }

    private void recordVideo() {
        // Every failure in this stub goes to onError, and AudioPermissionError is never called,
        // whereas the library reports a missing microphone permission through it.
        if (!open || saveVideoPath == null) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        Bitmap first = frame();
        File file = new File(saveVideoPath, "video_" + mediaQuality + "_" + System.currentTimeMillis() + ".mp4");
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new FileOutputStream(file))) {
            // An MP4 of a 3 s recording: ftyp, moov holding the movie header (timescale 1000,
            // duration 3000), and the recorded frame as the media data.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(3000);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10 + 36 + 24]);
            out.writeInt(2);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            first.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            out.writeInt(8 + jpeg.size());
            out.writeBytes("mdat");
            jpeg.writeTo(out);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(file.getAbsolutePath(), first);
        }
    }
}
