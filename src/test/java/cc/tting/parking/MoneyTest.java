/*
 * Tests the top-up screen's form checks, the parsing of payment result strings and how each result
 * status changes the shown balance, and the top-up record list with its three tabs and day groups.
 * Each test signs in, drives activities with clicks and typed text, then waits for toasts,
 * snackbars or list rows. It checks the server's balances where money could move. pay() is used by
 * the first test to wait for a payment's toast.
 */
package cc.tting.parking;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.ReChargeActivity;
import cc.tting.parking.activity.RechargeRecordActivity;
import cc.tting.parking.bean.PayResult;
import cc.tting.parking.common.GlobalData;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static cc.tting.parking.Screens.icon;
import static cc.tting.parking.Screens.rows;
import static cc.tting.parking.Screens.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends TestSupport {

    /**
     * Clicks the pay button, waits for a toast newer than the ones already shown, then checks its
     * text. The count is taken before the click, so a toast left from an earlier step cannot
     * satisfy the wait.
     */
    private static void pay(ReChargeActivity a, String expectedToast) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.zhifubao_pay);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpAFriendOrYourselfChecksTheFormAndThePaymentAnswersUnpaid() throws Exception {
        signIn(USER, PASSWD);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.main_tab_2);
        click(home, R.id.recharge_friend);
        ReChargeActivity a = (ReChargeActivity) follow(home);
        assertEquals("为好友充值", text(a, R.id.title_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.other_recharge_account_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.self_recharge_account_layout).getVisibility());
        // Ten digits are refused as a phone number.
        type(a, R.id.recharge_account, "1380000000");
        type(a, R.id.recharge_money, "50");
        click(a, R.id.zhifubao_pay);
        assertEquals("请输入正确的手机号码", snackbar(a));
        // The number with spaces passes the phone check, since the next snackbar is about the
        // empty amount.
        type(a, R.id.recharge_account, "138 0000 0002");
        type(a, R.id.recharge_money, "");
        click(a, R.id.zhifubao_pay);
        assertEquals("充值金额不能为空", snackbar(a));
        type(a, R.id.recharge_money, "35");
        click(a, R.id.zhifubao_pay);
        assertEquals("充值金额必须为10的倍数", snackbar(a));
        // Typing "0" leaves the box empty, so the amount cannot start with zero.
        type(a, R.id.recharge_money, "0");
        assertEquals("", text(a, R.id.recharge_money));
        GridView grid = (GridView) a.findViewById(R.id.choice_price_gridview);
        // Clicking grid position 1 fills "50" into the amount box and marks that price item as
        // selected.
        grid.performItemClick(null, 1, 1);
        assertEquals("50", text(a, R.id.recharge_money));
        assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_gridview_price).isSelected());
        // The payment answers failed, so neither account's server balance changes.
        pay(a, "支付失败");
        assertEquals(5000, server.balance(USER_NO_PAY));
        assertEquals(10000, server.balance(USER));

        // Back on Home, the self top-up opens the same activity with the own-account layout
        // instead of the friend one.
        click(home, R.id.recharge_self);
        a = (ReChargeActivity) follow(home);
        assertEquals("充值", text(a, R.id.title_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.self_recharge_account_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.other_recharge_account_layout).getVisibility());
        type(a, R.id.recharge_money, "100");
        pay(a, "支付失败");
        assertEquals(10000, server.balance(USER));
    }

    @Test
    public void payResultsParseAndOnlyAPaidOneRefreshesTheBalance() throws Exception {
        // PayResult reads key={value} parts separated by ';'. Braces inside a value, such as a{b},
        // are kept, and empty braces give "".
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&sign=\"a{b}\"}");
        assertEquals(Arrays.asList("9000", "", "partner=\"2088\"&sign=\"a{b}\""), Arrays.asList(r.getResultStatus(), r.getMemo(), r.getResult()));
        // The keys may come in any order.
        r = new PayResult("memo={处理中};result={};resultStatus={8000}");
        assertEquals(Arrays.asList("8000", "处理中", ""), Arrays.asList(r.getResultStatus(), r.getMemo(), r.getResult()));

        signIn(USER, PASSWD);
        ReChargeActivity a = start(ReChargeActivity.class, new Intent().putExtra("is_slef_recharge", true));
        // Results arrive as EventBus posts tagged ZHIFUBAO_PAY. Status 8000 gives a waiting toast
        // and 4000 a failure. Neither fills the balance text, which stays "".
        EventBus.getDefault().post("resultStatus={8000};memo={};result={}", ReChargeActivity.ZHIFUBAO_PAY);
        idle();
        assertEquals("支付结果确认中，请稍后...", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post("resultStatus={4000};memo={系统繁忙};result={}", ReChargeActivity.ZHIFUBAO_PAY);
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.account_money));
        // Only 9000 counts as paid, and it leads to a balance refresh. The shown text and
        // GlobalData.balance turn "100.0" only once that answer arrives, hence the wait.
        EventBus.getDefault().post("resultStatus={9000};memo={};result={}", ReChargeActivity.ZHIFUBAO_PAY);
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "100.0".equals(text(a, R.id.account_money)));
        assertEquals("100.0", GlobalData.balance);
    }

    @Test
    public void topUpRecordsInThreeTabsGroupedByDay() throws Exception {
        signIn(USER, PASSWD);
        RechargeRecordActivity a = start(RechargeRecordActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.recharge_record_list);
        waitFor(() -> rows(list).size() == 4);
        assertEquals(Arrays.asList("2026-12-11", "充值10.0元|余额107.0元", "2026-11-30", "充值100.0元|余额100.0元"), rows(list));
        assertEquals(R.mipmap.recharge_icon, icon(list.getAdapter().getView(1, null, list), R.id.recharge_type_icon));

        click(a, R.id.recharge_other);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("2026-12-04", "他人代充20.0元|付款账号13800000003|余额105.0元"), rows(list));
        assertEquals(R.mipmap.recharge_record_icon, icon(list.getAdapter().getView(1, null, list), R.id.recharge_type_icon));
        assertEquals(View.VISIBLE, a.findViewById(R.id.record_other_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.record_self_bar).getVisibility());

        click(a, R.id.recharge_friend);
        waitFor(() -> rows(list).toString().contains("为好友"));
        // A second click on the tab already shown leaves its single group as it was.
        click(a, R.id.recharge_friend);
        settle();
        assertEquals(Arrays.asList("2026-12-06", "为好友充值30.0元|收款账号13800000002"), rows(list));
        assertEquals(R.mipmap.recharge_friend_icon, icon(list.getAdapter().getView(1, null, list), R.id.recharge_type_icon));
        assertEquals(View.VISIBLE, a.findViewById(R.id.recharge_friend_bar).getVisibility());

        // a tab left before its records came: they don't show under the next one
        CountDownLatch gate = hold("paytype=2");
        click(a, R.id.recharge_other);
        click(a, R.id.recharge_self);
        waitFor(() -> rows(list).size() == 4);
        // The answer for the abandoned tab is released only after the self rows are shown. The
        // list must still hold the self rows after it lands.
        gate.countDown();
        settle();
        assertEquals(Arrays.asList("2026-12-11", "充值10.0元|余额107.0元", "2026-11-30", "充值100.0元|余额100.0元"), rows(list));
    }

    @Test
    public void topUpsOfOneDayShareAGroup() throws Exception {
        signIn("13800000003", "654321");
        RechargeRecordActivity a = start(RechargeRecordActivity.class);
        // Lets the activity's own load finish before the rows are replaced by hand.
        settle();
        Method m = RechargeRecordActivity.class.getDeclaredMethod("handleJsonArray", com.google.gson.JsonArray.class);
        m.setAccessible(true);
        m.invoke(a, new JsonParser().parse("[{\"successime\":\"2026-12-10 18:00:00\",\"money\":500,\"balance\":1500},"
                + "{\"successime\":\"2026-12-10 09:00:00\",\"money\":1000,\"balance\":1000},"
                + "{\"successime\":\"2026-12-09 09:00:00\",\"money\":2000,\"balance\":0}]").getAsJsonArray());
        assertEquals(Arrays.asList("2026-12-10", "充值5.0元|余额15.0元", "充值10.0元|余额10.0元", "2026-12-09", "充值20.0元|余额0.0元"),
                rows((ExpandableListView) a.findViewById(R.id.recharge_record_list)));
    }
}
