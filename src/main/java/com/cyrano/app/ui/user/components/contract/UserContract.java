/*
 * Declares the callbacks a personal-info screen receives: loaded user info, a completed edit, and
 * the company list.
 */
package com.cyrano.app.ui.user.components.contract;

import com.cyrano.app.bean.LoginUserBean;
import com.cyrano.app.ui.user.components.bean.CompanyItem;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class UserContract {

    public interface PersonInfoView extends BaseView {
        void onGetUserInfo(LoginUserBean bean);

        void onUserInfoEdited();

        void onGetCompanies(List<CompanyItem> items);
    }

}
