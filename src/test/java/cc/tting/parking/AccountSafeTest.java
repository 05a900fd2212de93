/*
 * Drives the account-security screens through Robolectric against a test server: changing login
 * and pay passwords, setting a forgotten pay password by phone code, signing out, refused form
 * input, an expired session and a lost connection. The @Before hook signs in before every test.
 * Several tests end by asking the server what it now holds (which password logs in, which
 * pay-password hash is stored) instead of trusting the screen alone.
 */
package cc.tting.parking;

import android.app.Dialog;

import cc.tting.parking.activity.AccountSafeActivity;
import cc.tting.parking.activity.ForgetPayPasswdActivity;
import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.LoginActivity;
import cc.tting.parking.activity.SettingPayPasswdActivity;
import cc.tting.parking.activity.UpdateLoginPasswdActivity;
import cc.tting.parking.activity.UpdatePayPasswdActivity;

import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cc.tting.parking.AccountTest.loginAnswer;
import static cc.tting.parking.AccountTest.opens;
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

public class AccountSafeTest extends TestSupport {
    /**
     * Substring of a successful answer; answers are searched as raw JSON text, not parsed.
     */
    static final String OK = "\"code\":\"1\"";

    @Before
    public void signedIn() throws Exception {
        signIn(USER, PASSWD);
    }

    /**
     * Types values[i] into field ids[i]; values needs at least as many entries as ids.
     */
    static void fill(android.app.Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
    }

    /**
     * Field order of the login-password form as fill expects it: old password, then the new one
     * twice.
     */
    static final int[] LOGIN_FORM = {R.id.old_passwd, R.id.new_passwd_1, R.id.new_passwd_2};
    /**
     * Pay-password form: login password, old pay password, then the new one twice.
     */
    static final int[] PAY_FORM = {R.id.login_passwd, R.id.old_passwd, R.id.new_passwd_1, R.id.new_passwd_2};

    @Test
    public void changeLoginPassword() throws Exception {
        AccountSafeActivity safe = start(AccountSafeActivity.class);
        assertEquals("账号安全", text(safe, R.id.title_text));
        click(safe, R.id.account_update_passwd);
        UpdateLoginPasswdActivity update = (UpdateLoginPasswdActivity) follow(safe);
        fill(update, LOGIN_FORM, PASSWD, "abcdefg", "abcdefg");
        // Icon 2 is what the button shows once all three fields pass; the refused-input test
        // expects icon 1 together with an unclickable button.
        assertEquals(R.mipmap.setting_finish_icon_2, bg(update, R.id.setting_finish_button));
        tap(update.findViewById(R.id.setting_finish_button));
        // The change is answered asynchronously, so the toast is only read after the screen
        // finishes.
        waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server now accepts the new password and refuses the old one.
        assertTrue(loginAnswer(USER, "abcdefg").contains(OK));
        assertFalse(loginAnswer(USER, PASSWD).contains(OK));
    }

    @Test
    public void changePayPassword() throws Exception {
        AccountSafeActivity safe = start(AccountSafeActivity.class);
        click(safe, R.id.account_pay_passwd);
        UpdatePayPasswdActivity update = (UpdatePayPasswdActivity) follow(safe);
        // PASSWD also serves as the old pay password, which matches the pay-password hash the last
        // pay-password test expects to find unchanged.
        fill(update, PAY_FORM, PASSWD, PASSWD, "654321", "654321");
        tap(update.findViewById(R.id.setting_finish_button));
        waitFor(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server holds the double MD5, the same value md5Two gives locally.
        assertEquals(SecurityUtil.md5Two("654321"), server.payPassword(USER));
    }

    @Test
    public void forgottenPayPasswordIsSetAgain() throws Exception {
        AccountSafeActivity safe = start(AccountSafeActivity.class);
        click(safe, R.id.account_forget_pay_passwd);
        ForgetPayPasswdActivity forget = (ForgetPayPasswdActivity) follow(safe);
        assertEquals("忘记支付密码", text(forget, R.id.title_text));
        // No phone field is shown; the code is later read back for USER, the signed-in account.
        assertFalse(shown(forget, R.id.account_layout));
        tap(forget.findViewById(R.id.send_auth_code));
        // The button's text turns into the countdown once the code has been sent.
        waitFor(() -> text(forget, R.id.send_auth_code).startsWith("已发送("));
        type(forget, R.id.auth_code_text, server.lastPhoneCode(USER));
        tap(forget.findViewById(R.id.next_button));
        assertTrue(opens(forget, SettingPayPasswdActivity.class));
        SettingPayPasswdActivity setting = (SettingPayPasswdActivity) follow(forget);
        assertEquals("设置支付密码", text(setting, R.id.title_text));
        type(setting, R.id.register_passwd, "222222");
        type(setting, R.id.register_passwd_sure, "222222");
        tap(setting.findViewById(R.id.setting_finish_button));
        waitFor(setting::isFinishing);
        assertTrue(forget.isFinishing()); // "set_pay_passwd_success"
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SecurityUtil.md5Two("222222"), server.payPassword(USER));
    }

    @Test
    public void signOutDropsSessionClosesHomeAndShowsLogin() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        AccountSafeActivity safe = start(AccountSafeActivity.class);
        // One tap finishes both this screen and the home screen opened before it and empties the
        // stored session id.
        click(safe, R.id.exit_account_btn);
        assertTrue(home.isFinishing()); // "exit_account"
        assertTrue(safe.isFinishing());
        assertEquals("", PreferencesUtil.getString("sessionid"));
        // The screen that just closed must have started the login screen.
        assertTrue(follow(safe) instanceof LoginActivity);
    }

    @Test
    public void loginPasswordFormRefusesShortDifferentAndWrongOld() throws Exception {
        UpdateLoginPasswdActivity update = start(UpdateLoginPasswdActivity.class);
        // A five-character old password is refused when focus leaves its field; the new pair
        // passes, and the finish button stays unclickable.
        fill(update, LOGIN_FORM, "12345", "abcdefg", "abcdefg");
        leave(update, R.id.old_passwd, R.id.new_passwd_1);
        leave(update, R.id.new_passwd_1, R.id.new_passwd_2);
        assertTrue(shown(update, R.id.old_passwd_error));
        assertFalse(shown(update, R.id.new_passwd1_error));
        assertFalse(update.findViewById(R.id.setting_finish_button).isClickable());
        assertEquals(R.mipmap.setting_finish_icon_1, bg(update, R.id.setting_finish_button));

        // Valid lengths but mismatched new passwords: this is only reported after the tap, as a
        // snackbar.
        fill(update, LOGIN_FORM, PASSWD, "abcdefg", "abcdefh");
        tap(update.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(update).contains("两次密码输入不一致，请重新输入"));
        // Matching new pair but a wrong old password, which the server refuses.
        fill(update, LOGIN_FORM, "1234567", "abcdefg", "abcdefg");
        tap(update.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(update).contains("原密码错误"));
        assertFalse(update.isFinishing());
        // After all the refusals the original password still logs in.
        assertTrue(loginAnswer(USER, PASSWD).contains(OK));
    }

    @Test
    public void payPasswordFormsRefuseShortDifferentAndWrongLoginPassword() throws Exception {
        UpdatePayPasswdActivity update = start(UpdatePayPasswdActivity.class);
        // Same checks on the pay form: a five-character login password shows its error and keeps
        // the button off.
        fill(update, PAY_FORM, "12345", PASSWD, "654321", "654321");
        leave(update, R.id.login_passwd, R.id.old_passwd);
        assertTrue(shown(update, R.id.login_error));
        assertFalse(update.findViewById(R.id.setting_finish_button).isClickable());
        fill(update, PAY_FORM, PASSWD, PASSWD, "654321", "654322");
        tap(update.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(update).contains("两次密码输入不一致，请重新输入"));
        fill(update, PAY_FORM, "1234567", PASSWD, "654321", "654321");
        tap(update.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(update).contains("登录密码错误"));

        // The screen for setting a pay password refuses mismatched entries in the same way.
        SettingPayPasswdActivity setting = start(SettingPayPasswdActivity.class);
        type(setting, R.id.register_passwd, "222222");
        type(setting, R.id.register_passwd_sure, "222223");
        tap(setting.findViewById(R.id.setting_finish_button));
        waitFor(() -> snackbars(setting).contains("两次密码输入不一致，请重新输入"));
        assertFalse(update.isFinishing() || setting.isFinishing());
        // The pay password on the server is still the hash of PASSWD.
        assertEquals(SecurityUtil.md5Two(PASSWD), server.payPassword(USER));
    }

    @Test
    public void expiredSessionOpensLoginPrompt() throws Exception {
        // Replaces the stored session with one the server never issued.
        PreferencesUtil.putString("sessionid", "expired");
        UpdateLoginPasswdActivity update = start(UpdateLoginPasswdActivity.class);
        fill(update, LOGIN_FORM, PASSWD, "abcdefg", "abcdefg");
        tap(update.findViewById(R.id.setting_finish_button));
        // The prompt is a dialog, found through ShadowDialog and recognised by its title text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ScreenHelp.texts(ShadowDialog.getLatestDialog()).contains("登录提示"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(ScreenHelp.texts(prompt).contains("登录已失效，请重新登录"));
        // Choosing login closes the prompt and starts LoginActivity while the form screen stays
        // open.
        ScreenHelp.clickText(prompt, "登录");
        assertFalse(prompt.isShowing());
        assertTrue(opens(update, LoginActivity.class));
        assertFalse(update.isFinishing());
    }

    @Test
    public void failedConnectionAlertsAndFreesTheButton() throws Exception {
        ForgetPayPasswdActivity forget = start(ForgetPayPasswdActivity.class);
        server.stop(); // the runner starts it again before the next test
        forget.findViewById(R.id.send_auth_code).performClick();
        assertFalse(forget.findViewById(R.id.send_auth_code).isClickable()); // held until the answer is handled
        // The failure appears as a snackbar; afterwards the button is clickable again, so the user
        // can retry.
        waitFor(() -> snackbars(forget).contains("网络连接失败！"));
        assertTrue(forget.findViewById(R.id.send_auth_code).isClickable());
        assertFalse(text(forget, R.id.send_auth_code).startsWith("已发送")); // no countdown
    }
}
