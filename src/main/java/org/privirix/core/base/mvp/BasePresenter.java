package org.privirix.core.base.mvp;

import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.privirix.core.tools.LogHelper;

/**
 * Runs the screen's requests: each on an IO thread, its answer on the main thread. Detaching the
 * view disposes every request still running, so no answer reaches a closed screen.
 */
public class BasePresenter<V extends BaseView> {

    private V view;
    private final CompositeDisposable tasks = new CompositeDisposable();
    private Runnable onRequestFailedListener;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        tasks.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Hears every failed request after the view did, as a page helper that shows the error layout
     * does.
     */
    public void setOnRequestFailedListener(Runnable onRequestFailedListener) {
        this.onRequestFailedListener = onRequestFailedListener;
    }

    /**
     * A failure, including one thrown by the consumer, hides the loading dialog and then reports
     * a timeout as onTimeout and anything else as onNoNetwork.
     */
    protected void addTask(Observable<String> observable, Consumer<String> consumer) {
        tasks.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, this::onFailure));
    }

    private void onFailure(Throwable throwable) {
        LogHelper.e("request failed: " + throwable);
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (throwable instanceof SocketTimeoutException) {
            view.onTimeout();
        } else {
            view.onNoNetwork();
        }
        if (onRequestFailedListener != null) {
            onRequestFailedListener.run();
        }
    }
}
