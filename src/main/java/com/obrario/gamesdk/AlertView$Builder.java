package com.obrario.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.k9.abstractsdk.util.DisplayUtil;

/**
 * Wraps AlertView in a non-cancelable AlertDialog. Each button runs the caller's listener, then
 * closes the dialog unless setCancelable(false) was called.
 */
public class AlertView$Builder {
    private AlertView alertView;
    private AlertDialog alertDialog;

    View.OnClickListener leftOcll;
    View.OnClickListener righttOcll;

    private boolean autoDissmiss = true;

    public AlertView$Builder(Context cxt) {
        alertView = new AlertView(cxt);
        // The dialog is already shown here, so setContentView below replaces the layout
        // AlertDialog installs when it is created.
        alertDialog = new AlertDialog.Builder(cxt)
                .setCancelable(false)
                .show();
        Window window = alertDialog
                .getWindow();
        if (window != null) {
            /** 设置窗口全屏 */
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setContentView(alertView);

            WindowManager.LayoutParams attr = window.getAttributes();
            // Fixed 280dp width, centered, with height wrapping the content.
            attr.width = DisplayUtil.dip2px(cxt, 280);
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
        }
    }

    public void show() {

    }

    /**
     * The caller's listener runs first, then the dialog closes only while autoDissmiss is true.
     * alertDialog is nulled, so later dismiss calls do nothing.
     */
    void dismiss(View.OnClickListener onClickListener, View v) {
        if (onClickListener != null)
            onClickListener.onClick(v);

        if (alertDialog != null && autoDissmiss) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * This flag only decides whether a button tap auto-dismisses. The dialog itself is always
     * non-cancelable.
     */
    public AlertView$Builder setCancelable(boolean b) {
        this.autoDissmiss = b;
        return this;
    }

    public AlertView$Builder setContent(String content) {
        alertView.setContent(content);
        return this;
    }

    public AlertView$Builder setLeftOnclickListener(String leftStr, View.OnClickListener leftOnclick) {
        leftOcll = leftOnclick;
        alertView.setLeftOnclickListener(leftStr, new LeftClickListener(this));
        return this;
    }

    public AlertView$Builder setRightOnclickListener(String rightStr, View.OnClickListener rightOnclick) {
        righttOcll = rightOnclick;
        alertView.setRightOnclickListener(rightStr, new RightClickListener(this));
        return this;
    }

    public AlertView$Builder setTitle(String title) {
        alertView.setTitle(title);
        return this;
    }
}
