/*
 * Groups the view callbacks that the account presenters drive. Each nested interface extends
 * BaseView and adds the hooks one screen needs. Presenters reach the screen through getView(), so
 * a screen must implement the interface its presenter is typed on. The shown presenters call these
 * hooks only when the server reply is OK, with one exception: thirdPartyNeedRegister handles a
 * specific failure code.
 */
package com.cyrano.app.ui.account.components.contract;

import com.cyrano.app.bean.area.Province;
import com.cyrano.app.ui.account.components.bean.EducationBean;
import com.cyrano.app.ui.account.components.bean.InterestBean;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.user.person.bean.AlipayLoginBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class AccountContract {

    public interface LoginView extends BaseView {

        void onLoginSuccess();

        /**
         * Called when a third-party login reply has code 300, and gets back the same bundle that
         * was sent.
         */
        void thirdPartyNeedRegister(TrdPartyBundle trdBundle);

        /**
         * Receives the AlipayLoginBean parsed from the data of an OK auth reply.
         */
        void onAlipayAuthSuccess(AlipayLoginBean bean);
    }

    public interface RegisterView extends BaseView {

        /**
         * Called after an OK SMS reply; unlike the phone-login and reset flows, the register flow
         * saves no session id first.
         */
        void onSendCaptcha();

        void onRegistered();
    }

    public interface SetPasswordView extends BaseView {

        void onRegistered();
    }

    public interface PhoneNumberLoginView extends BaseView {

        void onSendCaptcha();

        void onLoginSuccess();
    }

    public interface ForgetPasswordView extends BaseView {

        void onSendCaptcha();

        void onModifySuccess();
    }

    public interface InvestigateGenderView extends BaseView {

        void onModifyComplete();
    }

    public interface InvestigateBirthdayView extends BaseView {

        void onModifyComplete();
    }

    public interface InvestigateAreaView extends BaseView {

        /**
         * Receives the provinces that Gson parsed from the city-list reply data.
         */
        void onGetCityList(List<Province> provinces);

        void onModifyComplete();
    }

    public interface InvestigateInterestView extends BaseView {

        void onGetInterestList(List<InterestBean> interests);

        void onModifyComplete();
    }

    public interface InvestigateEducationView extends BaseView {

        void onGetEducationList(List<EducationBean> educations);

        void onModifyComplete();
    }

}
