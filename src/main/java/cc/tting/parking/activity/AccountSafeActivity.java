/*
 * Account security screen with four tappable entries. Three open the login-password, pay-password
 * and forgot-pay-password screens. Exit signs out locally: it posts an event tagged
 * "exit_account", clears the stored session id, opens the login screen and closes this one.
 * exitRequest does the same local steps, but only after the server accepts a logout request.
 */
package cc.tting.parking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.RequestParams;

import com.google.gson.JsonObject;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

import org.simple.eventbus.EventBus;

public class AccountSafeActivity extends BaseActivity {
    @Bind(R.id.account_update_passwd)
    RelativeLayout accountUpdatePasswd;
    @Bind(R.id.account_pay_passwd)
    RelativeLayout accountPayPasswd;
    @Bind(R.id.account_forget_pay_passwd)
    RelativeLayout accountForgetPayPasswd;
    @Bind(R.id.exit_account_btn)
    Button exitAccountBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_account_safe,this,true);
        ButterKnife.bind(this);
        setTitle("账号安全");
    }
    @OnClick({R.id.account_update_passwd, R.id.account_pay_passwd, R.id.account_forget_pay_passwd, R.id.exit_account_btn})
    void Onclick(View view){
        // One handler serves all four bound views. The view id chooses the action; an id outside
        // the four cases does nothing.
        switch (view.getId()){
            case R.id.account_update_passwd:
                Intent updatePasswdIntent=new Intent(this, UpdateLoginPasswdActivity.class);
                startActivity(updatePasswdIntent);
                break;
            case R.id.account_pay_passwd:
                Intent payPasswdIntent=new Intent(this, UpdatePayPasswdActivity.class);
                startActivity(payPasswdIntent);
                break;
            case R.id.account_forget_pay_passwd:
                Intent forgetPayPasswdIntent=new Intent(this, ForgetPayPasswdActivity.class);
                startActivity(forgetPayPasswdIntent);
                break;
            // The event goes out before the session id is cleared and before the login screen
            // opens. finish() then removes this screen from the back stack.
            case R.id.exit_account_btn:
                EventBus.getDefault().post("退出账号","exit_account");
                PreferencesUtil.putString("sessionid","");
                Intent intent=new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }
    /**
     * Sends a logout request with the username and session id. The local sign-out steps run only
     * in onSuccess, so the user stays signed in unless that success callback runs.
     */
    private void exitRequest(){
        RequestParams requestParams=RequestParams.getInstance().method("logout").addUserNameAndSessionId();
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build(), new GsonCallback(this){
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                EventBus.getDefault().post("退出账号","exit_account");
                PreferencesUtil.putString("sessionid","");
                Intent intent=new Intent(AccountSafeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
