/*
 * Shows a paged list of recommended users fetched through MyRecommendPresenter, each row showing
 * an avatar, a nickname and a creation time. PageHelper and the adapter share one list. initData
 * shows loading and requests the current page, and refresh and load-more request it as well.
 * Results from onGetUserRecommend go to PageHelper with a callback that redraws the whole list.
 * Rows have no click handling.
 */
package com.cyrano.app.ui.home.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.MyRecommendPresenter;
import com.cyrano.app.ui.home.home5.components.presenters.RecommendUser;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 用户推荐
 */
public class MyRecommendActivity extends BaseMvpActivity<Home5Contract.MyRecommendView, MyRecommendPresenter>
        implements Home5Contract.MyRecommendView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Same instance is given to PageHelper and the adapter, so it must not be reassigned after
     * initView.
     */
    private List<RecommendUser> recommendUsers;
    private FastAdapter<RecommendUser> adapter;
    private PageHelper<RecommendUser> pageHelper;

    /**
     * 启动用户推荐页面
     *
     * @param context Context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,MyRecommendActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_recommend;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        recommendUsers = new ArrayList<>();
        pageHelper = PageHelper.inject(this);
        // The error-layout condition is true only on page 1; try-again reruns initData so the
        // loading view shows again.
        pageHelper.setDataList(recommendUsers)
                .setupDataStateLayout(stateLayout)
                .setupRefreshLayout(refreshLayout)
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setOnRefreshListener(layout -> getData())
                .setOnLoadMoreListener(layout -> getData())
                .setOnTryAgainListener(this::initData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastAdapter<RecommendUser>(this, recommendUsers, R.layout.item_my_recommend) {

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, RecommendUser user) {
                // holder.image loads user.avatar into the view with id user.
                holder.image(R.id.user, user.avatar);
                holder.text(R.id.tvTitle, user.nickname);
                holder.text(R.id.tvDate, user.create_time);
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading view is shown only here; getData on its own, as used by refresh and
        // load-more, does not show it.
        stateLayout.showLoadingLayout();
        getData();
    }

    private void getData() {
        getPresenter().getUserRecommend(pageHelper.getPage());
    }

    @Override
    protected MyRecommendPresenter createPresenter() {
        return new MyRecommendPresenter();
    }

    @Override
    public void onGetUserRecommend(List<RecommendUser> users) {
        // The callback's notifyDataSetChanged rebinds every row once PageHelper has handled the
        // new page.
        pageHelper.handleResultData(users, () -> adapter.notifyDataSetChanged());
    }

}
