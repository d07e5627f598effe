/*
 * Carries the session id in an SMS captcha reply, which presenters store through UserManager.
 */
package com.cyrano.app.ui.account.components.bean;

/**
 * 服务器返回的session信息
 */
public class SessionBean {

    public String session_id;
}
