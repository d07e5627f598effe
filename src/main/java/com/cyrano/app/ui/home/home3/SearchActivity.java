/*
 * Lets the user search job listings by keyword and opens a job's detail screen when a result row
 * is tapped. A search starts from the keyboard's search action or the search icon; both trim the
 * text and call doSearch, which rejects empty input, hides the keyboard and calls getRecruitList.
 * getRecruitList sends the keyword with is_good 0 and page 1 through the network proxy. On a
 * successful response it replaces the contents of jobsItems, the list the adapter was built on,
 * and refreshes the adapter. Page is always 1, so each search replaces the shown results rather
 * than adding to them.
 */
package com.cyrano.app.ui.home.home3;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.tools.network.NetPresenterProxy;
import com.cyrano.app.ui.home.components.bean.JobResult;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.home1.JobDetailsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.FastAdapter;
import org.privirix.core.adapter.ViewHolder;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.KeyBoardUtils;
import org.privirix.core.tools.ToastHelper;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Same instance handed to jobsAdapter; getRecruitList changes it in place so the adapter sees
     * new results without being rebuilt.
     */
    private List<JobsItem> jobsItems;
    private FastAdapter<JobsItem> jobsAdapter;

    /**
     * Set in init and used by getRecruitList for the loading indicator, sending the request and
     * parsing the response.
     */
    private NetPresenterProxy proxy;

    @Override
    protected void init() {
        // Giving the search field's container a transition name lets a shared-element transition
        // with the same name animate it; finishAfterTransition in onBackPressed plays that
        // transition back.
        ViewGroup parent = (ViewGroup) etSearch.getParent();
        parent.setTransitionName("hello");
        proxy = NetPresenterProxy.inject(this);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        jobsItems = new ArrayList<>();
        jobsAdapter = new FastAdapter<JobsItem>(this, jobsItems, R.layout.item_home_job) {
            @Override
            protected void onHolderCreated(ViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    // A row that is being removed or not yet laid out reports NO_POSITION (-1),
                    // which would throw as a list index.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The item is looked up when the click happens, not when the holder is
                    // created, because one holder is reused for many rows.
                    JobsItem item = getDataList().get(holder.getAdapterPosition());
                    JobDetailsActivity.start(SearchActivity.this, item.id);
                });
            }

            @Override
            protected void onBindHolderData(@NonNull ViewHolder holder, int position, JobsItem item) {
                holder.image(R.id.ivCover, item.pic);
                holder.text(R.id.tvTitle, item.company_name);
                holder.text(R.id.tvApplyCount, String.format("已报名: %s人", item.sign_up));
                // The salary goes inside a font tag and the text is rendered as HTML, so only the
                // amount gets the highlight colour.
                holder.textFromHTML(R.id.tvSalary, String.format("<font color='#ff6666'>%s</font> 元/月", item.salary));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(jobsAdapter);
    }

    @OnClick(R.id.ivSearch)
    void ivSearch() {
        doSearch(etSearch.getText().toString().trim());
    }

    private void doSearch(String query) {
        // TextUtils.isEmpty is true for null and for an empty string; both callers trim first, so
        // input of only spaces is rejected here too.
        if (TextUtils.isEmpty(query)) {
            ToastHelper.show("请输入搜索内容");
            return;
        }
        KeyBoardUtils.hideKeyboard(etSearch);

        getRecruitList(query);
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }

    /**
     * The View parameter gives the signature an android:onClick handler needs, so a back button
     * can share the back transition.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    public void getRecruitList(String query) {
        JSONReqParams params = JSONReqParams.construct()
                .put("keyword", query)
                .put("is_good", 0)
                .put("page", 1);
        // The indicator is hidden as the callback's first step, before the status check, so a
        // non-OK response still clears it.
        proxy.showLoading();
        proxy.addTask(RetrofitUtil.service().getRecruitList(params.buildRequestBody()), json -> {
            proxy.hideLoading();
            StringRespond respond = StringRespond.parse(json, proxy);
            if (respond.isOK()) {
                // respond.data is a JSON string decoded into JobResult; its list becomes the new
                // rows.
                JobResult result = new Gson().fromJson(respond.data, JobResult.class);

                // Clearing and refilling keeps the list instance the adapter holds; assigning a
                // new list to jobsItems would leave the adapter showing old rows.
                jobsItems.clear();
                jobsItems.addAll(result.list);
                jobsAdapter.notifyDataSetChanged();
            }
        });
    }

}
