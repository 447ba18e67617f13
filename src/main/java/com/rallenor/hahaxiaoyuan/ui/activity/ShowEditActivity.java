/*
 * Shows an HTML string from the "edit" intent extra in a WebView. getNewContent first cleans the
 * HTML with Jsoup's relaxed whitelist, which also allows style attributes on every tag. It then
 * sets each img to full width with automatic height so pictures fit the screen. If any of this
 * throws, the raw text is shown unchanged. Links tapped in the page load in the same WebView.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ShowEditActivity extends BaseActivity {
    private WebView edit;
    private String html;
    private String editweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_edit);
        edit = (WebView) findViewById(R.id.edit);
        initData();
    }

    private void initData() {
        editweb = getIntent().getStringExtra("edit");
        ZLog.d("顶顶顶顶",editweb);
        showWebView();
    }

    private void showWebView() {
        edit.loadDataWithBaseURL(null, getNewContent(editweb), "text/html", "utf-8", null);//详细内容
        edit.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        edit.getSettings().setJavaScriptEnabled(true);//支持js
        edit.requestFocus();
        edit.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
    }
    public static String getNewContent(String htmltext) {

        try {
            // Tags and attributes outside the relaxed list are dropped; for example, script
            // elements are removed.
            String content = Jsoup.clean(htmltext, Whitelist.relaxed().addAttributes(":all", "style"));
            Document doc= Jsoup.parse(content);
            Elements elements=doc.getElementsByTag("img");

            for (Element element : elements) {
                // Setting width to 100% scales every image to the view's width, with height
                // following its aspect ratio.
                element.attr("width","100%").attr("height","auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }

    }
}
