package com.cyrano.app.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengUtil {
    /**
     * 统计事件
     *
     * @param context 上下文
     * @param eventID see {@link UmengEventID}
     * @param params  see {@link UmengEventParams}
     */
    public static void onCustomEvent(Context context, String eventID, Map<String, Object> params) {
        // A null context or event ID makes this a silent no-op. params is passed on as given, even
        // when null.
        if (context == null || eventID == null) {
            return;
        }
        MobclickAgent.onEventObject(context, eventID, params);
    }
}
