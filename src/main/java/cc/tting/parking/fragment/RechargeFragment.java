/*
 * Shows the wallet balance and opens the recharge or recharge-record screens from three rows.
 * onCreateView binds views, registers for events, marks the fragment prepared and fills the
 * balance from GlobalData. Later balance values arrive through the query_balance_event subscriber,
 * and becoming visible after preparation calls BusinessHelper.queryBalance. onDestroyView undoes
 * the registration and binding.
 */
package cc.tting.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.activity.ReChargeActivity;
import cc.tting.parking.activity.RechargeRecordActivity;
import cc.tting.parking.common.BusinessHelper;
import cc.tting.parking.common.GlobalData;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 钱包页面
 */

public class RechargeFragment extends BaseFragment {
    @Bind(R.id.recharge_self)
    LinearLayout rechargeSelf;
    @Bind(R.id.recharge_friend)
    LinearLayout rechargeFriend;
    @Bind(R.id.recharge_record)
    LinearLayout rechargeRecord;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    private View mView;
    /**
     * Set once the view has been created, so setUserVisibleHint skips the balance query when the
     * hint arrives before onCreateView.
     */
    private boolean isPrepared = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_recharge, container, false);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        isPrepared = true;
        onService();
        return mView;
    }

    @Override
    public void onService() {
        accountBalance.setText(GlobalData.balance);
    }

    /**
     * 三个点击事件对应的
     * 点击事件回调
     */
    @OnClick({R.id.recharge_self, R.id.recharge_friend, R.id.recharge_record})
    void Onclick(View view) {
        // One handler serves all three rows: the id of the tapped view selects the screen to open,
        // and any other id does nothing.
        switch (view.getId()) {
            //为自己充值
            case R.id.recharge_self:
                Intent intent = new Intent(getActivity(), ReChargeActivity.class);
                // Only the self recharge passes is_slef_recharge as true; the friend row starts
                // the same activity with no extra.
                intent.putExtra("is_slef_recharge", true);
                startActivity(intent);
                break;
            //为好友充值
            case R.id.recharge_friend:
                Intent intent2 = new Intent(getActivity(), ReChargeActivity.class);
                startActivity(intent2);
                break;
            //充值记录
            case R.id.recharge_record:
                Intent intent3 = new Intent(getActivity(), RechargeRecordActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * The tag must match the poster.
     */
    @Subscriber(tag = "query_balance_event")
    public void refreshBalance(String balance) {
        // Writes to the bound text view directly, so this relies on registration being removed in
        // onDestroyView before the views are unbound.
        accountBalance.setText(balance);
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
        // Both conditions are needed, because the visibility hint alone could arrive before
        // onCreateView has bound any views.
        if (isPrepared && isVisibleToUser) {
            BusinessHelper.queryBalance();
        }
    }
}
