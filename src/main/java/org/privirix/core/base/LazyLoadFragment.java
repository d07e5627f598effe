package org.privirix.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page that builds its view like BaseActivity (setLayoutResource(), bind, init(), initView(),
 * initData()) and calls lazyLoadData() once, the first time it is shown: when its view exists and
 * its pager has made it the visible page (a page outside a pager is visible at once). The pages of
 * a pager are all resumed with their screen, so onResume runs on every return to it.
 */
public abstract class LazyLoadFragment extends Fragment {

    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
        initView();
        initData();
        viewCreated = true;
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    private void lazyLoadIfShown() {
        if (viewCreated && getUserVisibleHint() && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        unbinder.unbind();
    }

    protected abstract int setLayoutResource();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    protected void lazyLoadData() {
    }
}
