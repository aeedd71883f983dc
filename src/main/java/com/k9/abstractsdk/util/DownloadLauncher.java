/*
 * Opens download URLs found by a ReadyWebView in whatever app handles ACTION_VIEW for that link.
 */
package com.k9.abstractsdk.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

/**
 * 启动相应应用处理下载资源
 */
class DownloadLauncher implements DownloadListener {

    final ReadyWebView webView;

    DownloadLauncher(ReadyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e(ReadyWebView.TAG, "打开下载链接异常：" + e);
            e.printStackTrace();
        }
    }
}
