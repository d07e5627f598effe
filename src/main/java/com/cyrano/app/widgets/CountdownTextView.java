package com.cyrano.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The 获取验证码 button: after a code is sent it counts the seconds down, disabled, and then
 * offers to send again.
 */
public class CountdownTextView extends AppCompatTextView {

    private int secondsLeft;
    private final Runnable tick = this::tick;

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(int seconds) {
        removeCallbacks(tick);
        secondsLeft = seconds;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (secondsLeft <= 0) {
            setEnabled(true);
            setText("重新获取");
            return;
        }
        setText(secondsLeft + "秒后重发");
        secondsLeft--;
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
