/*
 * Tells a tap on the span's text apart from a tap elsewhere on the same TextView. The span's
 * onClick must run before the TextView's click listener for the same tap. It sets a flag that the
 * listener consumes, so only taps without the flag reach onTextViewClick. The constructor replaces
 * any click listener already on the TextView. The callback is optional at both call sites.
 */
package com.cyrano.app.tools.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class FixedClickableSpan extends ClickableSpan {

    /**
     * 点击事件回调
     */
    private ClickEventCallback clickEventCallback;
    /**
     * 是否点击了文本链接
     */
    private boolean isSpanClicked;

    /**
     * 文本视图
     */
    private TextView textView;

    /**
     * 创建一个可点击的 Span，并区分 Span 点击与 TextView 点击
     */
    public FixedClickableSpan(TextView textView) {
        this.textView = textView;
        initialize();
    }

    private void initialize() {
        // 给 TextView 设置点击事件监听器，忽略由 Span 点击引起的那次点击
        textView.setOnClickListener(new View.OnClickListener() {
            // Clearing the flag here means each span click swallows only the one TextView click
            // that follows it.
            @Override
            public void onClick(View v) {
                // 判断是否是点在了空白区域
                if (isSpanClicked) {
                    // 点击了 Span 文本
                    isSpanClicked = false;
                } else {
                    // 点击了空白区域，回调方法
                    if (clickEventCallback != null) {
                        clickEventCallback.onTextViewClick();
                    }
                }
            }
        });
    }

    /**
     * 设置点击事件回调
     */
    public FixedClickableSpan setClickEventCallback(ClickEventCallback clickEventCallback) {
        this.clickEventCallback = clickEventCallback;
        return this;
    }

    @Override
    public void onClick(View widget) {
        // 点击的是 Span 文字段落
        isSpanClicked = true;
        if (clickEventCallback != null) {
            clickEventCallback.onSpanClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Fixed opaque color (alpha 0xFF) and no underline, used instead of the TextView's own
        // link styling.
        ds.setColor(0xFFFFAA00);
        ds.setUnderlineText(false);
    }

    /**
     * 点击事件回调方法接口
     */
    public interface ClickEventCallback {
        /**
         * 点击 Span 文本
         */
        void onSpanClick();

        /**
         * 点击 TextView，但不是 Span 文本
         */
        void onTextViewClick();
    }

}
