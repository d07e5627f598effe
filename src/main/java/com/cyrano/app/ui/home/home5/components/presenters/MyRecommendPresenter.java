/*
 * Fetches one page of users recommended by the current user. The page number is sent as JSON, and
 * the reply string is parsed with StringRespond. When the reply is OK, the data becomes a list of
 * RecommendUser for MyRecommendView. Otherwise the server message is shown as a toast, and the
 * view gets no callback.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class MyRecommendPresenter extends BasePresenter<Home5Contract.MyRecommendView> {
    /**
     * No loading indicator is shown, so the view handles the waiting state itself.
     */
    public void getUserRecommend(int page) {
        JSONReqParams json = JSONReqParams.construct()
                .put("page", page);
        addTask(RetrofitUtil.service().getUserRecommend(json.buildRequestBody()), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parse(s, getView());
                if (respond.isOK()) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type so that each JSON entry becomes a
                    // RecommendUser.
                    List<RecommendUser> list = gson.fromJson(respond.data, new TypeToken<List<RecommendUser>>() {
                    }.getType());
                    getView().onGetUserRecommend(list);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
