package com.cyrano.app.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.Home2Presenter;
import com.cyrano.app.ui.home.home2.PlatformIntroductionFragment;
import com.cyrano.app.ui.home.home5.MyMessageActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpFragment;

/**
 * Second home tab: three introduction pages under a tab strip.
 */
public class Home2Fragment extends BaseMvpFragment<HomeContract.Home2View, Home2Presenter> implements HomeContract.Home2View {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.messageDot)
    View messageDot;

    /**
     * Left empty; the pages are built in lazyLoadData instead.
     */
    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void lazyLoadData() {
        // The page types line up in order with the three tab titles below.
        List<Fragment> fragments = Arrays.asList(
                PlatformIntroductionFragment.newInstance(PlatformIntroductionFragment.type_platform_introduction),
                PlatformIntroductionFragment.newInstance(PlatformIntroductionFragment.type_work_deliver),
                PlatformIntroductionFragment.newInstance(PlatformIntroductionFragment.type_personnel_proxy));

        // The limit equals the page count, so all three pages stay alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList("平台简介", "劳务派遣", "人事代理")));
        // Called after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected Home2Presenter createPresenter() {
        return new Home2Presenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.flMessage)
    void flMessage(){
        MyMessageActivity.start(getContext());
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
