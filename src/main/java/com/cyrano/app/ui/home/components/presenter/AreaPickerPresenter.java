/*
 * Loads the province and city hierarchy for an area picker. It shows a loading indicator and
 * requests the city list. On a successful response it decodes the JSON data into a list of
 * Province objects and hands that list to the view.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.bean.area.Province;
import com.cyrano.app.ui.home.components.contract.HomeContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;

public class AreaPickerPresenter extends BasePresenter<HomeContract.AreaPickerView> {

    public void getCityList() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getCityList(), new Consumer<String>() {
            @Override
            public void accept(String res) throws Exception {
                // The indicator is hidden before the response is parsed, so it clears whether or
                // not the response is OK.
                getView().hideLoading();
                StringRespond respond = StringRespond.parse(res, getView());
                if(respond.isOK()){
                    // The anonymous TypeToken subclass keeps the generic List<Province> type at
                    // runtime, which Gson needs to build Province objects instead of generic maps.
                    List<Province> list = new Gson().fromJson(respond.data, new TypeToken<List<Province>>(){}.getType());
                    getView().onGetCityList(list);
                }
            }
        });
    }
}
