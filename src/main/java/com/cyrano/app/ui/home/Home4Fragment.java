/*
 * Shows question lists split into category tabs, either as the home question tab or as the
 * standalone my-questions screen, as chosen by the boolean argument set in newInstance(). On load
 * it shows a loading state and asks Home4Presenter for categories. The presenter answers through
 * onGetQuestionCategories(), which builds one QuestionListFragment per category plus a leading
 * "all" tab. It can instead call onTimeout() or onNoNetwork(), which show an error layout whose
 * retry repeats the load. The same flag picks the title bar style and the list type each page
 * requests.
 */
package com.cyrano.app.ui.home;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.Home4Presenter;
import com.cyrano.app.ui.home.home3.AskAQuestionActivity;
import com.cyrano.app.ui.home.home4.QuestionListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;
import org.privirix.core.widgets.titlebar.TitleMenuItem;

/**
 * 4，首页-提问/我的->我的提问
 */
public class Home4Fragment extends BaseMvpFragment<HomeContract.Home4View, Home4Presenter>
        implements HomeContract.Home4View {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    /**
     * true: 首页模式；false：我的提问模式
     */
    private boolean fromHome;

    public static Home4Fragment newInstance(boolean fromHome) {
        Home4Fragment fragment = new Home4Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromHome", fromHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, home mode is assumed; with no arguments at all
            // the field keeps its default false and the screen runs in my-questions mode.
            fromHome = getArguments().getBoolean("fromHome", true);
        }
    }

    @Override
    protected void initView() {

        // Home mode keeps the bar's default styling; my-questions mode adds a back icon, a small
        // end padding and a centered title.
        if (!fromHome) {
            titleBar.setLeftIconVisible(true);
            titleBar.setContainerPaddingSize(0, 0, DimensionHelper.dip2px(4), 0);

            titleBar.setTitleText("我的提问");
            titleBar.setTitleTextGravity(Gravity.CENTER);
            titleBar.setTitleMode(TitleBar.MODE_NORMAL);
        }

        titleBar.addMenuItem(new TitleMenuItem("我要提问").setClickCallback(() -> AskAQuestionActivity.start(getContext())));

        // Retry from the error layout reruns the whole load, including showing the loading state
        // again.
        stateLayout.setOnTryAgainListener(this::lazyLoadData);
    }

    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getCategories();
    }

    private void getCategories() {
        getPresenter().getQuestionCategories();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onGetQuestionCategories(List<QuestionCategory> categories) {
        stateLayout.showContentLayout();
        // Inserts the "all" category at index 0 of the received list itself, so it becomes the
        // first tab.
        categories.add(0, QuestionCategory.all());
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (QuestionCategory category : categories) {
            titles.add(category.name);
            if (fromHome) {
                fragments.add(QuestionListFragment.newInstance(category, QuestionListFragment.type_platform_question));
            } else {
                fragments.add(QuestionListFragment.newInstance(category, QuestionListFragment.type_my_question));
            }
        }
        // A limit equal to the page count keeps every category page alive instead of recreating
        // pages while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Five or fewer tabs share the width, and six or more scroll. For example, four categories
        // plus "all" give five fixed tabs, while five categories plus "all" give six scrollable
        // ones.
        tabLayout.setTabMode(fragments.size() < 6 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home4;
    }

    @Override
    public void onTimeout() {
        stateLayout.showErrorLayout();
    }

    @Override
    public void onNoNetwork() {
        stateLayout.showErrorLayout();
    }

    @Override
    protected Home4Presenter createPresenter() {
        return new Home4Presenter();
    }
}
