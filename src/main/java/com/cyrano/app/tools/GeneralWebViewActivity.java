/*
 * Shows the page at the URL passed in the intent in a WebView with JavaScript on. The title bar
 * follows the titles the page reports, and back moves through the page's own history before it
 * closes the screen.
 */
package com.cyrano.app.tools;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrano.app.R;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * A web page by URL, titled with the page's own title.
 */
public class GeneralWebViewActivity extends BaseActivity {

    private WebView webView;

    /**
     * The URL is stored as given and loaded only in initData.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GeneralWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_general_web_view;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.titleBar);
        // Kept in a field because initData loads into it and onBackPressed reads its history.
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this page, not in another app
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs each time a page reports its title, so the bar changes as the user follows
                // links.
                titleBar.setTitleText(title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // After following two links, the first two back presses return through the pages and the
        // third closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
