package com.cyrano.app.ui.user.person.bean;

/**
 * The Alipay account behind an auth code, as alipayAppAuth answers it.
 */
public class AlipayLoginBean {

    public String openid;
    public String nickname;
    public String avatar;
}
