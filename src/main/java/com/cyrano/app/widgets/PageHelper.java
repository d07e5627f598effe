package com.cyrano.app.widgets;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

/**
 * Paging of a list screen. getPage() is the page to ask for: 1 at first and after a refresh or a
 * retry, the next one on load-more. A result of page 1 replaces the shared list, a later page is
 * added to it; an empty later page means there is no more to load, an empty first page shows the
 * empty layout. A failed request, which the host's presenter reports, shows the error layout while
 * the condition holds and otherwise keeps what is shown.
 */
public class PageHelper<T> {

    private int page = 1;
    private int loadedPage = 0;
    private List<T> dataList;
    private DataStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private Condition showErrorLayoutCondition = () -> true;
    private DataStateLayout.OnTryAgainListener onTryAgainListener;

    public interface Condition {
        boolean isTrue();
    }

    public static <T> PageHelper<T> inject(BaseMvpActivity<?, ?> host) {
        PageHelper<T> helper = new PageHelper<>();
        host.getPresenter().setOnRequestFailedListener(helper::onRequestFailed);
        return helper;
    }

    public static <T> PageHelper<T> inject(BaseMvpFragment<?, ?> host) {
        PageHelper<T> helper = new PageHelper<>();
        host.getPresenter().setOnRequestFailedListener(helper::onRequestFailed);
        return helper;
    }

    public int getPage() {
        return page;
    }

    public PageHelper<T> setDataList(List<T> dataList) {
        this.dataList = dataList;
        return this;
    }

    public PageHelper<T> setShowErrorLayoutCondition(Condition condition) {
        this.showErrorLayoutCondition = condition;
        return this;
    }

    public PageHelper<T> setupDataStateLayout(DataStateLayout stateLayout) {
        this.stateLayout = stateLayout;
        stateLayout.setOnTryAgainListener(() -> {
            page = 1;
            if (onTryAgainListener != null) {
                onTryAgainListener.onTryAgain();
            }
        });
        return this;
    }

    /**
     * Load-more stays off until a load-more listener is set.
     */
    public PageHelper<T> setupRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setEnableLoadMore(false);
        return this;
    }

    public PageHelper<T> setOnTryAgainListener(DataStateLayout.OnTryAgainListener onTryAgainListener) {
        this.onTryAgainListener = onTryAgainListener;
        return this;
    }

    public PageHelper<T> setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            listener.onRefresh(layout);
        });
        return this;
    }

    public PageHelper<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> {
            page = loadedPage + 1;
            listener.onLoadMore(layout);
        });
        return this;
    }

    /**
     * Merges one page's result into the list, then runs notify to redraw it.
     */
    public void handleResultData(List<T> data, Runnable notify) {
        if (page == 1) {
            dataList.clear();
            refreshLayout.setNoMoreData(false);
        }
        dataList.addAll(data);
        loadedPage = page;
        notify.run();
        refreshLayout.finishRefresh();
        if (data.isEmpty() && page > 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (dataList.isEmpty()) {
            stateLayout.showEmptyLayout();
        } else {
            stateLayout.showContentLayout();
        }
    }

    private void onRequestFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (showErrorLayoutCondition.isTrue()) {
            stateLayout.showErrorLayout();
        }
    }
}
