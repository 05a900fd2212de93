/*
 * Hosts two child fragments in one container and shows one of them according to the user's current
 * parking state. Each onCreateView reuses a single inflated view, registers with EventBus and
 * calls onService. onService creates the children once, shows the first child and the loading
 * dialog, and requests the parking record. The reply stores the record and end time in GlobalData,
 * then switches to the second child unless the record's status is Constants.FINISHPARKING. Other
 * code can switch children by posting a boolean with the SWITCHPARKINGFRAGMENT tag, and the
 * request repeats each time the tab becomes visible again.
 */
package cc.tting.parking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.bean.ParkingRecord;
import cc.tting.parking.bean.PlanSheet;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.dialog.LoadDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ParkingFragment extends BaseFragment {
    @Bind(R.id.parking_switch_fragment)
    FrameLayout parkingSwitchFragment;
    private View mView;

    /**
     * EventBus tag handled by switchFragment: a posted true selects the first child, false the
     * second.
     */
    public static final String SWITCHPARKINGFRAGMENT = "switch_parking_fragment";

    private Fragment parkingOneFragment;
    private Fragment parkingTwoFragment;
    private LoadDialog loadDialog;

    /**
     * True from the first onCreateView on; until then setUserVisibleHint sends no request.
     */
    private boolean isPrepared = false;
    private boolean isClearData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_paring, container, false);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
            parent.removeView(mView);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        isPrepared = true;
        onService();
        return mView;
    }

    @Override
    public void onService() {
        // A new dialog bound to the current activity is built on each call; onAfter of the request
        // dismisses it.
        loadDialog = new LoadDialog(getActivity());

        if (parkingOneFragment == null) {
            parkingOneFragment = new ParkingOneFragment();
        }
        if (parkingTwoFragment == null) {
            parkingTwoFragment = new ParkingTwoFragment();
        }

        // The first child is shown at once, before the parking status is known; the reply may
        // switch away from it.
        switchFragment(true);
        loadDialog.show();
        requestQueryParkingStatus();
    }


    /**
     * 切换fragment的方法
     * @param b
     */
    @Subscriber(tag = SWITCHPARKINGFRAGMENT)
    public void switchFragment(boolean b) {
        FragmentTransaction transtion = getChildFragmentManager().beginTransaction();
        // With true, the first call only adds the first child. Later calls act only when the
        // second child is visible: they hide it, show the first, clear GlobalData and reset the
        // first child's page. If the first child is already showing, nothing changes.
        if (b) {
            if (parkingOneFragment.isAdded()) {
                if (parkingTwoFragment.isVisible()) {
                    // 刷新数据
                    transtion.hide(parkingTwoFragment).show(parkingOneFragment);
                    GlobalData.clear();
                    ((ParkingOneFragment) parkingOneFragment).resetPage();
                }
            } else {
                transtion.add(R.id.parking_switch_fragment, parkingOneFragment);
            }
        } else {
            // With false, the first time the second child is added over the hidden first child;
            // later calls show it again and refresh its view.
            if (parkingTwoFragment.isAdded()) {
                transtion.hide(parkingOneFragment).show(parkingTwoFragment);
                ((ParkingTwoFragment) parkingTwoFragment).refreshView();
            } else {
                transtion.hide(parkingOneFragment).add(R.id.parking_switch_fragment, parkingTwoFragment);
            }
        }
        // commitAllowingStateLoss lets this run from a network reply or an event even after the
        // host's state is saved, but the change is lost if the host is later restored.
        transtion.commitAllowingStateLoss();
    }

    public void hideCustomKeyBoard() {
        // parkingOneFragment stays null until the first onService, so the call is skipped before
        // then.
        if (parkingOneFragment != null)
            ((ParkingOneFragment) parkingOneFragment).hideCustomKeyBoard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 先查询当前泊车状态
     */
    public void requestQueryParkingStatus() {
        // Sends the stored login name and session id with the queryparkrecorddetail method.
        RequestParams params = RequestParams.getInstance()
                .method("queryparkrecorddetail")
                .add("username", PreferencesUtil.getString("loginname"))
                .add("sessionid", PreferencesUtil.getString("sessionid"));
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(getActivity(), false, false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                // An answer that comes after the view is gone changes nothing; a new view asks
                // again.
                if (getView() == null) return;
                // Any code other than "1" leads to the first child, the same as a finished record.
                if (code.equals("1")) {
                    // 解析gson包
                    ParkingRecord record = new Gson().fromJson(jsonObj.get("parkingrecorddetail"), ParkingRecord.class);
                    GlobalData.setParkingRecord(record);
                    JsonArray jsonArray = jsonObj.getAsJsonObject("parkingrecorddetail").getAsJsonArray("plansheet");
                    // Each plan whose type is "1" or "2" overwrites the end time, so the last
                    // match wins; with matches at indexes 0 and 2, index 2's canparktime is kept.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        PlanSheet planSheet = new Gson().fromJson(jsonArray.get(i), PlanSheet.class);
                        if (planSheet.getPlanidtype().equals("1") || planSheet.getPlanidtype().equals("2")) {
                            GlobalData.setEndTime(planSheet.getCanparktime());
                        }
                    }
                    if (record.getStatus().equals(Constants.FINISHPARKING)) {
                        switchFragment(true);
                    } else {
                        // Any status other than finished sets this global flag before the second
                        // child is shown.
                        GlobalData.isClearData = true;
                        switchFragment(false);
                    }
                } else {
                    switchFragment(true);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The isShowing check skips the dismiss when the dialog is already closed.
                if (loadDialog != null && loadDialog.getDialog().isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible after the first view exists, the status is fetched
        // again; no loading dialog is shown for these requests.
        if (isPrepared && isVisibleToUser) {
            requestQueryParkingStatus();
        }
    }
}
