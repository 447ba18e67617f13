/*
 * Starts the system camera or gallery, can pass the chosen image to the system crop activity, and
 * reports the resulting image Uri through PhotoCropCallBack. The host Activity or Fragment must
 * forward its onActivityResult to handlerOnActivtyResult, which acts on three private request
 * codes. A camera result uses the temp file, a gallery result uses the picked Uri, and a crop
 * result reports the output Uri. The type field decides whether the Activity (1) or the Fragment
 * (2) starts each intent. The output Uri defaults to a temp file in the photo directory and can be
 * replaced with setOutPutUri.
 */
package com.galsatra.framelib.utlis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

public class SysPhotoCropper {

    public static final String TMP_FILE = "default_photo_crop_tmp.jpg";
    private static final int REQUEST_TYPE_CAMERA = 311;
    private static final int REQUEST_TYPE_GALLERY = 312;
    private static final int REQUEST_TYPE_CROP = 313;
    private int mDefaultSize = 640;
    private Uri mDefaultOutPutUri;
    private Activity mActivity;
    private PhotoCropCallBack mPhotoCropCallBack;
    // 裁剪方法需要的变量
    private int outputX = 640;
    private int outputY = 426;
    private int aspectX = 3;
    private int aspectY = 2;
    /**
     * 1 routes startActivityForResult through mActivity, 2 through mFragment; each constructor
     * sets it explicitly.
     */
    private int type = 1;
    private Fragment mFragment;
    /**
     * When false, doCropPhoto skips the crop activity and scales the image with
     * CameraAndPhotoUtils.zoomBitmap instead.
     */
    private boolean isCrop = true;

    private SysPhotoCropper() {
    }

    public SysPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack,
                           int size) {
        this.isCrop = isCrop;
        this.mActivity = activity;
        this.mPhotoCropCallBack = photoCropCallBack;
        type = 1;
        init();
    }

    public SysPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack) {
        this.mActivity = activity;
        this.mPhotoCropCallBack = photoCropCallBack;
        type = 1;
        init();
    }

    public SysPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack,
                           boolean isCrop) {
        this.isCrop = isCrop;
        this.mActivity = activity;
        this.mPhotoCropCallBack = photoCropCallBack;
        type = 1;
        init();
    }

    /**
     * Unlike the other constructors, this one overrides the default 640x426 output size and the
     * 3:2 aspect ratio.
     */
    public SysPhotoCropper(Activity activity, PhotoCropCallBack photoCropCallBack,
                           boolean isCrop, int outputX, int outputY, int aspectX, int aspectY) {
        this.isCrop = isCrop;
        this.outputX = outputX;
        this.outputY = outputY;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.mActivity = activity;
        this.mPhotoCropCallBack = photoCropCallBack;
        type = 1;
        init();
    }

    // fragment里面创建cropper
    public SysPhotoCropper(Fragment fragment, PhotoCropCallBack mPhotoCropCallBack) {
        this.mFragment = fragment;
        this.mPhotoCropCallBack = mPhotoCropCallBack;
        type = 2;
        init();
    }

    private void init() {
        // The camera writes into this temp file, and the crop activity later writes its output to
        // the same Uri.
        File tmpFile = new File(FileUtils.getPhotoDirPath(), TMP_FILE);
        mDefaultOutPutUri = Uri.fromFile(tmpFile);
    }

    /**
     * 可以设置宽高
     **/
    public void setCropSize(int width, int height) {
        outputX = width;
        outputY = height;
    }

    /**
     * 可设置比例
     **/
    public void setCropScale(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setCropSize(int size) {
        mDefaultSize = size;
    }

    public void setOutPutUri(Uri uri) {
        mDefaultOutPutUri = uri;
    }

    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
        ZLog.d("xxx", "setCrop=" + isCrop);
    }

    public void cropForCamera() {
        // 判断外部存储是否已挂载
        if (!Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            // Reports the failure without launching any activity.
            mPhotoCropCallBack.onFailed("sdcard not found");
            return;
        }

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to mDefaultOutPutUri, which is why a camera result
        // later ignores the returned Intent.
        it.putExtra(MediaStore.EXTRA_OUTPUT, mDefaultOutPutUri);
        try {
            if (type != 2) {
                mActivity.startActivityForResult(it, REQUEST_TYPE_CAMERA);
            } else {
                mFragment.startActivityForResult(it, REQUEST_TYPE_CAMERA);
            }
        } catch (ActivityNotFoundException e) {
            mPhotoCropCallBack.onFailed("Camera not found");
        }
    }

    public void cropForGallery() {
        try {
            Intent it = getPhotoPickIntent();
            if (type != 2) {
                ZLog.d("看看33", "hh3r");
                mActivity.startActivityForResult(it, REQUEST_TYPE_GALLERY);
            } else {
                mFragment.startActivityForResult(it, REQUEST_TYPE_GALLERY);

            }
        } catch (ActivityNotFoundException e) {
            mPhotoCropCallBack.onFailed("Gallery not found");
        }
    }

    private Intent getPhotoPickIntent() {
        // The picked image's Uri comes back in the result Intent's data and is read in
        // handlerOnActivtyResult.
        Intent imagePick = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return imagePick;
    }

    private Intent getCropImageIntent(Uri photoUri) {
        // The crop size and aspect extras are read from the fields when this runs, so setter calls
        // made before the crop starts take effect.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data false, the cropped image goes to EXTRA_OUTPUT rather than coming back
        // as a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mDefaultOutPutUri);
        return intent;
    }

    private void doCropPhoto(Uri savedUri) {
        ZLog.d("xxx", "iscrop=" + isCrop);
        if (isCrop) {
            try {
                // A null Uri means the photo came from the camera, so the temp file is both the
                // crop source and its destination.
                Intent it = getCropImageIntent(savedUri == null ? mDefaultOutPutUri : savedUri);
                if (type != 2) {
                    ZLog.d("看看33", "hh");
                    mActivity.startActivityForResult(it, REQUEST_TYPE_CROP);
                } else {
                    mFragment.startActivityForResult(it, REQUEST_TYPE_CROP);
                }
            } catch (Exception e) {
                mPhotoCropCallBack.onFailed("cannot crop image");
            }
        } else {
            if (savedUri == null) {
                savedUri = mDefaultOutPutUri;
            }
            // In this branch the callback fires right away with the scaled image's Uri, with no
            // further activity round trip.
            Uri savedPath = CameraAndPhotoUtils.zoomBitmap(mActivity, savedUri);
            mPhotoCropCallBack.onPhotoCropped(savedPath);
        }
    }

    public void handlerOnActivtyResult(int requestCode, int resultCode,
                                       Intent data) {
        // Cancelled or failed results and unknown request codes are dropped, so the callback is
        // not called for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TYPE_CAMERA:
                    doCropPhoto(null);
                    ZLog.d("看看33", "ff");

                    break;
                case REQUEST_TYPE_GALLERY:
                    Uri imgUri = data.getData();
                    doCropPhoto(imgUri);
                    ZLog.d("看看33", "" + imgUri);
                    break;
                case REQUEST_TYPE_CROP:
                    ZLog.d("看看33", "ff" + mDefaultOutPutUri);
                    // The crop activity wrote to mDefaultOutPutUri, so that Uri is reported as the
                    // final image.
                    mPhotoCropCallBack.onPhotoCropped(mDefaultOutPutUri);
                    break;
            }
        }
    }

    /**
     * onPhotoCropped receives the final image Uri; onFailed receives a short reason when storage,
     * an activity or the crop step is unavailable.
     */
    public interface PhotoCropCallBack {

        void onPhotoCropped(Uri imgPath);

        void onFailed(String message);
    }

}
