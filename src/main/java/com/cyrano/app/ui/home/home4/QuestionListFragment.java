/*
 * Shows a paged, pull-to-refresh list of questions for one category, either platform questions or
 * the user's own depending on the type argument. newInstance stores category and type in the
 * arguments, and onCreate reads them back. initView gives PageHelper the state layout, the refresh
 * layout and the shared questionList, and builds QuestionAdapter on that same list. Every load
 * goes through getQuestionList with PageHelper's current page. Results come back in
 * onGetQuestionList, which hands them to PageHelper with a callback that refreshes the adapter.
 */
package com.cyrano.app.ui.home.home4;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.components.bean.QuestionCategory;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.cyrano.app.ui.home.components.presenter.QuestionListPresenter;
import com.cyrano.app.widgets.PageHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpFragment;
import org.privirix.core.widgets.DataStateLayout;

public class QuestionListFragment extends BaseMvpFragment<HomeContract.QuestionListView, QuestionListPresenter>
        implements HomeContract.QuestionListView {

    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Values for the type argument; getQuestionList treats any value other than
     * type_platform_question as the user's own questions.
     */
    public static final int type_platform_question = 1;
    public static final int type_my_question = 2;

    private QuestionCategory category;
    private int type;

    private List<QuestionBean> questionList;
    private QuestionAdapter questionAdapter;

    private PageHelper<QuestionBean> pageHelper;

    public static QuestionListFragment newInstance(QuestionCategory category, int type) {

        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putInt("type", type);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = (QuestionCategory) getArguments().getSerializable("category");
            // A missing type defaults to platform questions; category has no default and must be
            // supplied, because getQuestionList reads category.id.
            type = getArguments().getInt("type", type_platform_question);
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_question_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected QuestionListPresenter createPresenter() {
        return new QuestionListPresenter();
    }

    @Override
    protected void initView() {
        pageHelper = PageHelper.inject(this);

        // PageHelper and QuestionAdapter both receive this one list instance.
        questionList = new ArrayList<>();
        // The error-layout condition is true only while the page is 1, and Try again reruns
        // lazyLoadData, which shows the loading layout first.
        pageHelper.setDataList(questionList)
                .setShowErrorLayoutCondition(() -> pageHelper.getPage() == 1)
                .setupDataStateLayout(stateLayout)
                .setupRefreshLayout(refreshLayout)
                .setOnTryAgainListener(this::lazyLoadData)
                .setOnRefreshListener(l -> getQuestionList())
                .setOnLoadMoreListener(l -> getQuestionList());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        questionAdapter = new QuestionAdapter(questionList);
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    protected void lazyLoadData() {
        // The loading layout is shown before the request, so the first load starts with a loading
        // state.
        stateLayout.showLoadingLayout();
        getQuestionList();
    }

    private void getQuestionList() {
        // The current page comes from PageHelper, so refresh and load-more reuse this one method.
        if (type == type_platform_question) {
            getPresenter().getQuestionList(category.id, pageHelper.getPage());
        } else {
            getPresenter().getMyQuestionList(category.id, pageHelper.getPage());
        }
    }

    @Override
    public void onGetQuestionList(List<QuestionBean> data) {
        // PageHelper receives this page's data together with a callback that refreshes the whole
        // adapter.
        pageHelper.handleResultData(data, () -> {
            questionAdapter.notifyDataSetChanged();
        });
    }
}
