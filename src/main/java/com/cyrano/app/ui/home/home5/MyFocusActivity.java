/*
 * Shows the user's followed job items in a paged list fetched through MyFocusPresenter, using one
 * list shared by PageHelper and the adapter. Tapping a row opens the job's details. Each row's
 * cancel control closes its swipe menu and asks the presenter to unfollow that item. When the
 * presenter reports the cancel in onCancelFollow, the item is removed from the shared list and the
 * whole list is redrawn. Page results arrive in onGetFollowList and pass through PageHelper.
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
import com.cyrano.app.ui.home.home5.components.presenters.MyFocusPresenter;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.DimensionHelper;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseMvpActivity<Home5Contract.MyFocusView, MyFocusPresenter>
        implements Home5Contract.MyFocusView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared by PageHelper and the adapter; onCancelFollow removes items from it
     * directly.
     */
    private List<JobsItem> focusBeanList;
    private FastAdapter<JobsItem> adapter;
    private PageHelper<JobsItem> pageHelper;

    /**
     * 启动我的关注页面
     *
     * @param context Context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFocusActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorMinePage)));
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        focusBeanList = new ArrayList<>();
        pageHelper = PageHelper.inject(this);
        // Refresh calls getData with PageHelper's current page, and try-again reruns initData to
        // show the loading view again. The error-layout condition is true only on page 1.
        pageHelper.setDataList(focusBeanList)
                .setupDataStateLayout(stateLayout)
                .setupRefreshLayout(refreshLayout)
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setOnRefreshListener(layout -> getData())
                .setOnTryAgainListener(this::initData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastAdapter<JobsItem>(this, focusBeanList, R.layout.item_my_focus) {

            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Details are opened with the item's rid field.
                        JobDetailsActivity.start(MyFocusActivity.this.getContext(), getDataList().get(holder.getAdapterPosition()).rid);
                    }
                });

                // tvCancelFocus is found once per holder, so its listener also resolves the item
                // by adapter position at click time. The cast on the next line needs the row's
                // root view to be a SwipeHorizontalMenuLayout.
                holder.findViewById(R.id.tvCancelFocus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SwipeHorizontalMenuLayout) holder.itemView).smoothCloseMenu();
                        // The swipe menu has already been closed above, even when this check drops
                        // the click.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // The item object itself is passed. onCancelFollow later removes by
                        // equality, so the object it receives must equal one in the list.
                        MyFocusActivity.this.getPresenter().cancelFollow(getDataList().get(holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, JobsItem item) {
                holder.text(R.id.tvTitle, item.company_name);
                // The salary is shown in red followed by 元/月, the same format as the applications
                // list.
                holder.textFromHTML(R.id.tvSalary,String.format("<font color='#ff6666'>%s</font> 元/月",item.salary));
            }
        };

        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(0, DimensionHelper.dip2px(10), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        getData();
    }

    private void getData() {
        getPresenter().getFollowList(pageHelper.getPage());
    }

    @Override
    public void onCancelFollow(JobsItem focusBean) {
        // List.remove(Object) drops the first element equal to focusBean; if none matches, nothing
        // is removed, but the list is still redrawn.
        focusBeanList.remove(focusBean);
        // A full redraw rebinds every visible row after a single removal.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFollowList(List<JobsItem> focusBeans) {
        // PageHelper gets the page result along with a callback that rebinds every row once it has
        // handled the result.
        pageHelper.handleResultData(focusBeans, () -> adapter.notifyDataSetChanged());
    }

    @Override
    protected MyFocusPresenter createPresenter() {
        return new MyFocusPresenter();
    }

}
