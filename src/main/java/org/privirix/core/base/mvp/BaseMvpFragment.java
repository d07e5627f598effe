/*
 * Ties a presenter to a lazily loaded page. init() runs from onViewCreated after the views are
 * bound; it creates the presenter and attaches this page as its view. The loading calls reach the
 * dialog only when the host is a BaseActivity; otherwise they do nothing.
 */
package org.privirix.core.base.mvp;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.base.LazyLoadFragment;

/**
 * A page with a presenter, attached in init() and detached with the view. The loading dialog is
 * the hosting screen's.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends LazyLoadFragment implements BaseView {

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

    @Override
    public void onDestroyView() {
        // Detaching disposes the presenter's running requests before the bindings are released, so
        // no answer touches unbound views.
        presenter.detachView();
        super.onDestroyView();
    }
}
