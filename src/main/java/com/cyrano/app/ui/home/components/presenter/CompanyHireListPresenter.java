/*
 * Fetches one page of job postings, filtered by the isGood flag, and passes the decoded list to
 * the view. It shows no loading indicator, and a response that is not OK is ignored without any
 * message.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.bean.JobResult;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;

public class CompanyHireListPresenter extends BasePresenter<HomeContract.CompanyHireListView> {

    public void getRecruitList(boolean isGood, int page) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("is_good", isGood ? 1 : 0)
                .put("page", page);
        addTask(RetrofitUtil.service().getRecruitList(jsonReq.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    JobResult result = new Gson().fromJson(respond.data, JobResult.class);
                    // Only result.list reaches the view, not the whole JobResult.
                    getView().onGetRecruitList(result.list);
                }
            }
        });
    }
}
