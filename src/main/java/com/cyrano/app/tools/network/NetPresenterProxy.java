/*
 * Gives a BaseActivity without a presenter of its own a BasePresenter that is also its own view.
 * inject attaches the proxy to itself and detaches it on ON_DESTROY. The view methods pass loading
 * dialogs and the context on to the activity, and addTask is re-declared public so the screen can
 * queue requests through the proxy.
 */
package com.cyrano.app.tools.network;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.base.mvp.BaseView;

/**
 * Requests for a screen that has no presenter: the proxy is both the presenter and, on behalf of
 * the screen, its view. It is detached when the screen is destroyed.
 */
public class NetPresenterProxy extends BasePresenter<NetPresenterProxy> implements BaseView {

    private final BaseActivity activity;

    private NetPresenterProxy(BaseActivity activity) {
        this.activity = activity;
    }

    public static NetPresenterProxy inject(BaseActivity activity) {
        NetPresenterProxy proxy = new NetPresenterProxy(activity);
        // Because the proxy is its own view, any presenter code that talks to the view reaches the
        // activity through the forwarding methods below.
        proxy.attachView(proxy);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // detachView runs when the activity is destroyed, so the attachment lasts only as
                // long as the screen.
                proxy.detachView();
            }
        });
        return proxy;
    }

    @Override
    public void addTask(Observable<String> observable, Consumer<String> consumer) {
        super.addTask(observable, consumer);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void showLoading(String message) {
        activity.showLoading(message);
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
