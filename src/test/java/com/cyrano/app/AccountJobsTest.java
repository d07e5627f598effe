/*
 * Drives the app's account flows end to end under Robolectric: login, registration by texted code,
 * third-party sign-in, password reset and logout. Each test launches real activities through the
 * base class, clicks and types into their views, and waits with idleUntil for answers from the
 * in-process API server. It also reads codes and stored fields back from that server. Two tests
 * switch to a MockWebServer to script exact answers or inspect request headers.
 */
package com.cyrano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyrano.app.tools.GeneralWebViewActivity;
import com.cyrano.app.tools.UserManager;
import com.cyrano.app.ui.MainActivity;
import com.cyrano.app.ui.account.InvestigateGenderActivity;
import com.cyrano.app.ui.account.LoginActivity;
import com.cyrano.app.ui.account.ModifyPasswordActivity;
import com.cyrano.app.ui.account.RegisterActivity;
import com.cyrano.app.ui.account.SetPasswordActivity;
import com.cyrano.app.ui.account.components.bean.TrdPartyBundle;
import com.cyrano.app.ui.home.Home1Fragment;
import com.cyrano.app.ui.home.Home5Fragment;
import com.cyrano.app.ui.user.PersonInfoActivity;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends AppTestCase {

    /**
     * A phone distinct from the seeded PHONE. The registration tests create an account with it.
     */
    private static final String NEW_PHONE = "13900000001";

    @Test
    public void theLoginGateLogsInAndThenOpensTheGuardedScreen() {
        MainActivity main = launch(MainActivity.class);
        // The fourth radio button opens the Home5Fragment tab. While logged out, that tab shows
        // the login prompt in place of a nickname.
        click(main.findViewById(R.id.radioButton4));
        View mine = fragment(main, Home5Fragment.class).getView();
        assertEquals("请登录", text(mine, R.id.tvNickName));
        // While logged out, tapping the user card starts the login screen instead of the profile.
        click(mine.findViewById(R.id.clUserInfo));
        LoginActivity login = launchStarted(LoginActivity.class);

        // The empty fields are checked locally, phone first, with no request sent. That is why the
        // toast can be read right after the click, without idleUntil.
        click(login.findViewById(R.id.tvLogin));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.etPhone, PHONE);
        click(login.findViewById(R.id.tvLogin));
        assertEquals("请输入密码", lastToast());
        type(login, R.id.etPassword, "654321");
        click(login.findViewById(R.id.tvLogin));
        // The wrong password is refused by the server, whose answer comes on another thread, so
        // this waits for the toast. The login screen must stay open.
        idleUntil("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.etPassword, PASSWORD);
        click(login.findViewById(R.id.tvLogin));
        idleUntil("the login", login::isFinishing);
        // LoginEvent: 我的 fetches the user who logged in, and the gate now lets through
        idleUntil("the nickname", () -> "小明".equals(text(mine, R.id.tvNickName)));
        click(mine.findViewById(R.id.clUserInfo));
        // The same tap now reaches the profile, so the gate checks the login state at the time of
        // the tap.
        launchStarted(PersonInfoActivity.class);
    }

    @Test
    public void registerWithTheTextedCodeLogsInAndOpensTheMainScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvRegister));
        RegisterActivity register = launchStarted(RegisterActivity.class);
        TextView captcha = sendCode(register, NEW_PHONE);
        // The countdown label appears only after the code was sent, since sendCode waited for the
        // button to disable.
        assertEquals("60秒后重发", captcha.getText().toString());
        // a little over a minute: Robolectric's frames make each tick run a few ms late
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Once the minute has passed, the label changes to the resend text and the button is
        // enabled again.
        assertEquals("重新获取", captcha.getText().toString());
        assertTrue(captcha.isEnabled());

        ((CheckBox) register.findViewById(R.id.cbProtocol)).setChecked(true);
        type(register, R.id.etPassword, "abc123");
        type(register, R.id.etCaptcha, "12345"); // the server's codes have six digits
        click(register.findViewById(R.id.tvRegister));
        // The server refuses the five-digit code, and the user stays logged out.
        idleUntil("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(UserManager.instance().isLogin());

        type(register, R.id.etCaptcha, server.smsCode(NEW_PHONE));
        click(register.findViewById(R.id.tvRegister));
        MainActivity main = next(MainActivity.class);
        // the one main screen comes back and the screens above it close: back leaves the app
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().resolveActivity(main.getIntent(), 0).activityInfo.launchMode);
        assertTrue(UserManager.instance().isLogin());
        // Logging in against the server with the new phone and password shows the account was
        // created with the typed password, not just that the app holds a session.
        assertTrue(RetrofitUtil.service().login(JSONReqParams.construct().put("mobile", NEW_PHONE)
                .put("password", "abc123").buildRequestBody()).blockingFirst().contains("\"code\":200"));
    }

    @Test
    public void registerChecksTheAgreementFirstThenEachFieldAndLinksItsPages() {
        // The code button checks only the phone. Submit checks the agreement before any field,
        // then the phone, code and password in that order.
        RegisterActivity register = launch(RegisterActivity.class);
        View captcha = register.findViewById(R.id.tvCaptcha);
        View submit = register.findViewById(R.id.tvRegister);
        click(captcha);
        assertEquals("请输入手机号", lastToast());
        // A partial number gets the incomplete-number message rather than the empty one.
        type(register, R.id.etPhone, "1390000");
        click(captcha);
        assertEquals("请输入完整的手机号", lastToast());

        click(submit);
        assertEquals("尚未同意用户协议", lastToast());
        ((CheckBox) register.findViewById(R.id.cbProtocol)).setChecked(true);
        click(submit);
        assertEquals("请输入完整的手机号", lastToast());
        // Clearing the phone brings back the empty message, so the empty check runs before the
        // length check.
        type(register, R.id.etPhone, "");
        click(submit);
        assertEquals("请输入手机号", lastToast());
        type(register, R.id.etPhone, NEW_PHONE);
        click(submit);
        assertEquals("请输入验证码", lastToast());
        type(register, R.id.etCaptcha, "123456");
        click(submit);
        assertEquals("请输入密码", lastToast());

        click(register.findViewById(R.id.tvProtocol));
        // Each link opens a web page and passes its address as the url extra. Each nextStarted
        // call takes one started intent, so the two links are checked separately.
        assertTrue(nextStarted().getStringExtra("url").endsWith("/id/4.html"));
        click(register.findViewById(R.id.tvPrivacy));
        Intent privacy = nextStarted();
        assertEquals(GeneralWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").endsWith("/id/5.html"));
    }

    @Test
    public void anUnboundAlipayAccountRegistersThroughSetPasswordAndGenderThenSignsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvAlipay));
        // code 300: registration with the account's bundle, whose password comes on the next screen
        RegisterActivity register = next(RegisterActivity.class);
        // Checking the parent's isShown means the whole row must be hidden, not just the input
        // field.
        assertFalse("the password row, label and all", ((View) register.findViewById(R.id.etPassword).getParent()).isShown());
        sendCode(register, NEW_PHONE);
        type(register, R.id.etCaptcha, server.smsCode(NEW_PHONE));
        ((CheckBox) register.findViewById(R.id.cbProtocol)).setChecked(true);
        click(register.findViewById(R.id.tvRegister));

        // launchStarted asserts right after the click, so with a third-party bundle the submit
        // opens the set-password screen without waiting for a server answer.
        SetPasswordActivity setPassword = launchStarted(SetPasswordActivity.class);
        View confirm = setPassword.findViewById(R.id.tvConfirm);
        // The confirm button checks for an empty password, then an empty repeat, then a mismatch,
        // each with its own toast.
        click(confirm);
        assertEquals("请输入密码", lastToast());
        type(setPassword, R.id.etPassword, "abc123");
        click(confirm);
        assertEquals("请再次输入密码", lastToast());
        type(setPassword, R.id.etPasswordAgain, "abc124");
        click(confirm);
        assertEquals("两次输入的密码不一致", lastToast());
        type(setPassword, R.id.etPasswordAgain, "abc123");
        click(confirm);

        InvestigateGenderActivity gender = next(InvestigateGenderActivity.class);
        // The set-password screen has finished by the time the gender screen opens, so going back
        // does not return to it.
        assertTrue(setPassword.isFinishing());
        click(gender.findViewById(R.id.tvConfirm));
        assertEquals("请选择性别", lastToast());
        click(gender.findViewById(R.id.llFemale));
        click(gender.findViewById(R.id.tvConfirm));
        next(MainActivity.class);
        // Choosing llFemale is stored on the server as the sex value 2.
        assertEquals("2", server.basic(NEW_PHONE, "sex"));

        // the account is bound now: Alipay signs straight in
        UserManager.instance().logout();
        LoginActivity again = launch(LoginActivity.class);
        click(again.findViewById(R.id.tvAlipay));
        idleUntil("the login", again::isFinishing);
        assertTrue(UserManager.instance().isLogin());
        // This time the login screen finishes itself and starts no other screen.
        assertNull(nextStarted());
    }

    @Test
    public void weChatSendsAnUnknownAccountToRegisterAndLogsInABoundOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvWeChat));
        RegisterActivity register = next(RegisterActivity.class);
        // The third-party data reaches the register screen as a serialized TrdPartyBundle extra,
        // carrying the provider type and nickname.
        TrdPartyBundle bundle = (TrdPartyBundle) register.getIntent().getSerializableExtra("trdPartyBundle");
        assertEquals(2, bundle.type);
        assertEquals("微信用户", bundle.nickname);

        // Registers the bundle's openid through the API directly, sending the SMS first so the
        // server holds a code for the phone. The second tap then finds a bound account.
        RetrofitUtil.service().sendSMS(JSONReqParams.construct().put("phone", NEW_PHONE).buildRequestBody()).blockingFirst();
        RetrofitUtil.service().register(JSONReqParams.construct().put("mobile", NEW_PHONE)
                .put("code", server.smsCode(NEW_PHONE)).put("password", "abc123")
                .put("type", 2).put("openid", bundle.openid).buildRequestBody()).blockingFirst();
        click(login.findViewById(R.id.tvWeChat));
        idleUntil("the login", login::isFinishing);
        assertTrue(UserManager.instance().isLogin());
    }

    @Test
    public void aThirdPartyFailureOtherThan300OnlyToasts() throws Exception {
        // A scripted code 500 shows that only 300 leads to registration. Any other failure shows
        // the answer's msg as a toast, starts nothing and leaves the login screen open.
        try (MockWebServer mock = new MockWebServer()) {
            mock.start(InetAddress.getByName("127.0.0.1"), 0);
            // Points every Retrofit call after this at the mock, whose single queued answer serves
            // the third-party request.
            RetrofitUtil.setBaseUrl(mock.url("/api/").toString());
            mock.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"服务器繁忙\",\"data\":null}"));
            LoginActivity login = launch(LoginActivity.class);
            click(login.findViewById(R.id.tvWeChat));
            idleUntil("the message", () -> "服务器繁忙".equals(lastToast()));
            assertNull(nextStarted());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void changePasswordFromTheProfileThenOnlyTheNewOneLogsIn() {
        signIn();
        PersonInfoActivity profile = launch(PersonInfoActivity.class);
        // Waits until the profile shows the seeded phone, which means its user info has loaded.
        idleUntil("the profile", () -> PHONE.equals(text(profile, R.id.tvPhone)));
        click(profile.findViewById(R.id.llModifyPassword));
        ModifyPasswordActivity modify = launchStarted(ModifyPasswordActivity.class);
        View confirm = modify.findViewById(R.id.tvConfirm);
        click(confirm);
        // The reset screen starts with no phone filled in, even for a logged-in user.
        assertEquals("请输入手机号", lastToast());
        sendCode(modify, PHONE);
        click(confirm);
        assertEquals("请输入验证码", lastToast());
        type(modify, R.id.etCaptcha, server.smsCode(PHONE));
        click(confirm);
        assertEquals("请输入新密码", lastToast());
        type(modify, R.id.etPassword, "654321");
        click(confirm);
        idleUntil("the reset", modify::isFinishing);
        assertEquals("密码已重置", lastToast());

        // After logout, the forgot-password link opens the same reset screen, the old password is
        // refused and the new one logs in.
        UserManager.instance().logout();
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tvForgetPassword));
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPassword, PASSWORD);
        click(login.findViewById(R.id.tvLogin));
        idleUntil("the refusal", () -> "密码错误".equals(lastToast()));
        type(login, R.id.etPassword, "654321");
        click(login.findViewById(R.id.tvLogin));
        idleUntil("the login", login::isFinishing);
    }

    @Test
    public void theSmsSessionGoesWithTheNextRequestUntilLogout() throws Exception {
        try (MockWebServer mock = new MockWebServer()) {
            mock.start(InetAddress.getByName("127.0.0.1"), 0);
            RetrofitUtil.setBaseUrl(mock.url("/api/").toString());
            // The three answers are served in order: the SMS send, with session_id s-1, then the
            // reset, then the plain success returned to the index call.
            mock.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"验证码已发送\",\"data\":{\"session_id\":\"s-1\"}}"));
            mock.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"密码已重置\",\"data\":null}"));
            mock.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":null}"));
            ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class);
            sendCode(modify, PHONE);
            // The SMS request carries no session header. The reset that follows sends the id the
            // SMS answer returned.
            assertNull(mock.takeRequest().getHeader("session-id"));
            type(modify, R.id.etCaptcha, "123456");
            type(modify, R.id.etPassword, "654321");
            click(modify.findViewById(R.id.tvConfirm));
            idleUntil("the reset", modify::isFinishing);
            assertEquals("s-1", mock.takeRequest().getHeader("session-id"));

            // Logout clears the stored session, so the next request goes without the header.
            UserManager.instance().logout();
            RetrofitUtil.service().index().blockingFirst();
            assertNull(mock.takeRequest().getHeader("session-id"));
        }
    }

    @Test
    public void logoutFromTheProfileSendsTheMainScreenToItsFirstTab() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        View home = fragment(main, Home1Fragment.class).getView();
        // Waits for the unread dot so the test can later check that logout hides it.
        idleUntil("the unread dot", () -> home.findViewById(R.id.messageDot).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.radioButton4));
        View mine = fragment(main, Home5Fragment.class).getView();
        idleUntil("the nickname", () -> "小明".equals(text(mine, R.id.tvNickName)));
        click(mine.findViewById(R.id.clUserInfo));
        PersonInfoActivity profile = launchStarted(PersonInfoActivity.class);

        click(profile.findViewById(R.id.tvLogout));
        // The logout button asks first through an AlertDialog2, which is read here as
        // Robolectric's latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录?", ((TextView) confirm.findViewById(R.id.tvAlertMessage)).getText().toString());
        click(confirm.findViewById(R.id.tvAlertPositive));
        // Confirming finishes the profile and logs out. It also resets the main screen: the pager
        // goes back to page 0, the dot is hidden and the nickname shows the login prompt.
        assertTrue(profile.isFinishing());
        assertFalse(UserManager.instance().isLogin());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.messageDot).getVisibility());
        assertEquals("请登录", text(mine, R.id.tvNickName));
        // the token is gone from the requests too
        assertTrue(RetrofitUtil.service().getUserInfo().blockingFirst().contains("\"code\":401"));
    }

    /** Types the phone and asks for a code, waiting for the countdown that follows its sending. */
    private static TextView sendCode(Activity activity, String phone) {
        type(activity, R.id.etPhone, phone);
        TextView captcha = activity.findViewById(R.id.tvCaptcha);
        click(captcha);
        // The button is disabled only after the send succeeds, so the server holds a code for the
        // phone once this returns.
        idleUntil("the code", () -> !captcha.isEnabled());
        return captcha;
    }

    /** Launches the activity the app starts once an answer arrives. */
    private <T extends Activity> T next(Class<T> type) {
        // The lambda can only capture effectively final locals, so it stores the polled intent in
        // this array. Each nextStarted call takes the intent away, so the one found must be kept
        // for the launch below.
        Intent[] started = new Intent[1];
        idleUntil(type.getSimpleName(), () -> (started[0] = nextStarted()) != null);
        // Fails when the started activity is of another class, not only when none was started.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }
}
