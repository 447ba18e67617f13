// Stand-in for Umeng share (com.umeng.socialize.weixin.view): the WeChat callback screen; it has
// nothing to hand back here and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
