/*
 * Shows the user's login name and account balance on a tab, and opens the account, feedback or
 * about screen from three rows. The view is inflated once and kept in mView. Each onCreateView
 * binds it with ButterKnife, registers with EventBus and fills it through onService from
 * preferences and GlobalData, and onDestroyView undoes the binding and registration. When the tab
 * becomes visible after the first view exists, BusinessHelper is asked to query the balance, and
 * refreshBalance updates the label whenever an event tagged query_balance_event arrives.
 */
package cc.tting.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.activity.AboutActivity;
import cc.tting.parking.activity.AccountSafeActivity;
import cc.tting.parking.activity.FeedbackActivity;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;

import com.gt.utils.PreferencesUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {

    @Bind(R.id.mine_account)
    RelativeLayout mineAccount;
    @Bind(R.id.mine_suggest)
    RelativeLayout mineSuggest;
    @Bind(R.id.mine_about)
    RelativeLayout mineAbout;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.mine_account_phone)
    TextView mineAccountPhone;
    /**
     * Inflated only once and reused by later onCreateView calls, so switching tabs keeps the same
     * view tree.
     */
    private View mView;

    /**
     * Set by the first onCreateView. setUserVisibleHint can be called before any view exists, so
     * this flag holds off the balance query until then.
     */
    private boolean isPrepared = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // A reused view may still be attached to its former parent, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null)
            parent.removeView(mView);
        ButterKnife.bind(this, mView);
        // Matched by the unregister in onDestroyView, so each view lifetime has exactly one
        // registration.
        EventBus.getDefault().register(this);
        isPrepared = true;
        onService();
        return mView;
    }

    @Override
    public void onService() {
        mineAccountPhone.setText(PreferencesUtil.getString("loginname"));
        // GlobalData.balance is shown exactly as stored, after a fixed label and a yen sign.
        accountBalance.setText("余额¥ " + GlobalData.balance);
    }

    @OnClick({R.id.mine_account, R.id.mine_suggest, R.id.mine_about})
    void Onclick(View v) {
        // The clicked view's id selects which activity to start; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.mine_account:
                Intent intent1 = new Intent(getActivity(), AccountSafeActivity.class);
                startActivity(intent1);
                break;
            case R.id.mine_suggest:
                Intent intent2 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent2);
                break;
            case R.id.mine_about:
                Intent intent3 = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "query_balance_event")
    public void refreshBalance(String balance) {
        // Replaces the label with the balance carried by the event, using the same prefix as
        // onService.
        accountBalance.setText("余额¥ " + balance);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onCreateView, isPrepared is false, so a visibility change sends no
        // query.
        if (isPrepared && isVisibleToUser) {
            BusinessHelper.queryBalance();
        }
    }

}
