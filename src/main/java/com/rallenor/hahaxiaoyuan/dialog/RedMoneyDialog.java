/*
 * Red-envelope dialog for a lecture. setLectureId stores the ids and requests the amounts for the
 * room through GetRedMoneyDao, with this dialog as the callback. A reply with code 1 shows the
 * sender's name and portrait and builds one tappable chip per amount. Tapping a chip, or entering
 * a custom amount, leads to PayLectureActivity with type 2. A failed request closes the dialog and
 * shows the error.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetRedMoneyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetRedMoneyResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.PayLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

import org.json.JSONException;

/**
 * 讲座红包弹框
 */

public class RedMoneyDialog extends Dialog implements OnResponseCallback {
    private Context mContext;
    /**
     * Tag sent with the amount request and matched in onRequestSuccess.
     */
    private final int getTag = 1;
    private SimpleDraweeView imgHead;
    private FlexboxLayout flexboxLayout;
    private TextView tvSetMoney;
    /**
     * Created during field initialization, before the constructor body runs, with this dialog as
     * its callback.
     */
    private GetRedMoneyDao getRedMoneyDao = new GetRedMoneyDao(this);

    private TextView tvRealName;
    private ImageView imgCancel;
    private int lecture_id;

    /**
     * Sends the network request at once, so each call issues another request; lecture_id is set
     * first so chip taps always have it.
     */
    public void setLectureId(int lecture_id, int roomId) {
        this.lecture_id = lecture_id;
        this.roomId = roomId;
        getRedMoneyDao.sendGetMoney(getTag, roomId);
    }

    private int roomId;

    public RedMoneyDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        mContext = context;
        init();

    }

    public RedMoneyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }


    /**
     * Both constructors run this, so the views exist before any reply can fill them.
     */
    private void init() {
        setContentView(R.layout.dialog_red_envelopes);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);
        tvRealName = (TextView) findViewById(R.id.tv_realname);
        flexboxLayout = (FlexboxLayout) findViewById(R.id.flex);
        //设置换行及主轴排列方式
        flexboxLayout.setFlexWrap(1);
        flexboxLayout.setJustifyContent(4);
        tvSetMoney = (TextView) findViewById(R.id.tv_set_money);
        imgCancel = (ImageView) findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Custom-amount path: opens InputMoneyDialog with the same lecture_id and closes this
        // dialog.
        tvSetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMoneyDialog inputMoneyDialog = new InputMoneyDialog(mContext);
                inputMoneyDialog.setLectureId(lecture_id);
                inputMoneyDialog.show();
                dismiss();
            }
        });

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Only getTag is handled; replies with any other tag are ignored.
        switch (tag) {
            case getTag:
                GetRedMoneyResponseJson responseJson = new GetRedMoneyResponseJson();
                responseJson.parse(result);
                // Any code other than 1 leaves the dialog unchanged and shows no message.
                if (responseJson.code == 1) {
                    tvRealName.setText(responseJson.realname);
                    // portrait must be non-null here, because Uri.parse does not accept null.
                    imgHead.setImageURI(Uri.parse(responseJson.portrait));
                    // A missing or empty list keeps whatever chips were shown before.
                    if (responseJson.moneyList != null && responseJson.moneyList.size() > 0) {
                        setMoney(responseJson.moneyList);
                    }
                }

                break;
        }
    }

    /**
     * Removes the old chips first, so a repeated reply replaces them instead of appending. For the
     * list ["5", "10"] it builds two chips labelled "5元" and "10元", and each sends its own string
     * as the price.
     */
    private void setMoney(List<String> moneyList) {
        flexboxLayout.removeAllViews();
        if (moneyList != null && moneyList.size() > 0) {
            // info is final, so each chip's listener keeps its own amount.
            for (final String info : moneyList) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_red_money, null);
                BaseViewHolder item = new BaseViewHolder(mContext, view);
                item.setText(R.id.tv_money, info + "元").setOnClickListener(R.id.tv_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PayLectureActivity.class);
                        intent.putExtra("price", info);
                        intent.putExtra("lecture_id", lecture_id);
                        //type==2,点击领取红包进入支付页面;
                        intent.putExtra("type", 2);
                        mContext.startActivity(intent);
                        dismiss();
                    }
                });
                flexboxLayout.addView(view);
            }
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failed request, whatever its tag, closes the dialog before showing the error.
        dismiss();
        ToastUtils.getInstance().show(error);
    }
}
