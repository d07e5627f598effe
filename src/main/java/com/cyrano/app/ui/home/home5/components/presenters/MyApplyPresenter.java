/*
 * Loads one page of the user's applied jobs. The page number is sent as JSON, and the reply string
 * goes through StringRespond. The data is parsed into a list of JobsItem and handed to
 * MyApplyView.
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

public class MyApplyPresenter extends BasePresenter<Home5Contract.MyApplyView> {

    /**
     * No loading indicator is shown for this request.
     */
    public void getApplyList(int page) {
        JSONReqParams json = JSONReqParams.construct()
                .put("page", page);
        addTask(RetrofitUtil.service().getApplyList(json.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parse(s, getView());
                // When isOK is false the callback stops here and shows no toast.
                if (respond.isOK()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<JobsItem> type,
                    // which Gson needs to build JobsItem elements rather than plain maps.
                    List<JobsItem> list = gson.fromJson(respond.data, new TypeToken<List<JobsItem>>() {
                    }.getType());
                    getView().onGetApplyList(list);
                }
            }
        });
    }

}
