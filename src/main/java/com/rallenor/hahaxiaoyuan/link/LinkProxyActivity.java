/*
 * Forwards an incoming link without showing anything: onCreate takes the intent's data URI, passes
 * it with the intent extras to IntentUtils.forward, then always finishes.
 */
package com.rallenor.hahaxiaoyuan.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class LinkProxyActivity extends Activity {

    private Uri forwardUri = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forwardUri = getIntent().getData();

        if (forwardUri != null) {
            forward();
        }

        finish();
    }

    private void forward() {
        Bundle bundle = null;
        try {
            // Any error reading the extras is printed, and forwarding goes on with a null bundle.
            bundle = getIntent().getExtras();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        IntentUtils.forward(this, forwardUri, bundle);
    }
}
