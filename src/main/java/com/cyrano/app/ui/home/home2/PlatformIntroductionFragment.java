/*
 * Shows one of three fixed web pages in a WebView, chosen by the type passed to newInstance.
 * onCreate resolves the type to a url, and initView sets up the WebView and pull-to-refresh. The
 * page loads from lazyLoadData and again on each refresh.
 */
package com.cyrano.app.ui.home.home2;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyrano.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import org.privirix.core.base.LazyLoadFragment;

public class PlatformIntroductionFragment extends LazyLoadFragment {

    public static final int type_platform_introduction = 1;

    public static final int type_work_deliver = 2;

    public static final int type_personnel_proxy = 3;

    /**
     * Maps each public type constant to its page address; only these three types resolve to a url.
     */
    private static final HashMap<Integer, String> urlMap = new HashMap<>();

    static {
        urlMap.put(type_platform_introduction, "http://portal.example/mobile/Article/single_page/id/1.html");
        urlMap.put(type_work_deliver, "http://portal.example/mobile/Article/single_page/id/2.html");
        urlMap.put(type_personnel_proxy, "http://portal.example/mobile/Article/single_page/id/3.html");
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    private String url;

    public PlatformIntroductionFragment() {
    }

    /**
     * The type goes into the arguments bundle so that it comes back when the fragment is
     * recreated.
     */
    public static PlatformIntroductionFragment newInstance(int type) {
        PlatformIntroductionFragment fragment = new PlatformIntroductionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing type falls back to type_platform_introduction. An unmapped type leaves url
            // null, and url also stays null when there are no arguments.
            int type = getArguments().getInt("type", type_platform_introduction);
            url = urlMap.get(type);
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // Returning false from both overloads keeps link navigation inside this WebView. The
        // String overload covers older platform versions that do not call the request overload.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // The header is closed at once rather than when the page finishes, so the refresh
        // indicator does not wait for the load.
        refreshLayout.setOnRefreshListener(layout ->{
            layout.closeHeaderOrFooter();
            loadURL();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoadData() {
        loadURL();
    }

    /**
     * Loads whatever url onCreate resolved, so a refresh reloads the same address.
     */
    private void loadURL() {
        webView.loadUrl(url);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_platform_introduction;
    }
}
