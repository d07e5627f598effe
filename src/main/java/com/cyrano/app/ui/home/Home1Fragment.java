package com.cyrano.app.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.ad.AdManager;
import com.cyrano.app.ad.beans.AdItem;
import com.cyrano.app.ad.consants.AdKeys;
import com.cyrano.app.ad.tools.BannerAdHelper;
import com.cyrano.app.events.QuerySalaryEvent;
import com.cyrano.app.events.SelectHomeIndexEvent;
import com.cyrano.app.tools.GeneralWebViewActivity;
import com.cyrano.app.tools.recylcerview.GridSpacingItemDecoration;
import com.cyrano.app.ui.home.components.adapter.GeneralBannerAdapter;
import com.cyrano.app.ui.home.components.bean.BannerBean;
import com.cyrano.app.ui.home.components.bean.HomeData;
import com.cyrano.app.ui.home.components.bean.JobResult;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.components.bean.NewsItemBean;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.Home1Presenter;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.cyrano.app.ui.home.home5.MyMessageActivity;
import com.cyrano.app.ui.news.NewsActivity;
import com.cyrano.app.ui.news.NewsDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.NoScrollGridLayoutManager;
import org.privirix.core.base.NoScrollLinearLayoutManager;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.tools.TextHelper;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 首页 - 首页面
 */
public class Home1Fragment extends BaseMvpFragment<HomeContract.Home1View, Home1Presenter> implements HomeContract.Home1View {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.banner)
    Banner<BannerBean, GeneralBannerAdapter<BannerBean>> banner;
    @BindView(R.id.bannerIndicator)
    CircleIndicator bannerIndicator;
    @BindView(R.id.tvNewsCount)
    TextView tvNewsCount;
    @BindView(R.id.tvJobCount)
    TextView tvJobCount;
    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.rvNews)
    RecyclerView rvNews;
    @BindView(R.id.rvJobs)
    RecyclerView rvJobs;
    @BindView(R.id.messageDot)
    View messageDot;

    @BindView(R.id.flAdContainer)
    FrameLayout flAdContainer;

    private List<BannerBean> bannerItems;
    private GeneralBannerAdapter<BannerBean> bannerAdapter;   //广告图

    private List<NewsItemBean> newsItems;
    private FastAdapter<NewsItemBean> newsAdapter;      //公司新闻

    private List<JobsItem> jobsItems;
    private FastAdapter<JobsItem> jobsAdapter;  //招工信息

    private BannerAdHelper adHelper;


    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_home1;
    }

    @OnClick(R.id.flMessage)
    void flMessage(){
        MyMessageActivity.start(getContext());
    }

    @Override
    protected void initView() {
        // Retry reruns initData, not just getData. The ad helper is injected again and the loading
        // layout is shown again.
        stateLayout.setOnTryAgainListener(this::initData);

        // Pull-to-refresh only refetches data. The ad and the loading layout are left alone.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData());

        bannerItems = new ArrayList<>();
        // The lambda picks pic as the image each banner item shows.
        bannerAdapter = new GeneralBannerAdapter<>(getContext(), bannerItems, bannerBean -> bannerBean.pic);
        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener((data, position) -> {
            // Banners whose url is empty or only whitespace do nothing when clicked.
            if(TextHelper.isEmptyAfterTrim(data.url)){
                return;
            }
            GeneralWebViewActivity.start(getContext(), data.url);
        });
        banner.setIndicator(bannerIndicator, false);

        rvMenu.setLayoutManager(new NoScrollGridLayoutManager(getContext(), 4));
        rvMenu.addItemDecoration(new GridSpacingItemDecoration(4, DimensionHelper.dip2px(12), false));
        rvMenu.setAdapter(new FastAdapter<Integer>(getContext(), Arrays.asList(R.mipmap.ic_home_menu1, R.mipmap.ic_home_menu2, R.mipmap.ic_home_menu3, R.mipmap.ic_home_menu4), R.layout.item_home_menu) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(view -> {
                    // Cases follow the icon list order. The first two icons both post tab index 2,
                    // the third opens news, and the fourth posts a salary query. A position of -1
                    // (NO_POSITION) matches no case and is ignored.
                    switch (holder.getAdapterPosition()){
                        case 0:
                        case 1:
                            EventBus.getDefault().post(new SelectHomeIndexEvent(2));
                            break;
                        case 2:
                            NewsActivity.start(Home1Fragment.this.getContext());
                            break;
                        case 3:
                            EventBus.getDefault().post(new QuerySalaryEvent());
                            break;
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, Integer iconRes) {
                ((ImageView) holder.itemView).setImageResource(iconRes);
            }
        });

        //company news
        rvNews.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.newsItems = new ArrayList<>();
        this.newsAdapter = new FastAdapter<NewsItemBean>(getContext(), newsItems, R.layout.item_home_news) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(view -> {
                    // The position is read at click time rather than at creation, because holders
                    // are reused for different items.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    NewsItemBean data = getDataList().get(holder.getAdapterPosition());
                    NewsDetailsActivity.start(Home1Fragment.this.getContext(), data);
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, NewsItemBean bean) {
                holder.image(R.id.ivCover, bean.thumb);
                holder.text(R.id.tvTitle, bean.title);
                holder.text(R.id.tvReadCount, bean.reading);
                holder.text(R.id.tvDate, bean.publish_time);

            }
        };
        rvNews.setAdapter(newsAdapter);

        //jobs news
        rvJobs.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        this.jobsItems = new ArrayList<>();
        this.jobsAdapter = new FastAdapter<JobsItem>(getContext(), jobsItems, R.layout.item_home_job) {

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        JobsItem jobsItem = getDataList().get(holder.getAdapterPosition());
                        JobDetailsActivity.start(Home1Fragment.this.getContext(), jobsItem.id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, JobsItem data) {
                holder.image(R.id.ivCover, data.pic);
                holder.text(R.id.tvTitle, data.company_name);
                holder.text(R.id.tvApplyCount, String.format("已报名: %s人", data.sign_up));
                // Only the salary is coloured. For example, salary 5000 shows "5000 元/月" with 5000
                // in #ff6666.
                holder.textFromHTML(R.id.tvSalary, String.format("<font color='#ff6666'>%s</font> 元/月", data.salary));
            }
        };
        rvJobs.setAdapter(jobsAdapter);
    }

    @OnClick(R.id.tvNewsCount)
    void tvNewsCount(){
        NewsActivity.start(getContext());
    }


    @OnClick(R.id.tvJobCount)
    void tvJobCount(){
        EventBus.getDefault().post(new SelectHomeIndexEvent(2));
    }


    @Override
    protected void initData() {
        // The helper is created even when no "home_banner" ad is configured, so onDestroy always
        // has one to release after initData. A retry releases the one before it first.
        if (adHelper != null) adHelper.release();
        adHelper = BannerAdHelper.inject(getActivity(), flAdContainer).setTopMargin(16);
        AdItem adItem = AdManager.instance().getAdItemByKey(AdKeys.home_banner);
        if(adItem != null){
            adHelper.load(adItem.codeId);
        }


        // The loading layout is shown only on first load and retry. Pull-to-refresh keeps the
        // current content visible.
        stateLayout.showLoadingLayout();
        getData();
    }

    /**
     * Both requests run independently. Each callback closes the refresh header and shows content,
     * so whichever returns first reveals the page.
     */
    private void getData() {
        getPresenter().getIndexData();
        getPresenter().getRecruitList();
    }

    @Override
    protected Home1Presenter createPresenter() {
        return new Home1Presenter();
    }


    @Override
    public void onGetIndexData(HomeData data) {
        refreshLayout.closeHeaderOrFooter();
        stateLayout.showContentLayout();

        // The banner adapter keeps its own copy of the list, so banners go through setDatas (which
        // also resets the indicator); the news list is cleared and refilled in place because its
        // adapter was built on that same list instance.
        banner.setDatas(data.rotation);

        //company news
        newsItems.clear();
        newsItems.addAll(data.article.list);
        // For example, a count of 12 shows "12篇资讯".
        tvNewsCount.setText(String.format("%s篇资讯", data.article.count));
        newsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetRecruitList(JobResult result) {
        refreshLayout.closeHeaderOrFooter();
        stateLayout.showContentLayout();

        tvJobCount.setText(String.format("%s条招工信息", result.count));
        jobsItems.clear();
        jobsItems.addAll(result.list);
        jobsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeout() {
        refreshLayout.closeHeaderOrFooter();
        stateLayout.showErrorLayout();
    }

    @Override
    public void onNoNetwork() {
        // No network is handled like a timeout: the error layout with its retry.
        onTimeout();
    }

    @Override
    public void onResume() {
        // The unread check runs on every resume, not only on first load, so the dot can change
        // after other screens.
        super.onResume();

        //检测未读消息
        getPresenter().getNewsReadCount();
    }

    /**
     * Returns early when views are not bound, for example after unbind has set messageDot to null.
     */
    public void setHasMessage(boolean hasMessage) {
        if(messageDot == null){
            return;
        }
        messageDot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        adHelper.release();
    }
}
