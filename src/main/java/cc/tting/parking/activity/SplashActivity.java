/*
 * Shows the splash layout for two seconds, then opens the login or the home screen and closes
 * itself. The choice depends on whether a session id is stored. On the first launch of each app
 * version, the stored session id is cleared and that version's first-install flag is set to false,
 * so that launch always goes to login.
 */
package cc.tting.parking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cc.tting.parking.R;
import cc.tting.parking.common.RequestParams;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // A Handler created with no arguments uses the calling thread's looper, here the main
        // thread, so handleSession runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleSession();
                // Finishing right after starting the next screen takes the splash off the back
                // stack, so Back does not return to it.
                finish();
            }
        }, 2000);
    }

    private void handleSession(){
        String  value = "";
        // The key joins isfirstInstall with the current version, so each new version reads the
        // default true once until the flag below is written.
        boolean isFirst = PreferencesUtil.getBoolean("isfirstInstall"+PhoneInfoUtil.getVersion(this),true);
        // The first launch of an installed version starts without a stored session
        if (isFirst){
            PreferencesUtil.putString("sessionid","");
            PreferencesUtil.putBoolean("isfirstInstall"+PhoneInfoUtil.getVersion(this),false);
        }else{
            value = PreferencesUtil.getString("sessionid","");
        }

        Intent intent;
        // value stays empty on a first launch, and the read default is empty when no session was
        // saved, so both cases start LoginActivity.
        if(CommonUtil.isEmpty(value)){
            intent = new Intent(this, LoginActivity.class);
        }else{
             intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
    }

    private void sessionLoginRequest() {
        RequestParams params = RequestParams.getInstance()
                .method("sessionlogin")
                .addUserNameAndSessionId();
        LogUtil.e(params.toString());
        HttpUtils.getAsyn(params.build(), new GsonCallback(SplashActivity.this,true,false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

            }

        });
    }
}
