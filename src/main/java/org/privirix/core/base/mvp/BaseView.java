package org.privirix.core.base.mvp;

import android.content.Context;

import org.privirix.core.tools.ToastHelper;

/**
 * What a presenter may ask of its screen. onTimeout and onNoNetwork come after hideLoading when a
 * request fails; unless a screen does more, they say so in a toast.
 */
public interface BaseView {

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    default void onTimeout() {
        ToastHelper.show("网络请求超时，请稍后再试");
    }

    default void onNoNetwork() {
        ToastHelper.show("网络连接失败，请检查网络");
    }

    Context getContext();
}
