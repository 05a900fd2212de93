/*
 * Drives the parking-record, record-detail and account-record screens against the local server's
 * seed data, and checks the rows they draw as flattened by Screens.rows into "|"-joined texts.
 * Most tests sign in first so that each screen loads its own pages, and look_more fetches the next
 * page into the same groups. Rows are clicked through Screens.clickRow. A started activity is
 * either inspected through its intent or started with that intent after a Parcel round trip. The
 * last test skips the server and feeds JSON straight to each screen's private handleJsonArray
 * through call.
 */
package cc.tting.parking;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cc.tting.parking.activity.AccountRecordActivity;
import cc.tting.parking.activity.HomeActivity;
import cc.tting.parking.activity.ParkingRecordActivity;
import cc.tting.parking.activity.ParkingRecordDetailActivity;
import cc.tting.parking.activity.PayPasswdActivity;
import cc.tting.parking.adapter.ParkingRecordAdapter_ios;
import cc.tting.parking.adapter.QuickAdapter;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.PlanSheet;
import cc.tting.parking.common.GlobalData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cc.tting.parking.Screens.icon;
import static cc.tting.parking.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends TestSupport {
    /**
     * Rendered row of the finished 2026-12-11 record, used both to check the first page and to
     * find that row to click.
     */
    private static final String FINISHED = "福华路|车位号：100102|2026-12-11 14:00:00|已完成";

    /**
     * Looks up a method declared on the target's own class that takes one JsonArray, so an
     * inherited method is not found. The main looper is idled after the call so that posted view
     * updates have run before the test reads the screen.
     */
    private static void call(Object target, String method, JsonArray arg) throws Exception {
        Method m = target.getClass().getDeclaredMethod(method, JsonArray.class);
        m.setAccessible(true);
        m.invoke(target, arg);
        idle();
    }

    /**
     * Turns every single quote into a double quote so JSON can be written inside Java strings
     * without escapes; a value that holds an apostrophe would therefore break the parse.
     */
    private static JsonArray json(String s) {
        return new JsonParser().parse(s.replace('\'', '"')).getAsJsonArray();
    }

    @Test
    public void parkingRecordsByMonthLookMoreAndAFinishedOneOpensItsDetail() throws Exception {
        signIn(USER, PASSWD);
        ParkingRecordActivity a = start(ParkingRecordActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.parking_record_list);
        // The first page yields one month header plus five records, six rows in all.
        waitFor(() -> rows(list).size() == 6);
        assertEquals(Arrays.asList("2026-12|停车次数：5次", "益田路|车位号：100202|2026-12-15 08:00:00|已完成", FINISHED,
                "深南大道|车位号：100401|2026-12-08 09:00:00|超时补交", "金田路|车位号：100301|2026-12-05 10:00:00|已完成",
                "益田路|车位号：100201|2026-12-03 18:40:00|已完成"), rows(list));
        advance(100);
        assertLeftAligned(list.getChildAt(1), R.id.parking_record_loc, R.id.parking_record_spacenum);
        assertEquals(View.VISIBLE, a.findViewById(R.id.look_more_layout).getVisibility());
        // Look more adds one older record of the same month: rows go from 6 to 7, the header count
        // goes from 5次 to 6次, and the new record lands last.
        click(a, R.id.look_more);
        waitFor(() -> rows(list).size() == 7);
        assertEquals("2026-12|停车次数：6次", rows(list).get(0));
        assertEquals("福华路|车位号：100101|2026-12-01 08:15:00|已完成", rows(list).get(6));

        // Clicking a finished record must start the detail screen; its intent goes through a
        // Parcel so the record arrives as the system would deliver it.
        Screens.clickRow(list, FINISHED);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ParkingRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        ParkingRecordDetailActivity d = start(ParkingRecordDetailActivity.class, Screens.parcelled(next));
        assertEquals("福华路", text(d, R.id.record_detail_loc));
        assertEquals("车位号：100102", text(d, R.id.record_detail_spaceno));
        assertLeftAligned(d.getWindow().getDecorView(), R.id.record_detail_loc, R.id.record_detail_spaceno);
        // The status comes from a detail request, so the test waits for it rather than reading it
        // at once.
        waitFor(() -> "已完成".equals(text(d, R.id.record_detail_status)));
        assertEquals("订单号|20261211140000005", rows((ListView) d.findViewById(R.id.detail_list)).get(0));
        // a record with an overtime fee takes it along to its detail
        Screens.clickRow(list, "超时补交");
        // The record read back after the Parcel round trip still carries its overtime fee of 200,
        // which other screens show as 2.0元.
        ParkingRecord sent = Screens.parcelled(shadowOf(a).getNextStartedActivity()).getParcelableExtra("parkingrecord");
        assertEquals(200, sent.getOvertimecosts());
    }

    @Test
    public void stickySectionsStartAtTheirFirstRow() {
        // Two months of 2 and 3 rows: the second section starts at position 2, right after the
        // first month's two rows, and position 2 belongs to section 1, so headers take no
        // positions here.
        ParkingRecordAdapter_ios months = new ParkingRecordAdapter_ios(App.getContext());
        Map<String, List<Object>> rows = new LinkedHashMap<>();
        rows.put("2026-12", Arrays.asList("a", "b"));
        rows.put("2026-11", Arrays.asList("c", "d", "e"));
        months.setData(rows);
        assertEquals(0, months.getPositionForSection(0));
        assertEquals(2, months.getPositionForSection(1));
        assertEquals(1, months.getSectionForPosition(2));
    }

    @Test
    public void aRecordInProgressGoesBackHome() throws Exception {
        signIn(USER, PASSWD);
        // Plans a 60-minute parking on space 100103 directly through the server, with the MD5 form
        // of the pay password, so the account has a record in progress before any screen opens.
        String session = PreferencesUtil.getString("sessionid");
        String answer = get(server.getUrl() + "planparking?username=" + USER + "&sessionid=" + session
                + "&parkingno=100103&parkingtime=60&planidtype=1&paypwd=" + SecurityUtil.md5Two("123456"));
        assertTrue(answer, answer.contains("\"code\":\"1\""));
        HomeActivity home = start(HomeActivity.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.main_content_viewpager);
        click(home, R.id.main_tab_3);
        // The third tab is page index 2 of the pager.
        assertEquals(2, pager.getCurrentItem());
        click(home, R.id.service_go_parkingrecord);
        ParkingRecordActivity a = (ParkingRecordActivity) follow(home);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.parking_record_list);
        waitFor(() -> !rows(list).isEmpty());
        // The new record is not on the first page, so look more is needed before its row can be
        // found.
        click(a, R.id.look_more);
        waitFor(() -> rows(list).toString().contains("车位号：100103"));
        // Tapping an in-progress record starts no detail screen; the records screen finishes and
        // the home pager returns to its first page.
        Screens.clickRow(list, "进行中");
        assertTrue(a.isFinishing());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void recordDetailTimelinesAndPayingTheOvertimeSettlesIt() throws Exception {
        signIn(USER, PASSWD);
        PreferencesUtil.putBoolean(USER, false); // as LoginActivity keeps it for an account with a pay password
        // Only the id, the space number and a percent-encoded road name are given; the screen
        // fetches the rest and must show the road name decoded.
        ParkingRecord r = new Gson().fromJson("{parkingid:'20261208090000004',parkingno:'100401',roadname:'%E6%B7%B1%E5%8D%97%E5%A4%A7%E9%81%93'}", ParkingRecord.class);
        ParkingRecordDetailActivity d = start(ParkingRecordDetailActivity.class, new Intent().putExtra("parkingrecord", r));
        ListView fee = (ListView) d.findViewById(R.id.fee_list), process = (ListView) d.findViewById(R.id.detail_list);
        waitFor(() -> "超时补交".equals(text(d, R.id.record_detail_status)));
        assertEquals("深南大道", text(d, R.id.record_detail_loc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.record_detail_timeout).getVisibility());
        // One fee row for the 1-hour plan costing 2.0元; the timeout marker shows while the
        // overtime is unpaid and is gone after paying.
        assertEquals(Arrays.asList("1小时0分钟|-2.0元|2026-12-08 09:00:00"), rows(fee));
        // Parking ran from 09:00 to 10:35, which is 1 h 35 min, while billing ran from 09:10,
        // which is 1 h 25 min; the 2.0元 still owed is the overtime fee.
        assertEquals(Arrays.asList("订单号|20261208090000004", "开始停车时间|2026-12-08 09:00:00", "开始计费时间|2026-12-08 09:10:00",
                "停止计费时间|2026-12-08 10:35:00", "停车时长|1小时35分钟", "计费时长|1小时25分钟", "停车费用|2.0元", "补交费用|2.0元"), rows(process));

        click(d, R.id.pay_fee_btn);
        PayPasswdActivity pay = (PayPasswdActivity) follow(d);
        assertEquals("补交停车费", text(pay, R.id.pay_tip_text));
        assertEquals("¥ 2.00", text(pay, R.id.parking_fee_pay_price));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.second_pay_layout).getVisibility());
        // A wrong six-digit password must be refused with an error snackbar and must leave the
        // balance at 10000 fen, which is 100.0元.
        type(pay, R.id.test_linearLayout, "111111");
        settle();
        assertEquals("支付密码错误", Screens.snackbar(pay));
        assertEquals(10000, server.balance(USER));
        // The field is cleared first so that the correct password goes into an empty field instead
        // of being appended.
        type(pay, R.id.test_linearLayout, "");
        type(pay, R.id.test_linearLayout, "123456");
        waitFor(pay::isFinishing);
        waitFor(() -> "已完成".equals(text(d, R.id.record_detail_status)));
        // Paying the 200 overtime takes the server balance from 10000 to 9800, which the app keeps
        // as "98.0", that is 9800 divided by 100.
        assertEquals(9800, server.balance(USER));
        assertEquals("98.0", GlobalData.balance);
        assertEquals(View.GONE, d.findViewById(R.id.pay_fee_btn).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.record_detail_timeout).getVisibility());
        List<String> fees = rows(fee);
        assertEquals(2, fees.size());
        // The overtime payment adds a second fee row. Its 35 minutes match the 1 h 35 min of
        // parking less the 1 h plan, and its time is the payment time, so only the start of the
        // row is compared.
        assertTrue(fees.get(1), fees.get(1).startsWith("0小时35分钟|-2.0元|"));
        assertEquals(R.mipmap.chao_icon, icon(fee.getAdapter().getView(1, null, fee), R.id.feeline_img));
    }

    @Test
    public void feeRowsFollowTheirPlanTypeAndTimelineEnds() throws Exception {
        signIn(USER, PASSWD);
        ParkingRecord r = new Gson().fromJson("{parkingid:'20261205100000003',parkingno:'100301',roadname:''}", ParkingRecord.class);
        ParkingRecordDetailActivity d = start(ParkingRecordDetailActivity.class, new Intent().putExtra("parkingrecord", r));
        ListView fee = (ListView) d.findViewById(R.id.fee_list);
        waitFor(() -> fee.getAdapter().getCount() == 2);
        // The adapter field is read by reflection so that rows of plan types 4 and 5 can be added,
        // types the seed data never produces.
        QuickAdapter<PlanSheet> feeAdapter = (QuickAdapter<PlanSheet>) get(d, "feeAdapter");
        // a refund and a checkout, which the server replacement never writes
        feeAdapter.addAll(Arrays.asList(new Gson().fromJson("{planidtype:'4',planmins:30,costs:150,plantime:'2026-12-05 13:00:00'}", PlanSheet.class),
                new Gson().fromJson("{planidtype:'5',planmins:10,costs:50,plantime:'2026-12-05 13:01:00'}", PlanSheet.class)));
        // Costs are in fen, so 150 shows as +1.5元 with no duration. The type 5 row shows the
        // record's whole parking time of 2 h 50 min, not its planmins of 10, and shows no time.
        assertEquals(Arrays.asList("2小时0分钟|-4.0元|2026-12-05 10:00:00", "1小时0分钟|-2.0元|2026-12-05 11:52:00",
                "+1.5元|2026-12-05 13:00:00", "2小时50分钟|-0.5元"), rows(fee));
        // Icons of the four rows in order: the two seeded rows, then the type 4 row and the type 5
        // row.
        int[] icons = {R.mipmap.yu, R.mipmap.xu, R.mipmap.tui, R.mipmap.jie};
        for (int i = 0; i < 4; i++) {
            View row = fee.getAdapter().getView(i, null, fee);
            assertEquals(icons[i], icon(row, R.id.feeline_img));
            // The timeline line above a row is hidden on the first row, and the lines below are
            // hidden on the last, so the drawn line starts and ends at the outer rows.
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.feeline_up).getVisibility());
            assertEquals(i == 3 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.feeline_down).getVisibility());
            assertEquals(i == 3 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.feeline_bottom_line).getVisibility());
        }
        assertEquals("停车时长|2小时50分钟", rows((ListView) d.findViewById(R.id.detail_list)).get(4));
        // Worked cases: 120 min gives hours only, 45 min gives minutes only, 125 min gives both,
        // and 0 min spells out both as zero.
        assertEquals(Arrays.asList("2小时", "45分钟", "2小时5分钟", "0小时0分钟"), Arrays.asList(DateTimeUtil.formatDateHHMM(120),
                DateTimeUtil.formatDateHHMM(45), DateTimeUtil.formatDateHHMM(125), DateTimeUtil.formatDateHHMM(0)));
    }

    @Test
    public void accountRecordsDaysWithMoneyInAndOutAndLookMoreShowsEachDayOnce() throws Exception {
        signIn(USER, PASSWD);
        AccountRecordActivity a = start(AccountRecordActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.account_record_list);
        waitFor(() -> !rows(list).isEmpty());
        // Each day header sums that day's money in and out. The first page holds three days, each
        // followed by its records, newest first within a day.
        assertEquals(Arrays.asList("2026-12-15|充值：0.0元|消费：3.0元", "益田路|2026-12-15 08:00:00|-3.0元",
                "2026-12-11|充值：10.0元|消费：4.5元", "福华路|2026-12-11 14:00:00|-4.5元", "充值|2026-12-11 10:00:00|+10.0元",
                "2026-12-08|充值：0.0元|消费：2.0元", "深南大道|2026-12-08 09:00:00|-2.0元"), rows(list));
        // Counting headers as rows, position 3 is a parking cost and position 4 is a recharge.
        assertEquals(R.mipmap.account_cost, icon(list.getAdapter().getView(3, null, list), R.id.account_record_icon));
        assertEquals(R.mipmap.recharge_icon, icon(list.getAdapter().getView(4, null, list), R.id.account_record_icon));
        assertEquals(View.VISIBLE, a.findViewById(R.id.look_more_layout).getVisibility());
        click(a, R.id.look_more);
        // Waits until the group count leaves 3, the count of the first page.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() != 3);
        String[] days = new String[8];
        for (int i = 0; i < 8; i++) days[i] = (String) list.getExpandableListAdapter().getGroup(i);
        // After look more, the eight dates come newest first and none of them repeats.
        assertEquals(Arrays.asList("2026-12-15", "2026-12-11", "2026-12-08", "2026-12-05", "2026-12-04", "2026-12-03",
                "2026-12-01", "2026-11-30"), Arrays.asList(days));
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        // Finds the row of a recharge made by someone else, so its icon can be checked without
        // relying on a fixed position.
        int other = rows(list).indexOf("他人代充|2026-12-04 12:00:00|+20.0元");
        assertEquals(R.mipmap.other_recharge, icon(list.getAdapter().getView(other, null, list), R.id.account_record_icon));
    }

    @Test
    public void anAccountWithNoHistoryShowsTheEmptyTips() throws Exception {
        // This seeded account has no history, so both screens show their empty tips and hide look
        // more.
        signIn("13800000003", "654321");
        AccountRecordActivity a = start(AccountRecordActivity.class);
        waitFor(() -> a.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无账户明细", text(a, R.id.tip_content));
        assertEquals(View.GONE, a.findViewById(R.id.look_more_layout).getVisibility());
        ParkingRecordActivity p = start(ParkingRecordActivity.class);
        waitFor(() -> p.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还没有停车记录哦~", text(p, R.id.tip_content));
        assertEquals(View.GONE, p.findViewById(R.id.look_more_layout).getVisibility());
    }

    @Test
    public void recordsGroupByMonthAndSortNewestFirstWithinADay() throws Exception {
        // This is the same account with no history, so after its empty page only the JSON fed
        // below is shown.
        signIn("13800000003", "654321");
        ParkingRecordActivity p = start(ParkingRecordActivity.class);
        waitFor(() -> p.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        // Status 1 reads 进行中, while status 3 reads 已完成 with haspunish 1 and 超时补交 with haspunish 0.
        // Grouping is by the month of plantime, so 23:00 on 11-30 falls under 2026-11 although it
        // is only an hour before the December record.
        call(p, "handleJsonArray", json("[{status:'1',haspunish:'1',plantime:'2026-12-01 08:00:00',parkingno:'1',roadname:'A'},"
                + "{status:'3',haspunish:'1',plantime:'2026-11-30 23:00:00',parkingno:'2',roadname:'B'},"
                + "{status:'3',haspunish:'0',plantime:'2026-11-02 09:00:00',parkingno:'3',roadname:'C'}]"));
        ExpandableListView list = (ExpandableListView) p.findViewById(R.id.parking_record_list);
        assertEquals(Arrays.asList("2026-12|停车次数：1次", "A|车位号：1|2026-12-01 08:00:00|进行中", "2026-11|停车次数：2次",
                "B|车位号：2|2026-11-30 23:00:00|已完成", "C|车位号：3|2026-11-02 09:00:00|超时补交"), rows(list));

        AccountRecordActivity a = start(AccountRecordActivity.class);
        waitFor(() -> a.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
        // Amounts are in fen: moneyin 1050 shows as 10.5元, and moneyout 325 shows as 3.25元, the
        // sum of costs 125 and 200.
        call(a, "handleJsonArray", json("[{date:'2026-12-10',moneyin:1050,moneyout:325,"
                + "parkingrecodelist:[{plantime:'2026-12-10 09:00:00',roadname:'A',costs:125},{plantime:'2026-12-10 18:00:00',roadname:'B',costs:200}],"
                + "payorderlist:[{successime:'2026-12-10 12:00:00',paytype:'1',money:1050}]}]"));
        // The day's parking costs and its payment are merged and ordered newest first: 18:00, then
        // 12:00, then 09:00.
        assertEquals(Arrays.asList("2026-12-10|充值：10.5元|消费：3.25元", "B|2026-12-10 18:00:00|-2.0元",
                "充值|2026-12-10 12:00:00|+10.5元", "A|2026-12-10 09:00:00|-1.25元"),
                rows((ExpandableListView) a.findViewById(R.id.account_record_list)));
    }
}
