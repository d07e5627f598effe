/*
 * Requests one page of goods products for the third home tab. It reports the outcome only as a
 * toast of the response message. No decoded data is passed to the view.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.components.contract.HomeContract;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class Home3Presenter extends BasePresenter<HomeContract.Home3View> {

    public void getGoodsProductList(int page) {
        // The page number is sent as given, with no other filter keys.
        JSONReqParams jsonReq = JSONReqParams.construct().put("page", page);
        addTask(RetrofitUtil.service().getGoodsProductList(jsonReq.buildRequestBody()), res -> {
            StringRespond respond = StringRespond.parse(res, getView());
            if(respond.isOK()){
                ToastHelper.show(respond.msg);
            }else{
                ToastHelper.show(respond.msg);
            }
        });
    }
}
