/*
 * A dialog fragment presents an available app update from a CheckVersionResponse. init packs the
 * response into the arguments, onCreate reads it back, onCreateView inflates and binds the views,
 * and onViewCreated fills in the version, title, time and description. onResume sizes the window
 * to a fraction of the screen width. Choosing update dismisses the dialog and starts UpdateService
 * with the download URL and update type. When the update type is 2, the later button is hidden and
 * the dialog cannot be cancelled.
 */
package com.rallenor.hahaxiaoyuan.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.CheckVersionResponse;
import com.rallenor.hahaxiaoyuan.update.UpdateService;

import java.text.SimpleDateFormat;

public class CheckVersionDialog extends DialogFragment implements View.OnClickListener{
    protected TextView txtVersion;
    protected TextView txtSize;
    protected TextView txtTime;
    protected TextView txtDesc;
    protected TextView tvUpdate1;
    protected TextView tvUpdate2;
    protected TextView txtTitle;
    private Dialog dialog;
    protected View rootView;
    private CheckVersionResponse checkVersion;
    private static final float COMMON_DIALOG_WIDTH_PERCENT = 0.867f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only instances created through init have the arguments bundle this reads, and the
        // response is stored under the key info.
        checkVersion=getArguments().getParcelable("info");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        dialog=getDialog();
        dialog.setCanceledOnTouchOutside(false);

        // The title feature has to be removed here, before the fragment attaches the returned view
        // as the dialog's content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView=inflater.inflate(R.layout.dialog_check_version,null);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (checkVersion!=null){
            txtVersion.setText("版本："+checkVersion.version_name);

            // An empty title keeps whatever text the layout supplies.
            if (!TextUtil.isEmpty(checkVersion.title)){
                txtTitle.setText(checkVersion.title);
            }
            if (checkVersion.createtime>0) {
                // The server sends seconds, and the value is converted into a local copy, so the
                // field keeps seconds. For example, 1500000000 becomes 1500000000000.
                long createMillis = checkVersion.createtime * 1000l;
                // The cast boxes the millis so that the formatter's Object overload treats them as
                // an epoch time in the device's default zone.
                String dateStr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format((Long) createMillis);
                txtTime.setText("时间：" + dateStr);
            }
            txtDesc.setText(checkVersion.desc);
            if (checkVersion.update_type==2){//强制更新
                tvUpdate1.setVisibility(View.GONE);
                // Cancelling is blocked both on the Dialog and on the fragment, so the back key,
                // outside taps and the fragment's own cancel path cannot close it, and only the
                // update button remains.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        Display d = window.getWindowManager().getDefaultDisplay();
        // The width is 86.7% of the display width, truncated; for example, a display 1080 pixels
        // wide gives 936.
        params.width = (int) (d.getWidth() * COMMON_DIALOG_WIDTH_PERCENT);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_update1){//以后再说
            dismiss();
        }else if (view.getId()==R.id.tv_update2){

            // The dialog closes before the download service starts, and the service receives the
            // URL under url and the type under current_update_type.
            dismiss();
            startService();
        }
    }

    private void startService() {
        Intent service = new Intent(getContext(), UpdateService.class);
        service.putExtra("url",checkVersion.down_url);
        service.putExtra("current_update_type", checkVersion.update_type);
        getContext().startService(service);
    }

    /**
     * Looks up the views from the inflated layout and routes both action buttons to this
     * fragment's onClick.
     */
    private void initView(View rootView) {
        txtVersion=(TextView)rootView.findViewById(R.id.txt_version);
        txtSize=(TextView)rootView.findViewById(R.id.txt_size);
        txtTime=(TextView)rootView.findViewById(R.id.txt_time);
        txtDesc=(TextView)rootView.findViewById(R.id.txt_desc);
        tvUpdate1=(TextView)rootView.findViewById(R.id.tv_update1);
        tvUpdate1.setOnClickListener(this);
        tvUpdate2=(TextView)rootView.findViewById(R.id.tv_update2);
        tvUpdate2.setOnClickListener(this);
        txtTitle=(TextView)rootView.findViewById(R.id.txt_title);
    }

    public static CheckVersionDialog init(CheckVersionResponse responses){
        Bundle bundle=new Bundle();
        bundle.putParcelable("info",responses);
        CheckVersionDialog checkVersionDialog=new CheckVersionDialog();
        checkVersionDialog.setArguments(bundle);
        return checkVersionDialog;
    }
}
