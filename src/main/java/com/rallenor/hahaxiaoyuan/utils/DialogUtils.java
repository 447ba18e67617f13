/*
 * Shows two-button confirm dialogs described by ZooerConstants.TwoBtnDialogInfo, and calls back
 * into that object on button presses and cancel. delMessage and delData fill default texts and
 * show the dialog through TwoBtnDialogFragment on the given FragmentManager. delAddress and
 * show2BtnDialog show a plain AlertDialog on the activity returned by QXApp.getCurrentActivity.
 * Both routes build the dialog in create2BtnDialog and attach listeners in bindButtons only after
 * it is showing. Attaching listeners to the buttons directly bypasses AlertDialog's automatic
 * dismiss, so isClickDismiss alone decides whether a press closes it. showEdit2BtnDialog follows
 * the same pattern, adding a text field.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;

/**
 * 按 ZooerConstants 里的对话框描述弹出确认框
 */
public class DialogUtils {

    /**
     * Tag under which the dialog fragment is added to the FragmentManager.
     */
    private static final String TAG_TWO_BTN = "two_btn_dialog";

    /**
     * 删除消息确认
     */
    public static void delMessage(ZooerConstants.TwoBtnDialogInfo info, FragmentManager fm) {
        // fillDefaults writes only into null fields, and it writes into the caller's info object
        // itself.
        fillDefaults(info, "确定删除该消息吗？");
        showInFragment(info, fm);
    }

    /**
     * 删除数据确认
     */
    public static void delData(ZooerConstants.TwoBtnDialogInfo info, FragmentManager fm) {
        fillDefaults(info, "确定删除吗？");
        showInFragment(info, fm);
    }

    /**
     * 删除收货地址确认, 显示在当前界面上
     */
    public static void delAddress(ZooerConstants.TwoBtnDialogInfo info) {
        fillDefaults(info, "确定删除该地址吗？");
        show2BtnDialog(info);
    }

    /**
     * 在当前界面上弹出两个按钮的对话框
     */
    public static void show2BtnDialog(ZooerConstants.TwoBtnDialogInfo info) {
        // With no current activity, or one that is finishing, nothing is shown and no callback
        // ever fires.
        Activity activity = QXApp.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = create2BtnDialog(activity, info);
        dialog.show();
        // Buttons exist only after show(); before that, getButton returns null.
        bindButtons((AlertDialog) dialog, info, null);
    }

    /**
     * 在当前界面上弹出带输入框的两个按钮的对话框, 右键把输入的文字交给 onRightBtnClick
     */
    public static void showEdit2BtnDialog(final ZooerConstants.TwoBtnDialogInfo2 info) {
        Activity activity = QXApp.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The field is always created. When extraMsgView is set it is not displayed, and the right
        // button then passes the field's empty text.
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (info.hasTitle && info.titleRes != null) {
            builder.setTitle(info.titleRes);
        }
        if (info.contentRes != null) {
            builder.setMessage(info.contentRes);
        }
        builder.setView(info.extraMsgView != null ? info.extraMsgView : editText);
        // The builder gets null listeners because the real ones are attached after show(), which
        // keeps the automatic dismiss out of the way.
        builder.setNegativeButton(info.lBtnTxtRes != null ? info.lBtnTxtRes : "取消", null);
        builder.setPositiveButton(info.rBtnTxtRes != null ? info.rBtnTxtRes : "确定", null);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                info.onCancell();
            }
        });
        final AlertDialog dialog = builder.create();
        // A touch outside cancels only when isOnTouchCancal is true; cancelling then calls
        // onCancell.
        dialog.setCanceledOnTouchOutside(info.isOnTouchCancal);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isClickDismiss) {
                    dialog.dismiss();
                }
                info.onLeftBtnClick();
            }
        });
        Button right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        styleRightButton(activity, right, info.rBtnTextColorResId, info.rBtnBackgroundResId);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isClickDismiss) {
                    dialog.dismiss();
                }
                // The typed text is read at the moment of the press, after any dismiss.
                info.onRightBtnClick(editText.getText().toString());
            }
        });
    }

    private static void fillDefaults(ZooerConstants.TwoBtnDialogInfo info, String content) {
        if (info.titleRes == null) {
            info.titleRes = "提示";
        }
        if (info.contentRes == null) {
            info.contentRes = content;
        }
        if (info.lBtnTxtRes == null) {
            info.lBtnTxtRes = "取消";
        }
        if (info.rBtnTxtRes == null) {
            info.rBtnTxtRes = "确定";
        }
    }

    /**
     * info is handed over as a plain field, not through arguments, so it does not survive the
     * fragment being recreated.
     */
    private static void showInFragment(ZooerConstants.TwoBtnDialogInfo info, FragmentManager fm) {
        TwoBtnDialogFragment fragment = new TwoBtnDialogFragment();
        fragment.info = info;
        fragment.show(fm, TAG_TWO_BTN);
    }

    private static Dialog create2BtnDialog(Context context, final ZooerConstants.TwoBtnDialogInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (info.hasTitle && info.titleRes != null) {
            builder.setTitle(info.titleRes);
        }
        if (info.contentRes != null) {
            builder.setMessage(info.contentRes);
        }
        if (info.extraMsgView != null) {
            builder.setView(info.extraMsgView);
        }
        // With isOnlyOneBtn, no negative button is created, and bindButtons then finds no left
        // button.
        if (!info.isOnlyOneBtn) {
            builder.setNegativeButton(info.lBtnTxtRes != null ? info.lBtnTxtRes : "取消", null);
        }
        builder.setPositiveButton(info.rBtnTxtRes != null ? info.rBtnTxtRes : "确定", null);
        // isBackDismiss decides whether the back key cancels the dialog.
        builder.setCancelable(info.isBackDismiss);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                info.onCancell();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(info.isOnTouchCancal);
        return dialog;
    }

    /**
     * 按钮在对话框显示后才存在; dismisser 不为空时由它关闭 (DialogFragment)
     */
    private static void bindButtons(final AlertDialog dialog, final ZooerConstants.TwoBtnDialogInfo info, final DialogFragment dismisser) {
        // left is null when isOnlyOneBtn was set.
        Button left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isClickDismiss) {
                        // The dialog is dismissed before the callback runs.
                        dismiss(dialog, dismisser);
                    }
                    info.onLeftBtnClick();
                }
            });
        }
        Button right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button is always created, so right is never null here.
        styleRightButton(dialog.getContext(), right, info.rBtnTextColorResId, info.rBtnBackgroundResId);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isClickDismiss) {
                    dismiss(dialog, dismisser);
                }
                info.onRightBtnClick();
            }
        });
    }

    private static void dismiss(Dialog dialog, DialogFragment dismisser) {
        if (dismisser != null) {
            // Going through the fragment lets the FragmentManager remove it. The state-loss
            // variant avoids an exception after the activity has saved its state.
            dismisser.dismissAllowingStateLoss();
        } else {
            dialog.dismiss();
        }
    }

    private static void styleRightButton(Context context, Button right, int textColorResId, int backgroundResId) {
        // A value of 0 keeps the theme's default color or background.
        if (textColorResId != 0) {
            right.setTextColor(context.getResources().getColor(textColorResId));
        }
        if (backgroundResId != 0) {
            right.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * 承载两个按钮对话框的 DialogFragment
     */
    public static class TwoBtnDialogFragment extends DialogFragment {
        /**
         * Set by showInFragment just before show; it is null after the system recreates the
         * fragment.
         */
        ZooerConstants.TwoBtnDialogInfo info;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (info == null) {
                // 重建后描述已丢失, 不再显示
                dismissAllowingStateLoss();
                // The plain Dialog returned here fails onStart's AlertDialog check, so no buttons
                // are bound.
                return super.onCreateDialog(savedInstanceState);
            }
            // The fragment applies its own cancelable flag to its dialog, so the flag must be set
            // on the fragment as well.
            setCancelable(info.isBackDismiss);
            return create2BtnDialog(getActivity(), info);
        }

        @Override
        public void onStart() {
            super.onStart();
            // onStart runs after the dialog is shown, so the buttons exist. It runs again on each
            // restart and re-attaches the same listeners.
            if (info != null && getDialog() instanceof AlertDialog) {
                bindButtons((AlertDialog) getDialog(), info, this);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // DialogFragment installs itself as the dialog's cancel listener, replacing the one
            // set in create2BtnDialog, so onCancell is called from here instead.
            super.onCancel(dialog);
            if (info != null) {
                info.onCancell();
            }
        }
    }
}
