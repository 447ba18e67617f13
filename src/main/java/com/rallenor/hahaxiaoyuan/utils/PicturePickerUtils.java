/*
 * Collects the Uris returned by an image pick, trying the possible places in the result Intent in
 * a fixed order.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 取出图片选择 (Picker) 返回的图片
 */
public class PicturePickerUtils {

    /** 选择结果: ArrayList&lt;Uri&gt; */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    /**
     * Never returns null; a null Intent gives an empty list.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // A list under EXTRA_RESULT_SELECTION wins. Next comes ClipData, which holds several
        // picks, and last getData, which holds a single pick.
        ArrayList<Uri> selection = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (selection != null) {
            uris.addAll(selection);
        } else if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
