/*
 * Shows a paged list of job postings and passes the isExcellent flag from newInstance with every
 * request. PageHelper holds the page number and ties together the data list, the state layout and
 * the refresh layout. Refresh, load-more and retry all call getData with its current page, and
 * onGetRecruitList hands each result back to it along with the adapter refresh. Tapping a row
 * opens that job's details.
 */
package com.cyrano.app.ui.home.home3;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.CompanyHireListPresenter;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

/**
 * <p>
 * 企业招工列表
 * <p>
 */
public class CompanyHireListFragment extends BaseMvpFragment<HomeContract.CompanyHireListView, CompanyHireListPresenter>
        implements HomeContract.CompanyHireListView {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean isExcellent;

    private FastAdapter<JobsItem> jobsAdapter;

    /**
     * The same list is given to pageHelper and to the adapter, so both work on one set of rows.
     */
    private List<JobsItem> jobsItems;

    private PageHelper<JobsItem> pageHelper;

    public static CompanyHireListFragment newInstance(boolean isExcellent) {
        CompanyHireListFragment fragment = new CompanyHireListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isExcellent", isExcellent);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isExcellent = getArguments().getBoolean("isExcellent");
        }
    }


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        jobsItems = new ArrayList<>();

        pageHelper = PageHelper.inject(this);
        // The error layout condition holds only on page 1, the first load. Retry goes through
        // lazyLoadData, so the loading layout shows again before the request.
        pageHelper.setDataList(jobsItems)
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setupDataStateLayout(stateLayout)
                .setupRefreshLayout(refreshLayout)
                .setOnTryAgainListener(this::lazyLoadData)
                .setOnRefreshListener(layout -> getData())
                .setOnLoadMoreListener(layout -> getData());

        jobsAdapter = new FastAdapter<JobsItem>(getContext(), jobsItems, R.layout.item_home_job) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that is being removed or is not yet laid out reports
                        // NO_POSITION. The click is then ignored rather than indexing the list
                        // with -1.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        JobDetailsActivity.start(CompanyHireListFragment.this.getContext(), getDataList().get(holder.getAdapterPosition()).id);
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, JobsItem jobsItem) {
                holder.image(R.id.ivCover, jobsItem.pic);
                holder.text(R.id.tvTitle, jobsItem.company_name);
                // The salary is passed as HTML so that the amount renders in red before the
                // per-month unit.
                holder.text(R.id.tvApplyCount, String.format("已报名: %s人", jobsItem.sign_up));
                holder.textFromHTML(R.id.tvSalary, String.format("<font color='#ff6666'>%s</font> 元/月", jobsItem.salary));
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(jobsAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CompanyHireListPresenter createPresenter() {
        return new CompanyHireListPresenter();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_company_hire_list;
    }

    /**
     * The first load shows the loading layout before it requests the current page.
     */
    @Override
    protected void lazyLoadData() {
        stateLayout.showLoadingLayout();
        getData();
    }

    private void getData() {
        getPresenter().getRecruitList(isExcellent, pageHelper.getPage());
    }

    @Override
    public void onGetRecruitList(List<JobsItem> list) {
        // The adapter refresh is passed as a callback, so pageHelper decides when the list is
        // redrawn.
        pageHelper.handleResultData(list, () -> jobsAdapter.notifyDataSetChanged());
    }
}
