/*
 * Shows an image, passed as a URI string in the launching intent's "Bitmap" extra, in a
 * RoundEditImageView, and finishes the edit from the title bar's right-hand text. onCreate sets up
 * the title and cropper first, then loads the bitmap, then puts it in the view, so the bitmap
 * field must be filled before initView runs. Tapping the right text extracts the edited bitmap and
 * inserts it into the system media store. The resulting URI is passed under "newUri" to the
 * cropper's result handler and to setResult before the activity closes.
 */
package com.galsatra.framelib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.galsatra.framelib.R;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.RoundEditImageView;

import java.io.FileNotFoundException;

public class CropPictureActivity extends BaseActivity {

    /**
     * Used both as the request code handed to the cropper and as the result code given to
     * setResult.
     */
    private static final int REQUEST_TYPE_CROP = 0x139;
    private RoundEditImageView roundCropPicture;
    private Bitmap bitmap;
    private Uri imgUri;
    private SysPhotoCropper sysPhotoCropper;
    ImgSelectorDialog imgSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        initTitle();
        initGetIntent();
        initView();

    }

    private void initGetIntent() {

        Intent intent = getIntent();
        imgUri = Uri.parse(intent.getStringExtra("Bitmap"));
        try {
            // If the URI cannot be opened, the exception is only printed and bitmap stays null, so
            // the view is later given null.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imgUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        roundCropPicture = (RoundEditImageView) findViewById(R.id.round_crop_picture);
        roundCropPicture.setImageBitmap(bitmap);
    }

    private void initTitle() {
        // Both callbacks are empty, so whatever the cropper reports for the forwarded result is
        // dropped.
        sysPhotoCropper = new SysPhotoCropper(this, new SysPhotoCropper.PhotoCropCallBack() {
            @Override
            public void onPhotoCropped(Uri data) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
        setTitle("裁剪图片");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Bitmap newBitmap=  roundCropPicture.extractBitmap(800);
                String url = MediaStore.Images.Media.insertImage(CropPictureActivity.this.getBaseContext().getContentResolver(), newBitmap, null, null);
                // insertImage returns null when saving fails; mapping that to an empty string
                // makes the check below skip the result.
                Uri uri= Uri.parse(url == null ? "" : url);
                if (!TextUtil.isEmpty(uri.toString())) {
                    // Reuses the launching intent, so the result carries the original "Bitmap"
                    // extra along with "newUri".
                    Intent intent = getIntent();
                    intent.putExtra("newUri", uri.toString());
                    sysPhotoCropper.handlerOnActivtyResult(REQUEST_TYPE_CROP, RESULT_OK, intent);
                    CropPictureActivity.this.setResult(REQUEST_TYPE_CROP, intent);
                }
                // Runs even when saving failed; in that case no result was set, so the caller sees
                // the default canceled result.
                finish();
            }
        });

    }

}
