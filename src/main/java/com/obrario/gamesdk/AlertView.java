/*
 * Builds a white, round-cornered confirm dialog in code and shows it through an AlertDialog.
 * AlertView stacks a title, a divider, a centered message, a second divider and a row of two text
 * buttons split by a thin vertical line. Builder creates the view and shows the dialog at once in
 * its constructor, then sets the view as the window content. Every later setter therefore changes
 * a dialog that is already on screen. Button clicks go through LeftClickListener and
 * RightClickListener, which call back into the builder to run the caller's listener and then close
 * the dialog unless autoDismiss was turned off.
 */
package com.obrario.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k9.abstractsdk.util.DisplayUtil;

public class AlertView extends LinearLayout {

    /**
     * Colors for the title, the message, the button text and the 1-pixel dividers.
     */
    public static final int COLOR_TITLE = Color.parseColor("#333333");
    public static final int COLOR_CONTENT = Color.parseColor("#666666");
    public static final int COLOR_BUTTON = Color.parseColor("#7090fc");
    public static final int COLOR_LINE = Color.parseColor("#dadada");

    private final TextView tv_topCenterTitle;
    private final TextView tv_content;
    private final TextView btLeft;
    private final TextView btRight;

    public AlertView(Context context) {
        super(context);
        //设置背景
        int leftRight = DisplayUtil.dip2px(context, 5);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(leftRight);
        this.setBackgroundDrawable(drawable);

        this.setOrientation(LinearLayout.VERTICAL);

        tv_topCenterTitle = new TextView(context);
        tv_topCenterTitle.getPaint().setFakeBoldText(true);
        tv_topCenterTitle.setTextColor(COLOR_TITLE);
        tv_topCenterTitle.setTextSize(20);
        tv_topCenterTitle.setText("温馨提示");
        tv_topCenterTitle.setPadding(0, leftRight, 0, leftRight);

        // The title wraps its text, and the layout gravity centers it across the full dialog
        // width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tv_topCenterTitle.setLayoutParams(lp);
        this.addView(tv_topCenterTitle);

        View view_line_1 = new View(context);
        view_line_1.setBackgroundColor(COLOR_LINE);
        // Dividers are 1 pixel high rather than a dp value, so they stay hairline on every screen
        // density.
        view_line_1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        this.addView(view_line_1);

        tv_content = new TextView(context);
        tv_content.setTextColor(COLOR_CONTENT);
        tv_content.setTextSize(16);
        // The minimum height keeps the box from collapsing when the message is short or empty;
        // longer text makes it taller because its height is WRAP_CONTENT.
        tv_content.setMinHeight(DisplayUtil.dip2px(context, 80));
        tv_content.setPadding(leftRight, leftRight, leftRight, leftRight);
        // Adds leftRight pixels between lines with a multiplier of 1, so each line is the font
        // height plus that gap.
        tv_content.setLineSpacing(leftRight, 1);
        tv_content.setGravity(Gravity.CENTER);
        // Placeholder message, shown until setContent replaces it.
        tv_content.setText("中间提示内容，可能有点长");
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv_content.setLayoutParams(lp);
        this.addView(tv_content);

        View view_line_2 = new View(context);
        view_line_2.setBackgroundColor(COLOR_LINE);
        view_line_2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        this.addView(view_line_2);

        LinearLayout buttomLayout = new LinearLayout(context);
        buttomLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and each button weighted 1, the two buttons split in half the
        // width left after the 1-pixel divider; hiding one button and giving the other weight 2
        // hands that button the whole width.
        buttomLayout.setWeightSum(2);
        buttomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btLeft = new TextView(context);
        btLeft.setGravity(Gravity.CENTER);
        btLeft.setPadding(0, 2 * leftRight, 0, 2 * leftRight);
        btLeft.setTextColor(COLOR_BUTTON);
        btLeft.setTextSize(16);
        btLeft.setText("取消");
        // A zero width with weight 1 lets the weight alone decide the button's width.
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        btLeft.setLayoutParams(lp);
        buttomLayout.addView(btLeft);

        View view_line_3 = new View(context);
        view_line_3.setBackgroundColor(COLOR_LINE);
        lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        // The vertical margins make the center divider shorter than the row, so it does not touch
        // the horizontal divider above or the dialog's bottom edge.
        lp.setMargins(0, leftRight, 0, leftRight);
        view_line_3.setLayoutParams(lp);
        buttomLayout.addView(view_line_3);

        btRight = new TextView(context);
        btRight.setGravity(Gravity.CENTER);
        btRight.setPadding(0, 2 * leftRight, 0, 2 * leftRight);
        btRight.setTextColor(COLOR_BUTTON);
        btRight.setTextSize(14);
        btRight.setText("确定");
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        btRight.setLayoutParams(lp);
        buttomLayout.addView(btRight);

        this.addView(buttomLayout);

    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * An empty or null label hides the left button and gives the right one weight 2; otherwise the
     * label and the click listener are set. The else branch changes neither visibility nor the
     * right button's weight.
     */
    public void setLeftOnclickListener(String leftStr, OnClickListener leftOnclick) {
        if (TextUtils.isEmpty(leftStr)) {
            //不显示
            btLeft.setVisibility(GONE);
            // The cast holds because btRight's params were created as LinearLayout.LayoutParams in
            // the constructor.
            LayoutParams lp = (LayoutParams) btRight.getLayoutParams();
            lp.weight = 2;
            btRight.setLayoutParams(lp);
        } else {
            btLeft.setText(leftStr);
            btLeft.setOnClickListener(leftOnclick);
        }
    }

    /**
     * Mirrors setLeftOnclickListener: an empty label hides the right button and gives the left one
     * weight 2.
     */
    public void setRightOnclickListener(String rightStr, OnClickListener rightOnclick) {
        if (TextUtils.isEmpty(rightStr)) {
            //不显示
            btRight.setVisibility(GONE);
            LayoutParams lp = (LayoutParams) btLeft.getLayoutParams();
            lp.weight = 2;
            btLeft.setLayoutParams(lp);
        } else {
            btRight.setText(rightStr);
            btRight.setOnClickListener(rightOnclick);
        }
    }

    public void setTitle(String str) {
        tv_topCenterTitle.setText(str);
    }

    /**
     * Holds the view and the dialog for one alert. leftListener and rightListener are
     * package-visible so the click wrappers read them at click time, so the latest setter call
     * wins.
     */
    public static class Builder {
        private AlertView alertView;
        private AlertDialog alertDialog;

        View.OnClickListener leftListener;
        View.OnClickListener rightListener;

        /**
         * When false, button clicks still run the caller's listener but leave the dialog open;
         * dismiss() still closes it.
         */
        private boolean autoDismiss = true;

        public Builder(Context cxt) {
            alertView = new AlertView(cxt);
            // The dialog is shown here, before any content is set, and back presses or outside
            // touches cannot close it.
            alertDialog = new AlertDialog.Builder(cxt)
                    .setCancelable(false)
                    .show();
            Window window = alertDialog
                    .getWindow();
            if (window != null) {
                /** 设置窗口全屏 */
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Setting content after show replaces the AlertDialog's default layout with
                // alertView.
                window.setContentView(alertView);

                WindowManager.LayoutParams attr = window.getAttributes();
                // The window gets a fixed width of dip2px(280), a wrap-content height and a
                // centered position; these attributes apply only when the window is non-null.
                attr.width = DisplayUtil.dip2px(cxt, 280);
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.gravity = Gravity.CENTER;
                window.setAttributes(attr);
            }
        }

        public void show() {

        }

        /**
         * The caller's listener runs first, then the dialog closes only while autoDismiss is true.
         * alertDialog is nulled, so later dismiss calls do nothing.
         */
        void dismiss(View.OnClickListener onClickListener, View v) {
            if (onClickListener != null)
                onClickListener.onClick(v);

            if (alertDialog != null && autoDismiss) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

        /**
         * Closes the dialog regardless of autoDismiss and without running any button listener.
         */
        public void dismiss() {
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

        /**
         * Sets autoDismiss, which decides whether button clicks close the dialog; the dialog's own
         * cancelable flag stays false from the constructor.
         */
        public Builder setCancelable(boolean b) {
            this.autoDismiss = b;
            return this;
        }

        public Builder setContent(String content) {
            alertView.setContent(content);
            return this;
        }

        /**
         * Stores the caller's listener and gives the view a LeftClickListener, so a click runs
         * dismiss(leftListener, v). When leftStr is empty the button is hidden and the stored
         * listener is never reached.
         */
        public Builder setLeftOnclickListener(String leftStr, View.OnClickListener leftOnclick) {
            leftListener = leftOnclick;
            alertView.setLeftOnclickListener(leftStr, new LeftClickListener(this));
            return this;
        }

        public Builder setRightOnclickListener(String rightStr, View.OnClickListener rightOnclick) {
            rightListener = rightOnclick;
            alertView.setRightOnclickListener(rightStr, new RightClickListener(this));
            return this;
        }

        public Builder setTitle(String title) {
            alertView.setTitle(title);
            return this;
        }
    }
}
