/*
 * Describes a third-party account as a login type code plus openid, nickname and avatar, and can
 * be built only through the two factory methods.
 */
package com.cyrano.app.ui.account.components.bean;

import java.io.Serializable;

public final class TrdPartyBundle implements Serializable {

    /**
     * Sent as "type" in the third-party login request: createWeChatBundle sets 2 and
     * createAliPayBundle sets 3; unlike the profile fields, it cannot change after construction.
     */
    public final int type;

    public String openid;
    public String nickname;
    public String avatar;

    private TrdPartyBundle(int type, String openid, String nickname, String avatar) {
        this.type = type;
        this.openid = openid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public static TrdPartyBundle createWeChatBundle(String openid, String nickname, String avatar) {
        return new TrdPartyBundle(2, openid, nickname, avatar);
    }

    public static TrdPartyBundle createAliPayBundle(String openid, String nickname, String avatar) {
        return new TrdPartyBundle(3, openid, nickname, avatar);
    }
}
