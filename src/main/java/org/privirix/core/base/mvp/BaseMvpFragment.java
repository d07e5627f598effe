package org.privirix.core.base.mvp;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.base.LazyLoadFragment;
import org.privirix.core.tools.ToastHelper;

/**
 * A page with a presenter, attached in init() and detached with the view. The loading dialog is
 * the hosting screen's.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends LazyLoadFragment implements BaseView {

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

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Hears the failures this page does not handle itself, as a page helper that shows the error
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
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
