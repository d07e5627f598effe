/*
 * Loads a job posting's details and switches whether the user follows it. The details request
 * shows no loading indicator, while the follow request does. Both requests toast the server
 * message when the response is not OK.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.bean.JobDetails;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class JobDetailsPresenter extends BasePresenter<HomeContract.JobDetailsView> {

    public void getRecruitInfo(String rid) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("id", rid);
        addTask(RetrofitUtil.service().getRecruitInfo(jsonReq.buildRequestBody()), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                JobDetails result = new Gson().fromJson(respond.data, JobDetails.class);
                getView().onGetRecruitInfo(result);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void setRecruitFollow(String rid, boolean follow) {
        JSONReqParams jsonReq = JSONReqParams.construct()
                .put("type", follow ? 1 : 2)
                .put("rid", rid);
        getView().showLoading();
        addTask(RetrofitUtil.service().setRecruitFollow(jsonReq.buildRequestBody()), res -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                // onFollowResult carries no state, so the view does not learn the new follow state
                // from this call.
                getView().onFollowResult();
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }
}
