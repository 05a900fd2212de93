/*
 * Checks the home screen's four bottom tabs: a click or a pager swipe must show that page and give
 * only the selected tab its selected icon. The wallet and mine pages must show the signed-in
 * user's balance, and the mine page the phone number.
 */
package cc.tting.parking;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cc.tting.parking.activity.HomeActivity;

import org.junit.Test;


import static cc.tting.parking.ScreenHelp.img;
import static org.junit.Assert.assertEquals;

public class HomeTest extends TestSupport {
    static final int[] TABS = {R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4};
    /**
     * Each row pairs a tab's idle icon (index 0) with its selected icon (index 1), in the same
     * order as TABS.
     */
    static final int[][] ICONS = {{R.mipmap.parking_icon_1, R.mipmap.parking_icon_2}, {R.mipmap.recharge_icon_1, R.mipmap.recharge_icon_2},
            {R.mipmap.service_icon_1, R.mipmap.service_icon_2}, {R.mipmap.mine_icon_1, R.mipmap.mine_icon_2}};
    private HomeActivity home;

    static String balanceOn(HomeActivity home, String fragment) throws Exception {
        // The fragment is fetched from the activity by field name and the balance is read from its
        // view.
        return text(((Fragment) get(home, fragment)).getView(), R.id.account_balance);
    }

    void assertTab(int selected) {
        assertEquals(selected, ((ViewPager) home.findViewById(R.id.main_content_viewpager)).getCurrentItem());
        // The pager page must match, and only the selected tab may carry its selected icon.
        for (int i = 0; i < 4; i++) assertEquals("tab " + i, ICONS[i][i == selected ? 1 : 0], img(home.findViewById(TABS[i])));
    }

    @Test
    public void tabsSwitchPagesAndIconsAndBalanceShowsOnWalletAndMine() throws Exception {
        signIn(USER, PASSWD);
        home = start(HomeActivity.class);
        assertTab(0);
        for (int i : new int[] {1, 2, 3, 0}) {
            click(home, TABS[i]);
            assertTab(i);
        }
        ((ViewPager) home.findViewById(R.id.main_content_viewpager)).setCurrentItem(2); // as a swipe does
        idle();
        assertTab(2);
        click(home, TABS[1]);
        // Balances load asynchronously, so each is awaited; the wallet page shows the bare amount,
        // the mine page a prefixed one.
        waitFor(() -> balanceOn(home, "rechargeFragment").equals("100.0"));
        click(home, TABS[3]);
        waitFor(() -> balanceOn(home, "mineFragment").equals("余额¥ 100.0"));
        assertEquals(USER, text(((Fragment) get(home, "mineFragment")).getView(), R.id.mine_account_phone));
    }
}
