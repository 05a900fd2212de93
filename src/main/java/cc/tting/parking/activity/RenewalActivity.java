/*
 * Renewal screen that shows a ParkingOneFragment inside renewal_layout and closes itself when a
 * RENEWALSUCCESS event arrives. The activity sets GlobalData.isCanInputNo to false in onCreate and
 * back to true in onDestroy.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.GlobalData;
import cc.tting.parking.fragment.ParkingOneFragment;

import com.gt.utils.LogUtil;

import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RenewalActivity extends BaseActivity {

    public static final String RENEWALSUCCESS="renewal_success";

    @Bind(R.id.renewal_layout)
    FrameLayout renewalLayout;

    private ParkingOneFragment parkingOneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_renewal,this,true);
        EventBus.getDefault().register(this);
        // Stays false for this activity's lifetime until onDestroy sets it back to true.
        GlobalData.isCanInputNo=false;
        setTitle("续费");
        FragmentTransaction  fragmentTransaction= getSupportFragmentManager().beginTransaction();
        parkingOneFragment=new ParkingOneFragment();
        // replace puts the new fragment in place of anything already shown in the container.
        fragmentTransaction.replace(R.id.renewal_layout,parkingOneFragment);
        fragmentTransaction.commit();
    }

    @Subscriber(tag = RENEWALSUCCESS)
    public void renewalSuccess(String endTime){
        LogUtil.e("收到事件1"+(new Date().toString()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalData.isCanInputNo=true;
    }
}
