/*
 * Opens the page named by the url extra under a title bar showing the title extra; actionStart
 * puts both extras. initDatas loads into the WebView that initViews finds and configures, so it
 * relies on running after it.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvonor.dh.R;
import com.renvonor.dh.widget.TitleManger;

/**
 * Shows a web page under a title bar.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    public static void actionStart(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        // A missing title extra gives null here.
        titleManger.setTitle(getIntent().getStringExtra("title"));
        titleManger.setBack();
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // address to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initDatas() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
