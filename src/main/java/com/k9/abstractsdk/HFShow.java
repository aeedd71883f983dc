package com.k9.abstractsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9Sdk;
import com.k9.abstractsdk.util.DisplayUtil;
import com.k9.abstractsdk.util.ReadyWebView;
import com.k9.abstractsdk.util.XXView;

/**
 * 网页支付界面：显示 webPayUrl，右上角的叉叉或返回键关闭。
 * The page's own result reaches the game's server, so closing reports the payment as cancelled.
 */
public class HFShow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ReadyWebView webView = new ReadyWebView(this, null);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        XXView close = new XXView(this);
        int size = DisplayUtil.dip2px(this, 44);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("webPayUrl"));
    }

    /**
     * The X and back both end here; the pay callback is taken once, so it is told only once.
     */
    @Override
    public void finish() {
        K9PayCallback callback = K9Sdk.getInstance().payCallback;
        K9Sdk.getInstance().payCallback = null;
        if (callback != null) {
            callback.onPayCancel();
        }
        super.finish();
    }
}
