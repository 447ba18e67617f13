/*
 * Shows a QR code that participants scan to sign in to one activity. startLoadView reads the
 * article_id argument, creates the DAO with this fragment as its callback and requests the code
 * for today's date. The DAO answers through onRequestSuccess or onRequestFailed, carrying
 * getSignCodeTag back as tag. A successful answer sets the title and renders the returned code
 * through createQRCode. article_id and the DAO are set in startLoadView and reused by every later
 * click, so startLoadView must run before onViewClicked.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallenor.hahaxiaoyuan.Model.GetActivitySignInCodeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetActivitySignInCodeResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CampaignDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * 签到码：取活动当天的签到 code，生成二维码供参与者扫描签到；点击二维码区域刷新
 */
public class SignCodeFragment extends BaseFragment implements OnResponseCallback {

    TextView campaignTitle;
    SimpleDraweeView imgCode;
    RelativeLayout campaignRl;
    RelativeLayout rlLayout;

    private String article_id;
    private GetActivitySignInCodeDao getActivitySignInCodeDao;
    /**
     * Sent with every request and handed back as tag, so onRequestSuccess can tell this response
     * apart. It must stay a constant (final with a literal initializer) to be usable as a case
     * label.
     */
    public final int getSignCodeTag = 1;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_sign_code, null);
    }

    @Override
    public void startLoadView() {
        showTitle(false);
        // Without arguments article_id stays null, and null is what the request and the detail
        // screen then receive.
        if (getArguments() != null) {
            article_id = getArguments().getString("article_id");
        }
        // Binding comes before the first request, because onRequestSuccess writes to the views.
        ButterKnife.bind(this, rootView);
        getActivitySignInCodeDao = new GetActivitySignInCodeDao(this);
        requestCode();
    }

    private void requestCode() {
        showLoading();
        // Today's date on the device clock, as four-digit year, month and day joined by hyphens.
        // Locale.CHINA keeps the digits and format the same whatever the device locale is.
        String datetime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        getActivitySignInCodeDao.sendRequest(getContext(), getSignCodeTag, article_id, datetime);
    }

    /**
     * Dispatches on the tapped view's id and ignores any other id. A tap on rl_layout shows the
     * loading indicator again and replaces the code with a fresh one from the server.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.campaign_title:
                startActivity(new Intent(getContext(), CampaignDetailActivity.class).putExtra("article_id", article_id));
                break;
            case R.id.rl_layout:
                requestCode();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        // The loading indicator is dismissed for every tag, before the tag is examined.
        dismissLoading();
        switch (tag) {
            case getSignCodeTag:
                GetActivitySignInCodeResponseJson responseJson = new GetActivitySignInCodeResponseJson();
                responseJson.parse(result);
                campaignTitle.setText(responseJson.title);
                // 400 is the side length in pixels. createQRCode returns null when encoding fails,
                // and that null goes straight to the view.
                imgCode.setImageBitmap(createQRCode(responseJson.code, 400));
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // The error text from the DAO is shown unchanged as a toast.
        ToastUtils.getInstance().show(error);
    }

    /**
     * Encodes text as a black-on-white QR code of size x size pixels.
     */
    public static Bitmap createQRCode(String text, int size) {
        try {
            // UTF-8 lets codes with non-ASCII characters encode correctly. A margin of 1 keeps the
            // quiet zone around the symbol narrow, so the code fills more of the bitmap.
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major layout: pixel (x, y) is stored at y * size + x. For example, with
                    // size 400, x = 3 and y = 2 go to index 803.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because each row occupies size consecutive entries of pixels.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            // On failure the method returns null, so callers must handle a missing bitmap.
            e.printStackTrace();
            return null;
        }
    }
}
