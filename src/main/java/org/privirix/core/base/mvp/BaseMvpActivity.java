package org.privirix.core.base.mvp;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * A screen with a presenter: init() creates it and attaches the screen, onDestroy detaches it.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity implements BaseView {

    private P presenter;
    private Runnable onRequestFailedListener;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    /**
     * Hears the failures this screen does not handle itself, as a page helper that shows the error
     * layout does.
     */
    public void setOnRequestFailedListener(Runnable onRequestFailedListener) {
        this.onRequestFailedListener = onRequestFailedListener;
    }

    @Override
    public void onTimeout() {
        ToastHelper.show("网络请求超时，请稍后再试");
        notifyRequestFailed();
    }

    @Override
    public void onNoNetwork() {
        ToastHelper.show("网络连接失败，请检查网络");
        notifyRequestFailed();
    }

    private void notifyRequestFailed() {
        if (onRequestFailedListener != null) {
            onRequestFailedListener.run();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
