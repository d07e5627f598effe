package com.cyrano.app.events;

import com.cyrano.app.bean.LoginUserBean;

/**
 * The user's profile as just fetched.
 */
public class BasicInfoChangedEvent {

    public final LoginUserBean userBean;

    public BasicInfoChangedEvent(LoginUserBean userBean) {
        this.userBean = userBean;
    }
}
