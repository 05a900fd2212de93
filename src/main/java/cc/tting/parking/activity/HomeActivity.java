/*
 * Hosts the app's four main pages (parking, recharge, service, mine) in a ViewPager under a row of
 * image tabs, with currIndex keeping the two in step. Tab taps and page swipes both set currIndex
 * and call footTabSwitch, which highlights exactly one icon. On create it registers with EventBus,
 * triggers a balance query and starts a Timer that asks the parking page to query parking status
 * every 30 seconds while the screen is on. onStop cancels that timer and onRestart starts a new
 * one with no delay. Back must be pressed twice within 2 seconds to finish and end the process.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.adapter.TabPagerAdapter;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.fragment.MineFragment;
import cc.tting.parking.fragment.ParkingFragment;
import cc.tting.parking.fragment.RechargeFragment;
import cc.tting.parking.fragment.ServiceFragment;

import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends BaseActivity {

    public static final String QUERYBALANCEEVENT = "query_balance_event";


    @Bind(R.id.main_tab_1)
    ImageView mainTab1;
    @Bind(R.id.main_tab_2)
    ImageView mainTab2;
    @Bind(R.id.main_tab_3)
    ImageView mainTab3;
    @Bind(R.id.main_tab_4)
    ImageView mainTab4;
    @Bind(R.id.main_content_viewpager)
    ViewPager mainContentViewpager;


    /**
     * Selected page index, 0 to 3 in the order pages are added to fragments; written by tabClick
     * and by onPageSelected.
     */
    private int currIndex = 0;
    private Fragment parkingFragment; //页卡1
    private Fragment rechargeFragment;//页卡2
    private Fragment serviceFragment;//页卡3
    private Fragment mineFragment;//页卡4

    /**
     * Insertion order fixes page indexes: 0 parking, 1 recharge, 2 service, 3 mine, matching the
     * tab ids handled in tabClick.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Replaced on each timerStart; onStop cancels only the current instance, so starts and stops
     * must alternate.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_home, this, false);

        // Registration lets the @Subscriber methods receive posts tagged backHome and
        // exit_account.
        EventBus.getDefault().register(this);
        BusinessHelper.queryBalance();

        parkingFragment = new ParkingFragment();
        rechargeFragment = new RechargeFragment();
        serviceFragment = new ServiceFragment();
        mineFragment = new MineFragment();

        fragments.add(parkingFragment);
        fragments.add(rechargeFragment);
        fragments.add(serviceFragment);
        fragments.add(mineFragment);

        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mainContentViewpager.setAdapter(mAdapter);
        mainContentViewpager.setCurrentItem(currIndex);
        mainContentViewpager.setOnPageChangeListener(pageChangeListener);
        // With four pages, a limit of 3 keeps every page alive, so the parking fragment stays
        // created for the timer and scroll callbacks that cast and call it.
        mainContentViewpager.setOffscreenPageLimit(3);

        LogUtil.e(PreferencesUtil.getString("crash_log"));

        // The first status query runs after 30 s, then every 30 s.
        timerStart(30000);

    }

    @OnClick({R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3, R.id.main_tab_4})
    void tabClick(View v) {
        // Maps a tab id to its page index; an id outside the four cases leaves currIndex
        // unchanged.
        switch (v.getId()) {
            case R.id.main_tab_1:
                currIndex = 0;
                break;
            case R.id.main_tab_2:
                currIndex = 1;
                break;
            case R.id.main_tab_3:
                currIndex = 2;
                break;
            case R.id.main_tab_4:
                currIndex = 3;
                break;

        }
        footTabSwitch();
        mainContentViewpager.setCurrentItem(currIndex);


    }

    /**
     * Icons ending in _2 mark the selected tab and _1 the others; e.g. currIndex 2 shows
     * service_icon_2 plus parking, recharge and mine _1 icons.
     */
    private void footTabSwitch() {

        if (currIndex == 0) {
            mainTab1.setImageResource(R.mipmap.parking_icon_2);
        } else {
            mainTab1.setImageResource(R.mipmap.parking_icon_1);
        }
        if (currIndex == 1) {
            mainTab2.setImageResource(R.mipmap.recharge_icon_2);
        } else {
            mainTab2.setImageResource(R.mipmap.recharge_icon_1);
        }
        if (currIndex == 2) {
            mainTab3.setImageResource(R.mipmap.service_icon_2);
        } else {
            mainTab3.setImageResource(R.mipmap.service_icon_1);
        }
        if (currIndex == 3) {
            mainTab4.setImageResource(R.mipmap.mine_icon_2);
        } else {
            mainTab4.setImageResource(R.mipmap.mine_icon_1);
        }
    }

    /**
     * Any scroll movement hides the parking page's custom keyboard, whichever page is being left.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ((ParkingFragment) parkingFragment).hideCustomKeyBoard();
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currIndex and the tab icons in step when the page changes by swiping rather
            // than by a tab tap.
            currIndex = position;
            footTabSwitch();
            mainContentViewpager.setCurrentItem(currIndex);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Subscriber(tag = "backHome")
    public void backHome(String temp) {

        // Only moves the pager to page 0; the icons then follow through onPageSelected if the page
        // actually changes.
        mainContentViewpager.setCurrentItem(0);
    }

    @Subscriber(tag = "exit_account")
    public void exitAccount(String temp) {
        this.finish();

    }


    @Override
    protected void onStop() {
        LogUtil.e("onStop==================");
        super.onStop();
        // timer is set in onCreate before any onStop, so it is non-null here.
        timer.cancel();
    }

    @Override
    protected void onRestart() {
        LogUtil.e("onRestart==================");
        super.onRestart();
        // A delay of 0 queries parking status immediately on return, then every 30 s.
        timerStart(0);
    }

    /**
     * The task runs on the Timer's own thread, not the UI thread. The period stays 30 s whatever
     * the delay, and the timer keeps firing while the screen is off but skips the query.
     */
    public void timerStart(long dely) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PhoneInfoUtil.isScreenOn(HomeActivity.this)) {
                    ((ParkingFragment) parkingFragment).requestQueryParkingStatus();
                }
            }
        }, dely, 30 * 1000);
    }

    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always show it.
     */
    protected long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;
        // Back never reaches super.onKeyDown, so exit() replaces the default back handling; all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            isExit = false;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }

        return isExit;
    }

    public void exit() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Example: a second press 1500 ms after the prompt lands here, while one at 2500 ms
            // shows the prompt again and resets exitTime. finish then System.exit ends the whole
            // process, not only this activity.
            this.finish();
            System.exit(0);
        }
    }

}
