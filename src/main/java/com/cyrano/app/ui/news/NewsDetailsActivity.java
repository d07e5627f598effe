/*
 * Shows one article from the list. The NewsItemBean travels as a Serializable extra under the key
 * news. init reads it before initView fills the header from it, and initData then loads the
 * article's url into the WebView.
 */
package com.cyrano.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.bean.NewsItemBean;

import org.privirix.core.base.BaseActivity;

/**
 * An article: its title, author, time and readings above its page.
 */
public class NewsDetailsActivity extends BaseActivity {

    private NewsItemBean news;

    public static void start(Context context, NewsItemBean news) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        // The key must match the one init reads.
        intent.putExtra("news", news);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void init() {
        news = (NewsItemBean) getIntent().getSerializableExtra("news");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(news.title);
        ((TextView) findViewById(R.id.tvAuthor)).setText(news.author);
        ((TextView) findViewById(R.id.tvDate)).setText(news.publish_time);
        ((TextView) findViewById(R.id.tvReadCount)).setText(String.format("%s阅读", news.reading));
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links opened in the page load inside this WebView rather than
        // in another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Runs after initView has set the client, so the page loads under it.
     */
    @Override
    protected void initData() {
        ((WebView) findViewById(R.id.webView)).loadUrl(news.url);
    }
}
