/*
 * A plain text editor for an article, prefilled from the "html" extra when one is passed. The 完成
 * button returns the text as "edit". When a caller started this page for a result
 * (getCallingActivity is non-null), it gets the text with RESULT_OK. Otherwise
 * SendFirstArticalActivity is started with it. The editor closes in both cases.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.rallenor.hahaxiaoyuan.R;

/**
 * The article editor. It opens with the "html" extra when a draft is edited again, and hands the edited text back
 * under "edit". Opened from the publish menu with no caller waiting, it goes on to the article's publish screen with the text ("edit").
 */
public class SendArticleActivity extends BaseActivity {

    private EditText etArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_article);
        setTitle("编写文章");
        setRightText("完成");
        etArticle = (EditText) findViewById(R.id.et_article);
        String html = getIntent().getStringExtra("html");
        if (html != null) {
            etArticle.setText(html);
        }
    }

    @Override
    public void onRightClick() {
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("edit", etArticle.getText().toString()));
        } else {
            startActivity(new Intent(this, SendFirstArticalActivity.class).putExtra("edit", etArticle.getText().toString()));
        }
        finish();
    }
}
