/*
 * Tests the parking flow on Home's parking fragment: typing a space number, picking a duration,
 * paying with a pay password, the countdown while parked, renewal with and without overtime, and
 * server answers that come late. Helpers reach private fragments through reflection, type key by
 * key, and turn the time picker's wheels. Several tests park first on the server with
 * parkOnServer, so Home opens on the second fragment. They then compare the screen with the
 * server's record and balances.
 */
package cc.tting.parking;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.PayPasswdActivity;
import cc.tting.parking.activity.RenewalActivity;
import cc.tting.parking.bean.ChargeRule;
import cc.tting.parking.bean.ParkingSpace;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.view.dialog.LoadDialog;
import cc.tting.parking.view.timewheel.TimePicker;

import com.google.gson.JsonObject;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingTest extends ParkingSupport {
    // a space of 深南大道, whose rules make 60 minutes (and 31-60 overtime minutes) cost 2.00 on any day and hour
    private static final String SPACE = "100401", USER3 = "13800000003";
    /**
     * The format of the server's times, used to parse its end times and to shift them.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by openHome, or directly in answersAfterHomeIsClosedChangeNothing. child() reads from
     * it, so it must be set first.
     */
    private HomeActivity home;

    /**
     * Starts Home and waits until the parking fragment's load dialog is hidden, so its first load
     * is over before any child is read.
     */
    private void openHome() throws Exception {
        home = start(HomeActivity.class);
        Object parking = get(home, "parkingFragment");
        waitFor(() -> !((LoadDialog) get(parking, "loadDialog")).getDialog().isShowing());
    }

    /**
     * Reads a fragment field of the parking fragment by name, through reflection.
     */
    private Fragment child(String name) throws Exception {
        return (Fragment) get(get(home, "parkingFragment"), name);
    }

    private void waitForParkingTwo() throws Exception {
        // The second fragment is the one shown while a parking is running.
        waitFor(() -> child("parkingTwoFragment").isVisible());
    }

    /** Types into a box key by key. */
    private static void keys(View root, int id, String s) {
        for (char c : s.toCharArray()) {
            ((TextView) root.findViewById(id)).append(String.valueOf(c));
            // Runs pending work after each key, so every character's change is handled before the
            // next key arrives.
            idle();
        }
    }

    private static void keys(Activity a, int id, String s) {
        keys(a.getWindow().getDecorView(), id, s);
    }

    /** The countdown shows the time left until the server's end, give or take the seconds the screen took. */
    private static void assertCountsDownTo(String end, View two) {
        String[] t = text(two, R.id.parking_countdown).split(":");
        // Turns H:M:S into seconds, e.g. "00:59:58" gives 3598. That value is compared with the
        // seconds from now to the server's end, allowing 5 seconds either way.
        long shown = Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
        long left = Duration.between(LocalDateTime.now(), LocalDateTime.parse(end, TIME)).getSeconds();
        assertTrue(shown + "s shown, " + left + "s left", Math.abs(shown - left) <= 5);
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Turns the TimePicker's wheels to a duration, as a finger does. */
    private static void pick(View root, int hours, int minutes) {
        TimePicker picker = (TimePicker) root.findViewById(R.id.timepicker);
        // Children 0 and 2 are taken as the hour and minute wheels.
        NumberPicker h = (NumberPicker) picker.getChildAt(0), m = (NumberPicker) picker.getChildAt(2);
        int old = m.getValue();
        h.setValue(hours);
        m.setValue(minutes);
        ((ShadowNumberPicker) Shadow.extract(m)).getOnValueChangeListener().onValueChange(m, old, minutes);
        idle();
    }

    private static int background(View root) {
        // Gives the drawable resource the button's background was made from. The tests use it to
        // tell the enabled image from the disabled one.
        return shadowOf(root.findViewById(R.id.sure_parking_btn).getBackground()).getCreatedFromResId();
    }

    private static void parkOnServer() throws Exception {
        // Plans 60 minutes on SPACE straight through the server, with the md5Two hash of the
        // password; code "1" means it was accepted.
        assertEquals("1", call("planparking", "parkingno=" + SPACE + "&parkingtime=60&planidtype=1&paypwd="
                + SecurityUtil.md5Two(PASSWD)).get("code").getAsString());
    }

    private static JsonObject serverRecord() throws Exception {
        // Reads the detail of the user's current parking from the server, with end time and
        // planned minutes.
        return call("queryparkrecorddetail", "").getAsJsonObject("parkingrecorddetail");
    }

    @Test
    public void parkFirstPaymentSetsThePayPasswordThenPays() throws Exception {
        signIn(USER_NO_PAY, PASSWD);
        openHome();
        View one = child("parkingOneFragment").getView();
        // With no number typed the button is off and shows the first image.
        assertFalse(one.findViewById(R.id.sure_parking_btn).isClickable());
        assertEquals(R.mipmap.sure_parking_1, background(one));
        // Six digits look the space up and fill in its charge rule texts, which come back
        // asynchronously.
        keys(one, R.id.parking_car_number, SPACE);
        waitFor(() -> !text(one, R.id.workday_start_fee).isEmpty());
        assertEquals(View.VISIBLE, visibility(one, R.id.fee_detail_layout));
        assertEquals(View.GONE, visibility(one, R.id.please_park_number));
        assertEquals("07:00-21:00", text(one, R.id.workday_time_period));
        assertEquals("00:00-23:59", text(one, R.id.unworkday_time_period));
        assertEquals("1.0元/30分钟", text(one, R.id.workday_start_fee));
        assertEquals("1.0元/30分钟", text(one, R.id.fee_per));

        // One hour on this space costs 2.0, and then the button turns on.
        pick(one, 1, 0);
        waitFor(() -> text(one, R.id.parking_fee).equals("2.0元"));
        assertEquals(View.VISIBLE, visibility(one, R.id.plan_costs_layout));
        assertEquals(View.GONE, visibility(one, R.id.punish_costs_layout));
        assertTrue(one.findViewById(R.id.sure_parking_btn).isClickable());
        assertEquals(R.mipmap.sure_parking_2, background(one));

        one.findViewById(R.id.sure_parking_btn).performClick();
        Activity pay = follow(home);
        assertTrue(pay instanceof PayPasswdActivity);
        assertEquals("预付停车费", text(pay, R.id.pay_tip_text));
        assertEquals("¥ 2.00", text(pay, R.id.parking_fee_pay_price));
        // The first-setting layout shows because the account has no pay password.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.first_setting_passwd).getVisibility());
        keys(pay, R.id.first_passwd_one, "222222");
        keys(pay, R.id.first_passwd_two, "222222");
        click(pay, R.id.set_paypasswd_btn);
        waitFor(() -> pay.findViewById(R.id.second_pay_layout).getVisibility() == View.VISIBLE);
        // The server keeps the md5Two hash of the new password before the pay box appears.
        assertEquals(SecurityUtil.md5Two("222222"), server.payPassword(USER_NO_PAY));
        keys(pay, R.id.test_linearLayout, "222222");
        waitForParkingTwo();
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 5000 minus the 200 price leaves 4800, which GlobalData shows as "48.0" since amounts are
        // hundredths.
        assertEquals(4800, server.balance(USER_NO_PAY));
        assertEquals("48.0", GlobalData.balance);

        View two = child("parkingTwoFragment").getView();
        assertEquals("深南大道", text(two, R.id.parking_road));
        assertEquals("剩余停车时长", text(two, R.id.count_time_tip));
        // Read after paying, so the countdown is compared with the end the server set.
        assertCountsDownTo(serverRecord().get("end").getAsString(), two);
        assertEquals(60, serverRecord().get("totalplanmin").getAsInt());
        assertEquals("该车位附送10分钟的免费停车时长", text(two, R.id.free_parking_time));
        assertEquals("1.0元/30分钟", text(two, R.id.fee_per));
    }

    @Test
    public void unknownSpaceNumberGetsTheDialogAndNoCost() throws Exception {
        signIn(USER, PASSWD);
        openHome();
        View one = child("parkingOneFragment").getView();
        keys(one, R.id.parking_car_number, "999999");
        waitFor(() -> dialogText().startsWith("车位不存在"));
        assertEquals("车位不存在|您输入的车位有误，请在停车线附近查看。|确定", dialogText());
        pick(one, 1, 0);
        settle();
        assertEquals(View.GONE, visibility(one, R.id.fee_detail_layout));
        assertEquals(View.GONE, visibility(one, R.id.plan_costs_layout));
        assertFalse(one.findViewById(R.id.sure_parking_btn).isClickable());
    }

    @Test
    public void payScreenRefusesBadPasswords() throws Exception {
        // The screen is started without Home, so the space it pays for is put into GlobalData by
        // hand.
        GlobalData.setParkingSpace(new ParkingSpace());
        GlobalData.getParkingSpace().setParkingno(SPACE);
        // A 200 price for 60 planned minutes, as the parking screen would pass it.
        Intent intent = new Intent().putExtra("planidtype", "1").putExtra("price", 200).putExtra("plantime", 60L);
        // first payment: the two new pay passwords must be given and agree
        signIn(USER_NO_PAY, PASSWD);
        Activity first = start(PayPasswdActivity.class, intent);
        // Submitting with both boxes empty is refused first.
        click(first, R.id.set_paypasswd_btn);
        assertEquals("密码不能为空", snackbar(first));
        keys(first, R.id.first_passwd_one, "111111");
        // The hint under the first box hides once it holds six digits.
        assertEquals(View.GONE, first.findViewById(R.id.first_passwd_text1).getVisibility());
        keys(first, R.id.first_passwd_two, "222222");
        click(first, R.id.set_paypasswd_btn);
        assertEquals("两次密码输入不一致", snackbar(first));
        // After the mismatch no password reaches the server.
        settle();
        assertNull(server.payPassword(USER_NO_PAY));

        // a wrong pay password (code 16) empties the box and stays; any other refusal closes with the server's message
        signIn(USER3, "654321");
        PreferencesUtil.putBoolean(USER3, false); // as LoginActivity keeps it for an account with a pay password
        Activity pay = start(PayPasswdActivity.class, intent);
        // This account already has a pay password, so the pay box shows instead of the setting
        // boxes.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.second_pay_layout).getVisibility());
        keys(pay, R.id.test_linearLayout, "000000");
        waitFor(() -> "支付密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password is cleared from the box and the screen stays open for another try.
        assertEquals("", text(pay, R.id.test_linearLayout));
        assertFalse(pay.isFinishing());
        keys(pay, R.id.test_linearLayout, "111111");
        // The right password is refused for a zero balance. That closes the screen with the
        // server's message, and nothing is taken.
        waitFor(pay::isFinishing);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.balance(USER3));
    }

    @Test
    public void renewPaysAndMovesTheEndTime() throws Exception {
        signIn(USER, PASSWD);
        // The same pay-password flag as in payScreenRefusesBadPasswords, so the pay screen opens
        // on the pay box.
        PreferencesUtil.putBoolean(USER, false);
        parkOnServer();
        String end = serverRecord().get("end").getAsString();
        openHome();
        waitForParkingTwo();
        View two = child("parkingTwoFragment").getView();
        waitFor(() -> text(two, R.id.parking_road).equals("深南大道"));
        assertCountsDownTo(end, two);

        click(home, R.id.renewal_button);
        Activity renew = follow(home);
        assertTrue(renew instanceof RenewalActivity);
        assertEquals("续费", text(renew, R.id.title_text));
        assertEquals(SPACE, text(renew, R.id.parking_car_number));
        assertFalse(renew.findViewById(R.id.parking_car_number).isEnabled());
        assertEquals(View.VISIBLE, renew.findViewById(R.id.fee_detail_layout).getVisibility());
        assertEquals("1.0元/30分钟", text(renew, R.id.workday_start_fee));
        View one = renew.findViewById(R.id.renewal_layout);
        // Before a duration is picked the renew button shows its first image.
        assertEquals(R.mipmap.renewal_icon_1, background(one));
        pick(one, 1, 0);
        waitFor(() -> text(renew, R.id.parking_fee).equals("2.0元"));
        assertEquals(R.mipmap.renewal_icon, background(one));
        click(renew, R.id.sure_parking_btn);
        Activity pay = follow(renew);
        keys(pay, R.id.test_linearLayout, PASSWD);
        waitFor(renew::isFinishing);

        assertTrue(pay.isFinishing());
        // Two payments of 200 each: 10000 - 200 - 200 = 9600.
        assertEquals(9600, server.balance(USER));
        JsonObject record = serverRecord();
        // The new end is the old end plus 60 minutes, and the planned minutes go from 60 to 120.
        assertEquals(LocalDateTime.parse(end, TIME).plusMinutes(60).format(TIME), record.get("end").getAsString());
        assertEquals(120, record.get("totalplanmin").getAsInt());
        assertCountsDownTo(record.get("end").getAsString(), two);
    }

    @Test
    public void renewingAfterTheEndAddsTheOvertimeFee() throws Exception {
        signIn(USER, PASSWD);
        PreferencesUtil.putBoolean(USER, false);
        parkOnServer();
        // move the parking into the past: in 100.5 minutes ago, paid time over 40.5 minutes ago
        List<?> records = (List<?>) get(get(server, "data"), "records");
        Object record = records.get(records.size() - 1);
        LocalDateTime now = LocalDateTime.now();
        // The end is set 40 minutes and 30 seconds in the past, so the paid hour ran out that long
        // ago.
        String end = now.minusSeconds(40 * 60 + 30).format(TIME);
        set(record, "comeintime", now.minusSeconds(100 * 60 + 30).format(TIME));
        set(record, "end", end);
        set(((List<?>) get(record, "plansheet")).get(0), "canparktime", end);

        openHome();
        waitForParkingTwo();
        View two = child("parkingTwoFragment").getView();
        // Past the end, the fragment counts the time parked and shows a separate overtime line.
        assertEquals("已停车时长", text(two, R.id.count_time_tip));
        assertEquals(View.VISIBLE, visibility(two, R.id.parking_timeout_layout));
        assertEquals("1小时0分钟", text(two, R.id.plan_parking_time));
        assertTrue(text(two, R.id.timeout_parking_time).matches("0小时4[1-9]分钟")); // 40.5 minutes and the test's time

        waitFor(() -> text(two, R.id.parking_road).equals("深南大道"));
        click(home, R.id.renewal_button);
        Activity renew = follow(home);
        View one = renew.findViewById(R.id.renewal_layout);
        // With overtime owed, the button uses the payment images instead of the renewal ones.
        assertEquals(R.mipmap.sure_payment_1, background(one));
        // One hour costs 2.0. 41 to 49 overtime minutes fall in the 31-60 band, so the overtime
        // fee is another 2.0.
        pick(one, 1, 0);
        waitFor(() -> text(one, R.id.parking_fee).equals("2.0元"));
        assertEquals("2.0元", text(one, R.id.parking_timeout_fee));
        assertEquals(View.VISIBLE, visibility(one, R.id.punish_costs_layout));
        assertEquals(R.mipmap.sure_payment_2, background(one));
        // no duration: both amounts go away without asking the server
        pick(one, 0, 0);
        // 400 ms are advanced so that any pending update has run before the amounts are checked.
        advance(400);
        assertEquals("？元", text(one, R.id.parking_fee));
        assertEquals(View.GONE, visibility(one, R.id.plan_costs_layout));
        assertEquals(View.GONE, visibility(one, R.id.punish_costs_layout));
        assertFalse(one.findViewById(R.id.sure_parking_btn).isClickable());

        pick(one, 1, 0);
        waitFor(() -> visibility(one, R.id.punish_costs_layout) == View.VISIBLE);
        click(renew, R.id.sure_parking_btn);
        Activity pay = follow(renew);
        // The price paid is the hour plus the overtime: 2.00 + 2.00 = 4.00.
        assertEquals("¥ 4.00", text(pay, R.id.parking_fee_pay_price));
        keys(pay, R.id.test_linearLayout, PASSWD);
        waitFor(renew::isFinishing);
        // 200 for the first parking and 400 for the renewal with overtime.
        assertEquals(10000 - 200 - 400, server.balance(USER));
        // The renewal moved the end into the future, so the fragment counts down again and hides
        // the overtime line.
        assertEquals("剩余停车时长", text(two, R.id.count_time_tip));
        assertEquals(View.GONE, visibility(two, R.id.parking_timeout_layout));
        assertCountsDownTo(serverRecord().get("end").getAsString(), two);
    }

    @Test
    public void numbersOfOtherLengthsResetThePage() throws Exception {
        signIn(USER, PASSWD);
        openHome();
        View one = child("parkingOneFragment").getView();
        keys(one, R.id.parking_car_number, SPACE);
        waitFor(() -> !text(one, R.id.workday_start_fee).isEmpty());
        pick(one, 1, 0);
        waitFor(() -> text(one, R.id.parking_fee).equals("2.0元"));

        TextView box = (TextView) one.findViewById(R.id.parking_car_number);
        // With five digits the page goes back to its empty state, although the hint stays hidden.
        box.setText(SPACE.substring(0, 5)); // the last digit deleted
        idle();
        advance(400);
        assertEquals(View.GONE, visibility(one, R.id.fee_detail_layout));
        assertEquals(View.GONE, visibility(one, R.id.plan_costs_layout));
        assertEquals(View.GONE, visibility(one, R.id.please_park_number));
        assertEquals("", text(one, R.id.workday_time_period) + text(one, R.id.workday_start_fee) + text(one, R.id.fee_per));
        assertEquals("？元", text(one, R.id.parking_fee));
        assertFalse(one.findViewById(R.id.sure_parking_btn).isClickable());
        box.setText("");
        idle();
        assertEquals(View.VISIBLE, visibility(one, R.id.please_park_number));

        // the duration picked before is costed as soon as the number is found
        keys(one, R.id.parking_car_number, SPACE);
        waitFor(() -> text(one, R.id.parking_fee).equals("2.0元"));
        assertEquals(View.VISIBLE, visibility(one, R.id.fee_detail_layout));
        assertTrue(one.findViewById(R.id.sure_parking_btn).isClickable());

        // a digit deleted while the number is looked up: the late answer is dropped
        box.setText(SPACE);
        // Both texts are set with no idle between, so the lookup for six digits is still pending
        // when the fifth digit returns. Its answer must then change nothing.
        box.setText(SPACE.substring(0, 5));
        settle();
        advance(400);
        assertEquals(View.GONE, visibility(one, R.id.fee_detail_layout));
        assertFalse(one.findViewById(R.id.sure_parking_btn).isClickable());
    }

    @Test
    public void answersAfterHomeIsClosedChangeNothing() throws Exception {
        signIn(USER, PASSWD);
        parkOnServer();
        // the parking state, then the space of the parking, answered after Home has closed
        for (String held : new String[] {"queryparkrecorddetail", "queryparkinginfo"}) {
            CountDownLatch gate = hold(held);
            ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
            home = c.get();
            // For the space lookup, the test waits until the second fragment has a view, so Home
            // has passed the parking answer before it closes.
            if (held.equals("queryparkinginfo")) waitFor(() -> child("parkingTwoFragment").getView() != null);
            c.pause().stop().destroy();
            gate.countDown();
            settle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSpaceWithNoWorkdayRuleShowsNoFreeTime() throws Exception {
        signIn(USER, PASSWD);
        parkOnServer();
        // Empties the rule list under key "1" for every space on the server, before Home reads the
        // rules.
        for (Object rules : ((Map<?, ?>) get(get(server, "data"), "rules")).values()) ((Map<String, Object>) rules).put("1", new ArrayList<>());
        openHome();
        waitForParkingTwo();
        View two = child("parkingTwoFragment").getView();
        waitFor(() -> text(two, R.id.parking_road).equals("深南大道"));
        // With that list empty, no free-time text shows and the workday period stays blank.
        assertEquals(View.GONE, visibility(two, R.id.free_parking_time));
        assertEquals("", text(two, R.id.workday_time_period));
    }

    @Test
    public void chargeRuleAndTimeTexts() {
        TextView[] v = new TextView[4];
        for (int i = 0; i < 4; i++) v[i] = new TextView(App.getContext());
        ChargeRule day = rule("07:00:00", "20:00:00", 300, 60, 150, 30), night = rule("20:00:00", "07:00:00", 100, 60, 100, 60);
        BusinessHelper.setChargeRule(v[0], v[1], v[2], v[3], Arrays.asList(day, night), Arrays.asList(night));
        assertEquals("07:00-20:00\n20:00-07:00|20:00-07:00|3.0元/60分钟|1.5元/30分钟", join(v));
        // An empty second list leaves all four views empty, even though a workday rule is given.
        BusinessHelper.setChargeRule(v[0], v[1], v[2], v[3], Arrays.asList(day), new ArrayList<ChargeRule>());
        assertEquals("|||", join(v));

        // An empty end gives a period with nothing after the dash.
        assertEquals("7:00-", DateTimeUtil.getPeriod("7:00", ""));
        // getMills with one time gives the milliseconds from now until then. It gives 0 for an
        // empty or unparsable text.
        assertEquals(0, DateTimeUtil.getMills(""));
        assertEquals(0, DateTimeUtil.getMills("soon"));
        long left = DateTimeUtil.getMills(LocalDateTime.now().plusMinutes(10).format(TIME));
        assertTrue(left > 9 * 60000 && left <= 10 * 60000);
        // With two times it gives their difference, here 90 minutes. It gives 0 if either is
        // empty.
        assertEquals(90 * 60000, DateTimeUtil.getMills("2026-12-01 08:00:00", "2026-12-01 09:30:00"));
        assertEquals(0, DateTimeUtil.getMills("2026-12-01 08:00:00", ""));
        // formatDateHHMM3 rounds seconds up to whole minutes: 3601 gives 1 hour 1 minute and 90
        // gives 2 minutes. A negative value gives "".
        assertEquals("1小时0分钟", DateTimeUtil.formatDateHHMM3(3600));
        assertEquals("1小时1分钟", DateTimeUtil.formatDateHHMM3(3601));
        assertEquals("0小时2分钟", DateTimeUtil.formatDateHHMM3(90));
        assertEquals("", DateTimeUtil.formatDateHHMM3(-1));
    }

    /**
     * Builds a rule from its time range, its first section (price and minutes) and each later
     * section (price and minutes).
     */
    private static ChargeRule rule(String start, String end, int first, int firstMin, int per, int perMin) {
        ChargeRule r = new ChargeRule();
        r.setChargestarttime(start);
        r.setChargeendtime(end);
        r.setFirstseccharge(first);
        r.setFirstsecmin(firstMin);
        r.setPerseccharge(per);
        r.setPersecmin(perMin);
        return r;
    }

    private static String join(TextView[] v) {
        // The four views' texts in order, separated by "|".
        return v[0].getText() + "|" + v[1].getText() + "|" + v[2].getText() + "|" + v[3].getText();
    }
}
