/*
 * Loads the province list for the area picker and saves the chosen province, city and area through
 * setUserBasics. Both calls show a dialog and close it when the reply arrives. The list call
 * parses data as a JSON array of Province. The save call toasts the server message and reports
 * completion only for an OK reply.
 */
package com.cyrano.app.ui.account.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.bean.area.Province;
import com.cyrano.app.ui.account.components.contract.AccountContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigateAreaPresenter extends BasePresenter<AccountContract.InvestigateAreaView> {

    /**
     * This method does not toast msg itself, so a non-OK reply just leaves the view without a
     * list.
     */
    public void getCityList() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getCityList(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                if (bean.isOK()) {
                    // The anonymous TypeToken subclass keeps the List<Province> element type, so
                    // Gson builds Province objects rather than generic maps.
                    List<Province> provinces = new Gson().fromJson(bean.data,
                            new TypeToken<List<Province>>() {
                            }.getType());

                    getView().onGetCityList(provinces);
                }
            }
        });
    }

    /**
     * All three strings go in one update to the setUserBasics endpoint, which the birthday,
     * gender, education and interest presenters also use with their own keys.
     */
    public void setUserBasics(String province, String city, String area) {
        RequestBody requestBody =
                JSONReqParams.construct()
                        .put("province", province)
                        .put("city", city)
                        .put("area", area)
                        .buildRequestBody();

        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().setUserBasics(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond bean = StringRespond.parse(s, getView());
                ToastHelper.show(bean.msg);
                if (bean.isOK()) {
                    getView().onModifyComplete();
                }
            }
        });
    }
}
