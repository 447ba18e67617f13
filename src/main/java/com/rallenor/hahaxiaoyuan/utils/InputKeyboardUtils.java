/*
 * Hides the soft keyboard and checks whether it serves a given field, both through the
 * InputMethodManager obtained from the view's context.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputKeyboardUtils {

    /**
     * 收起软键盘
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without arguments is true when any view is bound to the input method. Only
        // then is a hide request sent, using v's application window token.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 软键盘是否正为该输入框弹出
     */
    public static boolean isShowKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(editText);
    }
}
