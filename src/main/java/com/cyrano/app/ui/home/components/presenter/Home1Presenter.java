/*
 * Supplies the first home tab with three requests: index data, the first page of job postings, and
 * an unread-message count. Index and job results go to the view. The count is posted as a
 * MessageCountEvent on the default EventBus, so any subscriber receives it, not just this view.
 * None of the calls shows a loading indicator.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.events.MessageCountEvent;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.home.components.bean.HomeData;
import com.cyrano.app.ui.home.components.bean.JobResult;
import com.cyrano.app.ui.home.components.bean.MessageCount;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class Home1Presenter extends BasePresenter<HomeContract.Home1View> {

    public void getIndexData() {
        addTask(RetrofitUtil.service().index(), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                HomeData result = new Gson().fromJson(respond.data, HomeData.class);
                getView().onGetIndexData(result);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }

    public void getRecruitList() {
        // Fixed to is_good 0 and page 1, so this method only ever loads the first page of
        // unfiltered postings.
        JSONReqParams jsonReq = JSONReqParams.construct().put("is_good", 0).put("page", 1);
        addTask(RetrofitUtil.service().getRecruitList(jsonReq.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    JobResult result = new Gson().fromJson(respond.data, JobResult.class);
                    // Unlike CompanyHireListPresenter, the whole JobResult is delivered here
                    // rather than only its list.
                    getView().onGetRecruitList(result);
                }
            }
        });
    }

    public void getNewsReadCount() {
        // For a logged-out user no request is made and no event is posted.
        if(!UserManager.instance().isLogin()){
            return;
        }
        addTask(RetrofitUtil.service().getNewsReadCount(), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                MessageCount result = new Gson().fromJson(respond.data, MessageCount.class);
                // A response that is not OK posts nothing and shows nothing.
                EventBus.getDefault().post(new MessageCountEvent(result));
            }
        });
    }
}
