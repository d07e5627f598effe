package com.cyrano.app.bean;

import org.privirix.core.tools.TextHelper;

/**
 * The signed-in user as the server gives it: from login and register (with token) and from
 * getUserInfo.
 */
public class LoginUserBean {

    public String id;
    public String token;
    public String mobile;
    public String nickname;
    public String avatar;
    public String name;
    public String id_card;
    public String cid;
    public String company_name;

    /**
     * The salary query needs the real name and the ID card; without either the user is sent to
     * complete them first.
     */
    public boolean showTips() {
        return TextHelper.isEmptyAfterTrim(name) || TextHelper.isEmptyAfterTrim(id_card);
    }
}
