/*
 * Drives the followed-jobs screen with two requests. getFollowList fetches a page of JobsItem and
 * passes it to onGetFollowList. cancelFollow posts to the same follow endpoint with a type code
 * and the item's rid. On success it returns the original item through onCancelFollow; on failure
 * it shows the server message as a toast.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.bean.JobsItem;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class MyFocusPresenter extends BasePresenter<Home5Contract.MyFocusView> {

    /**
     * Failed list replies are dropped silently here, unlike the cancel path below.
     */
    public void getFollowList(int page) {
        JSONReqParams json = JSONReqParams.construct()
                .put("page", page);
        addTask(RetrofitUtil.service().getFollowList(json.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    Gson gson = new Gson();
                    List<JobsItem> list = gson.fromJson(respond.data, new TypeToken<List<JobsItem>>() {
                    }.getType());
                    getView().onGetFollowList(list);
                }
            }
        });
    }

    public void cancelFollow(JobsItem item) {
        JSONReqParams json = JSONReqParams.construct()
                .put("type", 2)
                .put("rid", item.rid);
        // showLoading must be paired with the hideLoading call at the start of the callback.
        getView().showLoading();
        addTask(RetrofitUtil.service().setRecruitFollow(json.buildRequestBody()), (String s) -> {
            // Hiding the indicator before parsing closes it for both success and error replies.
            getView().hideLoading();
            StringRespond respond = StringRespond.parse(s, getView());
            if (respond.isOK()) {
                // The captured item is passed back as is, not a copy parsed from the reply.
                getView().onCancelFollow(item);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }

}
