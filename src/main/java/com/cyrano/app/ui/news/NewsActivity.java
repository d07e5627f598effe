/*
 * Lists the articles from the home index request and opens one on tap. initData asks for the
 * index, parses its data string into HomeData and copies article.list into newsItems, the same
 * list the adapter reads. The DataStateLayout shows loading while the request runs, then content,
 * empty or error. Both a failed request and a not-OK answer end in the error layout, whose retry
 * runs initData again.
 */
package com.cyrano.app.ui.news;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrano.app.R;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.network.NetPresenterProxy;
import com.cyrano.app.ui.home.components.bean.HomeData;
import com.cyrano.app.ui.home.components.bean.NewsItemBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.widgets.DataStateLayout;

/**
 * 资讯: the articles the home index gives; a row opens the article.
 */
public class NewsActivity extends BaseActivity {

    private DataStateLayout stateLayout;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    private final List<NewsItemBean> newsItems = new ArrayList<>();
    private FastAdapter<NewsItemBean> adapter;
    private NetPresenterProxy proxy;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_news;
    }

    @Override
    protected void init() {
        // Made in init because initView already registers the failure listener on it.
        proxy = NetPresenterProxy.inject(this);
    }

    @Override
    protected void initView() {
        stateLayout = findViewById(R.id.stateLayout);
        stateLayout.setOnTryAgainListener(this::initData);
        // A failed request leaves the error layout up; its retry reruns initData.
        proxy.setOnRequestFailedListener(stateLayout::showErrorLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FastAdapter<NewsItemBean>(this, newsItems, R.layout.item_news) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                // Set once per holder, so the position is read at click time; NO_POSITION means
                // the row is leaving the list and the tap is ignored.
                holder.itemView.setOnClickListener(v -> {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    NewsDetailsActivity.start(NewsActivity.this, getDataList().get(holder.getAdapterPosition()));
                });
            }

            @Override
            protected void onBindHolderData(ViewHolder holder, int position, NewsItemBean bean) {
                holder.image(R.id.ivCover, bean.thumb);
                holder.text(R.id.tvTitle, bean.title);
                holder.text(R.id.tvDate, bean.publish_time);
                // For example, a reading value of 128 shows as 128阅读.
                holder.text(R.id.tvReadCount, String.format("%s阅读", bean.reading));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        stateLayout.showLoadingLayout();
        proxy.addTask(RetrofitUtil.service().index(), res -> {
            StringRespond respond = StringRespond.parse(res, proxy);
            if (respond.isOK()) {
                // The data field is itself a JSON string, so it gets a second parse; only the
                // article list is used here.
                HomeData data = new Gson().fromJson(respond.data, HomeData.class);
                // Clearing first makes a retry replace the rows instead of appending a second
                // copy.
                newsItems.clear();
                newsItems.addAll(data.article.list);
                adapter.notifyDataSetChanged();
                // Checked after the copy, so an index with no articles shows the empty layout
                // instead of a blank list.
                if (newsItems.isEmpty()) {
                    stateLayout.showEmptyLayout();
                } else {
                    stateLayout.showContentLayout();
                }
            } else {
                // A not-OK answer shows both the error layout and the server's own message.
                stateLayout.showErrorLayout();
                ToastHelper.show(respond.msg);
            }
        });
    }
}
