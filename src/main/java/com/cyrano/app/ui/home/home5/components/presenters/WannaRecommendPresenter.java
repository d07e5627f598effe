/*
 * Requests the user's share QR code record without parameters. On an OK reply it parses the data
 * into ShareQRCode for the view; otherwise it toasts the server message.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.bean.StringRespond;
import com.cyrano.app.ui.home.home5.components.beans.ShareQRCode;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.google.gson.Gson;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.ToastHelper;

public class WannaRecommendPresenter extends BasePresenter<Home5Contract.WannaRecommendView> {
    public void getMyQRcode() {
        // No loading indicator is shown for this request.
        addTask(RetrofitUtil.service().getMyQRcode(), s -> {
            StringRespond respond = StringRespond.parse(s, getView());
            if (respond.isOK()) {
                Gson gson = new Gson();
                ShareQRCode shareQRCode = gson.fromJson(respond.data, ShareQRCode.class);
                getView().onGetMyQRcode(shareQRCode);
            } else {
                ToastHelper.show(respond.msg);
            }
        });
    }
}
