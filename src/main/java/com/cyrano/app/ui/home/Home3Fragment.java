package com.cyrano.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.Home3Presenter;
import com.cyrano.app.ui.home.home3.CompanyHireListFragment;
import com.cyrano.app.ui.home.home3.SearchActivity;
import com.cyrano.app.ui.home.home5.MyMessageActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpFragment;

/**
 * Third home tab: two company hire lists under tabs, plus a search entry.
 */
public class Home3Fragment extends BaseMvpFragment<HomeContract.Home3View, Home3Presenter> implements HomeContract.Home3View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.messageDot)
    View messageDot;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home3;
    }

    @Override
    protected void lazyLoadData() {
        List<Fragment>  fragments = new ArrayList<>();
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getChildFragmentManager(), fragments));

        viewPager.setOffscreenPageLimit(fragments.size());
        // newInstance(false) is the first tab and newInstance(true) the second, matching the title
        // order.
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(CompanyHireListFragment.newInstance(false), CompanyHireListFragment.newInstance(true)), Arrays.asList("名企大厂", "优质企业")));
        // The tabs take titles from the last adapter set above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected Home3Presenter createPresenter() {
        return new Home3Presenter();
    }


    @OnClick(R.id.flMessage)
    void flMessage(){
        MyMessageActivity.start(getContext());
    }


    @OnClick(R.id.tvSearch)
    void tvSearch(){
        // The transition name must equal the one passed to makeSceneTransitionAnimation. The
        // matching view in SearchActivity needs the same name for the shared element to animate.
        tvSearch.setTransitionName("hello");

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation
                (getActivity(), tvSearch, "hello");
        // The bundle carries the animation options into startActivity. Without it the activity
        // opens with no shared transition.
        Bundle bundle = options.toBundle();
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent, bundle);
    }

    /**
     * Returns early when views are not bound, for example after unbind.
     */
    public void setHasMessage(boolean hasMessage) {
        if(messageDot == null){
            return;
        }
        messageDot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }
}
