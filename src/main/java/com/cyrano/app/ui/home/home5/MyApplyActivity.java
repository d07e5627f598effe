/*
 * Shows a paged list of job items for the user's applications, fetched through MyApplyPresenter
 * and returned in onGetApplyList. initView gives the same list instance to both PageHelper and the
 * adapter, so both work on the same rows. initData shows the loading view and requests the current
 * page. Refresh and load-more both go back to getData, and try-again goes back to initData. Each
 * result is handed to PageHelper with a callback that redraws the whole list, and tapping a row
 * opens that job's details by its id.
 */
package com.cyrano.app.ui.home.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrano.app.R;
import com.cyrano.app.tools.recylcerview.LinearSpaceItemDecoration;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.MyApplyPresenter;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 我的投递
 */
public class MyApplyActivity extends BaseMvpActivity<Home5Contract.MyApplyView, MyApplyPresenter> implements Home5Contract.MyApplyView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter, and the same instance is handed to PageHelper; it must not be
     * replaced after initView, or the two would stop sharing rows.
     */
    private List<JobsItem> applyList;
    private FastAdapter<JobsItem> adapter;
    /**
     * Holds the page number that getData sends to the presenter.
     */
    private PageHelper<JobsItem> pageHelper;

    /**
     * 启动投递简历页面
     *
     * @param context Context
     */
    public static void start(Context context) {
        // Starts the page with no extras; everything it shows is loaded through the presenter.
        context.startActivity(new Intent(context, MyApplyActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_apply;
    }

    @Override
    protected void init() {
        // The window background is set to colorMinePage before the base init runs, and the status
        // bar is made translucent after it.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorMinePage)));
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        applyList = new ArrayList<>();
        // PageHelper is obtained before the chained setup, because the error-layout lambda below
        // reads its page when it runs.
        pageHelper = PageHelper.inject(this);
        // The error-layout condition returns true only while the current page is 1. Refresh and
        // load-more both call getData, which asks for whatever page PageHelper reports, and
        // try-again reruns initData so the loading view shows again.
        pageHelper.setDataList(applyList)
                .setupDataStateLayout(stateLayout)
                .setupRefreshLayout(refreshLayout)
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setOnRefreshListener(layout -> getData())
                .setOnLoadMoreListener(layout -> getData())
                .setOnTryAgainListener(this::initData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows use layout_my_focus_content and read from applyList itself, so the adapter's
        // getDataList() is the list given to PageHelper.
        adapter = new FastAdapter<JobsItem>(this, applyList, R.layout.layout_my_focus_content) {

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is NO_POSITION (-1) when the row has no settled
                        // position, such as during removal; the click is dropped instead of
                        // indexing the list with -1.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        JobDetailsActivity.start(MyApplyActivity.this.getContext(), getDataList().get(holder.getAdapterPosition()).id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, JobsItem item) {
                holder.text(R.id.tvTitle, item.company_name);
                // The salary is put inside a red font tag and followed by the 元/月 unit; a salary
                // of 8000 shows as 8000 in red, then 元/月.
                holder.textFromHTML(R.id.tvSalary, String.format("<font color='#ff6666'>%s</font> 元/月",item.salary));
            }
        };

        // The spacing is 10dp, converted to pixels by DimensionHelper before it is handed to the
        // decoration.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(0, DimensionHelper.dip2px(10), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading view is shown only here and not in getData, so refresh and load-more do not
        // cover the list with it.
        stateLayout.showLoadingLayout();
        getData();
    }

    @Override
    protected MyApplyPresenter createPresenter() {
        return new MyApplyPresenter();
    }

    private void getData() {
        // Fetches whatever page PageHelper currently holds. Pull-to-refresh, load-more and the
        // first load all come through here.
        getPresenter().getApplyList(pageHelper.getPage());
    }

    @Override
    public void onGetApplyList(List<JobsItem> items) {
        // The page result and a redraw callback go to PageHelper; the callback calls
        // notifyDataSetChanged, so every row is rebound, not only the new ones.
        pageHelper.handleResultData(items, () -> adapter.notifyDataSetChanged());
    }

}
