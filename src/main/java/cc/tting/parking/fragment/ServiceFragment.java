/*
 * Service tab that shows a menu of rows. Clicks open parking space search, parking records,
 * account records or the message centre, or open the phone dialer with a fixed number. The root
 * view is inflated once and reused each time the view is recreated. Fields are bound to it on
 * every onCreateView and unbound in onDestroyView. The invoice and help rows are bound but not
 * wired to clicks.
 */
package cc.tting.parking.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseFragment;
import cc.tting.parking.R;
import cc.tting.parking.activity.AccountRecordActivity;
import cc.tting.parking.activity.InformationActivity;
import cc.tting.parking.activity.ParkingRecordActivity;
import cc.tting.parking.activity.ParkingSpaceSearchActivity;

public class ServiceFragment extends BaseFragment {
    /**
     * Caches the inflated layout across onCreateView calls, so the same view tree and its state
     * are returned each time.
     */
    private View mView;
    @Bind(R.id.service_go_parkingspace)
    RelativeLayout serviceGoParkingspace;//获取车位
    @Bind(R.id.service_go_parkingrecord)
    RelativeLayout serviceGoParkingrecord;//停车记录
    @Bind(R.id.service_go_accountrecord)
    RelativeLayout serviceGoAccountrecord;//账单
    @Bind(R.id.service_go_invoice)
    RelativeLayout serviceGoInvoice;//发票申请
    @Bind(R.id.service_go_servicephone)
    RelativeLayout serviceGoServicephone;//客服电话
    @Bind(R.id.service_go_help)
    RelativeLayout serviceGoHelp;//帮助
    @Bind(R.id.service_go_information)
    RelativeLayout serviceGoInformation;//消息中心

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to
            // container itself.
            mView = inflater.inflate(R.layout.fragment_service, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        // Binding runs on every call, including for the cached view, because onDestroyView unbinds
        // and nulls the row fields.
        ButterKnife.bind(this, mView);
        // onService is a hook declared by BaseFragment. It is called after binding so the fields
        // are already set, and it does nothing here.
        onService();
        return mView;
    }

    @Override
    public void onService() {

    }

    /**
     * Only these five ids reach this method. The invoice and help rows are left out, so tapping
     * them does nothing.
     */
    @OnClick({R.id.service_go_parkingspace, R.id.service_go_parkingrecord, R.id.service_go_accountrecord
            , R.id.service_go_servicephone, R.id.service_go_information})
    void Onclick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.service_go_parkingspace://车位管理
                intent = new Intent(getActivity(), ParkingSpaceSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.service_go_parkingrecord:
                intent = new Intent(getActivity(), ParkingRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.service_go_accountrecord://消费记录
                intent = new Intent(getActivity(), AccountRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.service_go_servicephone:
                // ACTION_DIAL only opens the dialer with the number filled in. The user must press
                // call, so no call permission is needed.
                Intent call = new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:0000-55500 0000")
                );
                startActivity(call);
                break;
            case R.id.service_go_information://消息中心
                intent = new Intent(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super. The fields stay null until the next onCreateView binds again, while
        // mView itself is kept for reuse.
        ButterKnife.unbind(this);
    }
}
