package org.privirix.core.base.mvp;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.tools.ToastHelper;

/**
 * A screen with a presenter: init() creates it and attaches the screen, onDestroy detaches it.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity implements BaseView {

    private P presenter;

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

    @Override
    public void onTimeout() {
        ToastHelper.show("网络请求超时，请稍后再试");
    }

    @Override
    public void onNoNetwork() {
        ToastHelper.show("网络连接失败，请检查网络");
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
