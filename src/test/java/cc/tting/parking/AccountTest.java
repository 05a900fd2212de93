/*
 * Drives sign-in, registration, image code and forgotten-password screens through Robolectric
 * against a test server, checking what the screens show and what ends up in preferences or on the
 * server. Its static helpers are shared with AccountSafeTest: started and opens read the next
 * activity another one asked to start, waiting until there is one, and sessionValid and
 * loginAnswer query the server directly over HTTP. Tests poll with waitFor for server answers and
 * move the registration countdown on with advance.
 */
package cc.tting.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cc.tting.parking.activity.ForgetPasswdActivity;
import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.ImgAuthActivity;
import cc.tting.parking.activity.LoginActivity;
import cc.tting.parking.activity.RegisterActivity;
import cc.tting.parking.activity.SettingPasswdActivity;
import cc.tting.parking.common.GlobalData;

import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static cc.tting.parking.ScreenHelp.bg;
import static cc.tting.parking.ScreenHelp.leave;
import static cc.tting.parking.ScreenHelp.shown;
import static cc.tting.parking.ScreenHelp.snackbars;
import static cc.tting.parking.ScreenHelp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends TestSupport {
    /**
     * A phone the tests expect the server not to know yet, used for registration and for the
     * not-registered refusal.
     */
    static final String NEW_PHONE = "13900000009";

    static Intent started(Activity a) throws Exception {
        // Polls until some activity has been started, then peeks again; peeking leaves the intent
        // in the queue.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    static boolean opens(Activity a, Class<?> cls) throws Exception {
        // Compares full class names, e.g. cc.tting.parking.activity.HomeActivity for
        // HomeActivity.class.
        return started(a).getComponent().getClassName().equals(cls.getName());
    }

    static boolean sessionValid(String user, String session) throws Exception {
        // A balance query with this session id; code 1 in the answer is taken as a live session.
        return get(server.getUrl() + "querybalance?username=" + user + "&sessionid=" + session).contains("\"code\":\"1\"");
    }

    static String loginAnswer(String user, String passwd) throws Exception {
        // Sends md5Two of the password, the form the app stores, and returns the raw answer for
        // substring checks.
        return get(server.getUrl() + "login?username=" + user + "&password=" + SecurityUtil.md5Two(passwd));
    }

    static int seconds(String countdown) {
        // The text must read like "已发送(59秒)"; removing every non-digit leaves "59", parsed to 59.
        assertTrue(countdown, countdown.matches("已发送\\(\\d+秒\\)"));
        return Integer.parseInt(countdown.replaceAll("\\D", ""));
    }

    @Test
    public void loginChecksInputKeepsSessionAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // With empty fields the login button starts unclickable.
        assertFalse(login.findViewById(R.id.login_button).isClickable());
        // Ten digits and a five-character password; the errors appear only when focus leaves each
        // field.
        type(login, R.id.login_username, "1380000000");
        type(login, R.id.login_passwd, "12345");
        leave(login, R.id.login_username, R.id.login_passwd);
        leave(login, R.id.login_passwd, R.id.login_username);
        assertTrue(shown(login, R.id.username_error) && shown(login, R.id.passwd_error));
        // An 11-digit number the form still refuses, with a password that clears the password
        // error.
        type(login, R.id.login_username, "23800000001");
        type(login, R.id.login_passwd, PASSWD);
        leave(login, R.id.login_username, R.id.login_passwd);
        leave(login, R.id.login_passwd, R.id.login_username);
        assertTrue(shown(login, R.id.username_error));
        assertFalse(shown(login, R.id.passwd_error));
        assertFalse(login.findViewById(R.id.login_button).isClickable());
        assertEquals(R.mipmap.login_login_1, bg(login, R.id.login_button));

        // With a valid user the name error clears and the button switches to its second image.
        type(login, R.id.login_username, USER);
        leave(login, R.id.login_username, R.id.login_passwd);
        assertFalse(shown(login, R.id.username_error));
        assertEquals(R.mipmap.login_login_2, bg(login, R.id.login_button));
        tap(login.findViewById(R.id.login_button));
        // A good login starts home and closes the login screen.
        assertTrue(opens(login, HomeActivity.class));
        assertTrue(login.isFinishing());
        // Name, double-MD5 password and session id are kept in preferences, and the session is
        // checked live against the server.
        assertEquals(USER, PreferencesUtil.getString("loginname"));
        assertEquals(SecurityUtil.md5Two(PASSWD), PreferencesUtil.getString("passwd_two_md5"));
        assertTrue(sessionValid(USER, PreferencesUtil.getString("sessionid")));
        assertFalse(PreferencesUtil.getBoolean(USER, true)); // has a pay password: no first-payment setup
        set(GlobalData.class, "login", null); // as after a restart: read back from the prefs
        assertEquals("张先生", GlobalData.getLogin().getNickname());
        assertEquals(PreferencesUtil.getString("sessionid"), GlobalData.getLogin().getSessionid());
    }

    @Test
    public void wrongPasswordShowsServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_username, USER);
        type(login, R.id.login_passwd, "1234567");
        tap(login.findViewById(R.id.login_button));
        // The server's refusal text shows as a snackbar; no screen starts and no session is
        // stored.
        waitFor(() -> snackbars(login).contains("密码错误"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", PreferencesUtil.getString("sessionid"));
    }

    @Test
    public void registerSendsCodesCountsDownAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register);
        RegisterActivity reg = (RegisterActivity) follow(login);
        assertEquals("账号注册", text(reg, R.id.title_text));
        // Send-code stays off until a phone number is typed, then shows its second image.
        assertFalse(reg.findViewById(R.id.send_code_img).isClickable());
        type(reg, R.id.register_username, NEW_PHONE);
        assertEquals(R.mipmap.auth_code_2, bg(reg, R.id.send_code_img));
        tap(reg.findViewById(R.id.send_code_img));
        assertTrue(opens(reg, ImgAuthActivity.class));
        // The typed phone is passed on to the image-code screen as the "phone" extra.
        assertEquals(NEW_PHONE, started(reg).getStringExtra("phone"));

        ImgAuthActivity auth = (ImgAuthActivity) follow(reg);
        // Waits for the loading view to hide, after which the image should be present.
        waitFor(() -> !shown(auth, R.id.loading_auth_code));
        assertTrue(server.lastImageCode() != null);
        assertTrue(((ImageView) auth.findViewById(R.id.auth_code_image)).getDrawable() != null);
        // Types the code the server drew into the image.
        type(auth, R.id.auth_code_text, server.lastImageCode());
        click(auth, R.id.auth_code_sure);
        waitFor(auth::isFinishing);
        // Passing the image check makes the server issue a phone code for NEW_PHONE.
        String code = server.lastPhoneCode(NEW_PHONE);
        assertTrue(code != null);
        // "get_phone_code" started the 60 s countdown on the send button
        int left = seconds(text(reg, R.id.send_code_img));
        assertTrue(left == 60 || left == 59);
        // Moves the clock 10000 ms, so the countdown drops by exactly ten and the button stays
        // unclickable on the plain rectangle.
        advance(10000);
        assertEquals(left - 10, seconds(text(reg, R.id.send_code_img)));
        assertEquals(R.drawable.rect, bg(reg, R.id.send_code_img));
        assertFalse(reg.findViewById(R.id.send_code_img).isClickable());
        // Another 50 s makes 60 s in all: the text clears and the button is clickable again with
        // the resend image.
        advance(50000);
        assertEquals("", text(reg, R.id.send_code_img));
        assertTrue(reg.findViewById(R.id.send_code_img).isClickable());
        assertEquals(R.mipmap.resend_auth_icon, bg(reg, R.id.send_code_img));

        // Matching passwords plus the received code light up the register button.
        type(reg, R.id.register_passwd, "abc123");
        type(reg, R.id.register_passwd_sure, "abc123");
        type(reg, R.id.register_auth_code, code);
        assertEquals(R.mipmap.register_icon_2, bg(reg, R.id.register_button));
        tap(reg.findViewById(R.id.register_button));
        assertTrue(opens(reg, HomeActivity.class));
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing()); // "loginsuccess" closes the Login screen below
        assertEquals(NEW_PHONE, PreferencesUtil.getString("loginname"));
        assertTrue(sessionValid(NEW_PHONE, PreferencesUtil.getString("sessionid")));
        assertTrue(loginAnswer(NEW_PHONE, "abc123").contains("\"code\":\"1\""));
    }

    @Test
    public void registerFormRefusesBadInputKnownPhoneAndDifferentPasswords() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        // Ten digits, a five-character password and a different confirm: only name and first
        // password get errors on focus change, the mismatch does not.
        type(reg, R.id.register_username, "1390000000");
        type(reg, R.id.register_passwd, "12345");
        type(reg, R.id.register_passwd_sure, "123456");
        type(reg, R.id.register_auth_code, "123456");
        leave(reg, R.id.register_username, R.id.register_passwd);
        leave(reg, R.id.register_passwd, R.id.register_passwd_sure);
        leave(reg, R.id.register_passwd_sure, R.id.register_username);
        assertTrue(shown(reg, R.id.username_error) && shown(reg, R.id.passwd1_error));
        assertFalse(shown(reg, R.id.passwd2_error));
        assertFalse(reg.findViewById(R.id.send_code_img).isClickable());
        assertEquals(R.mipmap.auth_code_1, bg(reg, R.id.send_code_img));
        assertFalse(reg.findViewById(R.id.register_button).isClickable());
        assertEquals(R.mipmap.register_icon_1, bg(reg, R.id.register_button));

        type(reg, R.id.register_username, USER); // already registered: no image code
        // Send-code on a known phone is refused with a snackbar and no image screen opens.
        tap(reg.findViewById(R.id.send_code_img));
        waitFor(() -> snackbars(reg).contains("该手机号已注册"));
        assertNull(shadowOf(reg).peekNextStartedActivity());

        type(reg, R.id.register_username, NEW_PHONE);
        // A seven-character password against "123456" in confirm still enables register; the
        // mismatch is only reported after the tap.
        type(reg, R.id.register_passwd, "1234567");
        assertTrue(reg.findViewById(R.id.register_button).isClickable());
        tap(reg.findViewById(R.id.register_button));
        waitFor(() -> snackbars(reg).contains("两次密码输入不一致，请重新输入"));
        assertNull(shadowOf(reg).peekNextStartedActivity());
        // The test expects -1 from server.balance for this phone, i.e. the refused form created no
        // account.
        assertEquals(-1, server.balance(NEW_PHONE));
    }

    @Test
    public void imageCodeRefusesEmptyAndWrongCodeAndReloads() throws Exception {
        // Opened directly with the phone extra that registration passes.
        ImgAuthActivity auth = start(ImgAuthActivity.class, new Intent().putExtra("phone", NEW_PHONE));
        waitFor(() -> !shown(auth, R.id.loading_auth_code));
        String first = server.lastImageCode();
        click(auth, R.id.auth_code_sure);
        // Empty input is refused on the spot with a toast.
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
        // A code that does not match is refused, and no phone code reaches the server.
        type(auth, R.id.auth_code_text, first.toLowerCase() + "1");
        click(auth, R.id.auth_code_sure);
        assertEquals("验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastPhoneCode(NEW_PHONE));
        // Tapping the image asks the server for a new one.
        click(auth, R.id.auth_code_image);
        waitFor(() -> server.lastImageCode() != first && !shown(auth, R.id.loading_auth_code)); // a new code was drawn
        type(auth, R.id.auth_code_text, server.lastImageCode());
        click(auth, R.id.auth_code_sure);
        waitFor(auth::isFinishing);
        assertTrue(server.lastPhoneCode(NEW_PHONE) != null);
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forgetpasswd);
        ForgetPasswdActivity forget = (ForgetPasswdActivity) follow(login);
        type(forget, R.id.register_username, USER);
        // Sending the code starts the countdown and turns the button off.
        tap(forget.findViewById(R.id.send_auth_code));
        waitFor(() -> text(forget, R.id.send_auth_code).startsWith("已发送("));
        assertFalse(forget.findViewById(R.id.send_auth_code).isClickable());
        type(forget, R.id.auth_code_text, server.lastPhoneCode(USER));
        // Phone and code filled: the next button shows its second image.
        assertEquals(R.mipmap.next_icon_2, bg(forget, R.id.next_button));
        tap(forget.findViewById(R.id.next_button));
        assertTrue(opens(forget, SettingPasswdActivity.class));

        SettingPasswdActivity setting = (SettingPasswdActivity) follow(forget);
        type(setting, R.id.register_passwd, "abcdef");
        type(setting, R.id.register_passwd_sure, "abcdef");
        tap(setting.findViewById(R.id.setting_finish_button));
        waitFor(setting::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing()); // "set_passwd_success"

        // Back on the login screen, which stayed open, the new password logs in and the old one
        // now gets code 0.
        type(login, R.id.login_username, USER);
        type(login, R.id.login_passwd, "abcdef");
        tap(login.findViewById(R.id.login_button));
        assertTrue(opens(login, HomeActivity.class));
        assertTrue(loginAnswer(USER, PASSWD).contains("\"code\":\"0\""));
    }

    @Test
    public void forgottenPasswordRefusesUnknownPhoneShortAndWrongCodeAndDifferentPasswords() throws Exception {
        ForgetPasswdActivity forget = start(ForgetPasswdActivity.class);
        // Ten digits are refused locally when focus leaves the field.
        type(forget, R.id.register_username, "1390000000");
        leave(forget, R.id.register_username, R.id.auth_code_text);
        assertTrue(shown(forget, R.id.username_error));
        assertFalse(forget.findViewById(R.id.send_auth_code).isClickable());
        type(forget, R.id.register_username, NEW_PHONE);
        // A phone the server does not know is refused and no code is issued for it.
        tap(forget.findViewById(R.id.send_auth_code));
        waitFor(() -> snackbars(forget).contains("该手机号尚未注册"));
        assertNull(server.lastPhoneCode(NEW_PHONE));

        type(forget, R.id.register_username, USER);
        // Three characters keep next off; four turn it on, and the server then rejects the made-up
        // code.
        type(forget, R.id.auth_code_text, "abc");
        assertFalse(forget.findViewById(R.id.next_button).isClickable());
        assertEquals(R.mipmap.next_icon_1, bg(forget, R.id.next_button));
        type(forget, R.id.auth_code_text, "abcd");
        tap(forget.findViewById(R.id.next_button));
        waitFor(() -> snackbars(forget).contains("验证码错误"));
        assertNull(shadowOf(forget).peekNextStartedActivity());

        // Opened directly with the phone_num and auth_code extras.
        SettingPasswdActivity setting = start(SettingPasswdActivity.class,
                new Intent().putExtra("phone_num", USER).putExtra("auth_code", "abcd"));
        // Five characters are refused when focus moves on.
        type(setting, R.id.register_passwd, "abcde");
        leave(setting, R.id.register_passwd, R.id.register_passwd_sure);
        assertTrue(shown(setting, R.id.passwd1_error));
        assertFalse(setting.findViewById(R.id.setting_finish_button).isClickable());
        type(setting, R.id.register_passwd, "abcdef");
        type(setting, R.id.register_passwd_sure, "abcdeg");
        tap(setting.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(setting).contains("两次密码输入不一致，请重新输入"));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void titleBarGoesBackAndTouchOutsideFieldHidesKeyboard() throws Exception {
        ForgetPasswdActivity forget = start(ForgetPasswdActivity.class);
        assertEquals("忘记密码", text(forget, R.id.title_text));
        View field = forget.findViewById(R.id.register_username);
        field.requestFocus();
        shadowOf(forget).setCurrentFocus(field); // Robolectric's getCurrentFocus does not follow the focus itself
        InputMethodManager imm = (InputMethodManager) forget.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationOnScreen(at);
        // A touch 5 px inside the field keeps the keyboard open.
        forget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // y lies 60 px below the field's bottom edge (at[1] + height), so this touch is outside
        // the field and hides the keyboard.
        forget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + field.getHeight() + 60, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // The title bar's back control finishes the screen.
        click(forget, R.id.title_back);
        assertTrue(forget.isFinishing());
    }
}
