/*
 * WebView subclass that configures itself in both constructors. It attaches ExternalLinkClient, so
 * wallet-scheme links open in their apps. It attaches DownloadLauncher, so downloads go to the
 * system. It then applies scroll, cache, JavaScript, file-access, layout and storage settings.
 */
package com.k9.abstractsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ReadyWebView extends WebView {

    /**
     * Shared with DownloadLauncher as its log tag.
     */
    static final String TAG = ReadyWebView.class.getSimpleName();
    //微信、支付宝链接交给外部应用打开，其余链接在本webview中打开
    private WebViewClient webViewClient = new ExternalLinkClient(this);
    //下载链接以系统默认方式打开
    private DownloadListener downloadListener = new DownloadLauncher(this);

    public ReadyWebView(Context context) {
        super(context);
        // Only this constructor makes the background transparent; instances inflated from XML keep
        // their usual background.
        setBackgroundColor(Color.TRANSPARENT);
        // Field initialisers run after super() returns, so both listeners already exist when they
        // are attached here.
        setWebViewClient(webViewClient);
        setDownloadListener(downloadListener);
        initWebViewSettings();
    }

    public ReadyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWebViewClient(webViewClient);
        setDownloadListener(downloadListener);
        initWebViewSettings();
    }

    private void commonSet() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        // Pages are always fetched from the network and never served from the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 全局初始化方法
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebViewSettings() {
        commonSet();
        WebSettings webSetting = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // 5.0开始，http和https混合的页面需要设置开启才能正常运行
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //启用JavaScript
        webSetting.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 禁止缩放
        webSetting.setBuiltInZoomControls(false);
        // 设置排版模式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Together with the wide viewport, pages honour their viewport meta tag and are zoomed out
        // to fit the view's width.
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // getDir creates a private "app_appcache" directory when it is missing, and the
        // application cache is stored there.
        String appCachePath = getContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
    }
}
