/*
 * Sends wallet-scheme links from a ReadyWebView to the matching app and leaves every other URL to
 * the WebView.
 */
package com.k9.abstractsdk.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 继承自 {@link WebViewClient} 的客户端子类，用以处理微信、支付宝支付的外部链接。
 */
class ExternalLinkClient extends WebViewClient {

    final ReadyWebView webView;

    ExternalLinkClient(ReadyWebView webView) {
        this.webView = webView;
    }


    /**
     * 如果是微信支付和支付宝支付则打开微信和支付宝，否则在webview中打开。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True is returned even when the app is missing and the toast is shown, so the WebView
        // never tries to load these schemes itself.
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                // 客户端没有安装时提示
                Toast.makeText(webView.getContext(), "未安装客户端", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // False lets the WebView load every other URL in place.
        return false;
    }
}
