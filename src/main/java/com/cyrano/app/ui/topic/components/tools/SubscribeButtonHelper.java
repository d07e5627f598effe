/*
 * Gives a subscribe button one shared background, text colour and label, depending on whether the
 * user is already subscribed.
 */
package com.cyrano.app.ui.topic.components.tools;

import android.graphics.Color;
import android.widget.TextView;

import com.cyrano.app.R;

public class SubscribeButtonHelper {
    /**
     * 统一设置订阅按钮的样式
     *
     * @param subscribed    是否已订阅
     * @param tv            按钮
     * @param subscribe     如果未订阅，按钮上的文字
     * @param unSubscribe   如果已订阅，按钮上的文字
     */
    public static void setStyle(boolean subscribed, TextView tv, String subscribe, String unSubscribe) {
        int subscribeBg = subscribed ? R.drawable.bg_friend_added_btn : R.drawable.bg_home_subscribe_btn;
        // Subscribed buttons get opaque grey text (alpha FF, RGB 989EB4), while the others get
        // black text.
        int subscribeTextColor = subscribed ? 0xFF989EB4 : Color.BLACK;
        String text = subscribed ? unSubscribe : subscribe;
        tv.setText(text);
        tv.setTextColor(subscribeTextColor);
        tv.setBackgroundResource(subscribeBg);
    }
}
