package com.cyrano.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrano.app.events.LoginEvent;
import com.cyrano.app.events.LogoutEvent;
import com.cyrano.app.ui.account.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.privirix.core.base.WaveApplication;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.tools.TextHelper;

/**
 * The signed-in user: the token and the user's JSON, kept in preferences. The token and the SMS
 * session also go to the network client, which sends them with every request.
 */
public class UserManager {

    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String SESSION = "session_id";
    private static final String TEMPORARY_TOKEN = "temporary_token";

    private static final UserManager instance = new UserManager();

    public static UserManager instance() {
        return instance;
    }

    public interface DoThingsCallback {
        void doThings();
    }

    private SharedPreferences preferences() {
        return WaveApplication.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return preferences().getString(TOKEN, null);
    }

    /**
     * The token a device holds before anyone signs in; none is issued by this version's server.
     */
    public String getTemporaryToken() {
        return preferences().getString(TEMPORARY_TOKEN, null);
    }

    public boolean isLogin() {
        return !TextHelper.isEmpty(getToken());
    }

    /**
     * @param userJson the user as the login answer gave it
     */
    public void login(String token, String userJson) {
        preferences().edit().putString(TOKEN, token).putString(USER, userJson).apply();
        RetrofitUtil.setHeader("token", token);
        EventBus.getDefault().post(new LoginEvent());
    }

    public void logout() {
        preferences().edit().remove(TOKEN).remove(USER).remove(SESSION).apply();
        RetrofitUtil.setHeader("token", null);
        RetrofitUtil.setHeader("session-id", null);
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * The session of an SMS code, which the server needs with the call that uses the code.
     */
    public void saveSession(String sessionId) {
        preferences().edit().putString(SESSION, sessionId).apply();
        RetrofitUtil.setHeader("session-id", sessionId);
    }

    /**
     * True when signed in; otherwise opens the login screen and answers false.
     */
    public boolean isLoginWithJump(Context context) {
        if (isLogin()) {
            return true;
        }
        LoginActivity.start(context);
        return false;
    }

    /**
     * Does the thing when signed in; otherwise opens the login screen instead.
     */
    public void doThingsWidthLogin(Context context, DoThingsCallback callback) {
        if (isLoginWithJump(context)) {
            callback.doThings();
        }
    }
}
