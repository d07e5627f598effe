package org.privirix.core.base.mvp;

import android.content.Context;

/**
 * What a presenter may ask of its screen. onTimeout and onNoNetwork come after hideLoading when a
 * request fails.
 */
public interface BaseView {

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    void onTimeout();

    void onNoNetwork();

    Context getContext();
}
