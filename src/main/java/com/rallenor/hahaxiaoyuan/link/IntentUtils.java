/*
 * A single static method, forward, starts WebViewActivity from the given activity with the link
 * under the "link" extra.
 */
package com.rallenor.hahaxiaoyuan.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rallenor.hahaxiaoyuan.ui.activity.WebViewActivity;

/**
 * Opens a link handed to the app: a web link (http/https) opens in the in-app WebViewActivity,
 * with the caller's extras passed on; other links are not opened.
 */
public class IntentUtils {

    public static void forward(Activity activity, Uri uri, Bundle bundle) {
        if (uri == null) return;
        String scheme = uri.getScheme();
        // The scheme test ignores case, so "HTTPS" matches; a link with no scheme gives null and
        // matches neither.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Put after the bundle's extras, so a "link" key in the bundle is overwritten by this
            // uri.
            intent.putExtra("link", uri.toString());
            activity.startActivity(intent);
        }
    }
}
