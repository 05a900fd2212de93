/*
 * Shows an image verification code for the number passed in the phone extra and, once the typed
 * code matches, requests a registration phone code for that number. requestGetCode fetches the
 * image together with a vcode value cut from a cookie string. Tapping the image fetches a new one,
 * and the image is unclickable while a fetch is pending. requestSendCode checks the phone, the
 * input and the match, sends getphonecode, then posts get_phone_code on EventBus and closes.
 */
package cc.tting.parking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.R;
import cc.tting.parking.common.Constants;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.percent.PercentFrameLayout;
import cc.tting.parking.view.RoundedImageView;
import cc.tting.parking.view.loading.AVLoadingIndicatorView;

import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.ResCallback;
import com.squareup.okhttp.Request;

import org.simple.eventbus.EventBus;

public class ImgAuthActivity extends AppCompatActivity {


    @Bind(R.id.close_auth_code)
    PercentFrameLayout closeAuthCode;
    @Bind(R.id.auth_code_text)
    EditText authCodeText;
    @Bind(R.id.auth_code_image)
    RoundedImageView authCodeImage;
    @Bind(R.id.loading_auth_code)
    AVLoadingIndicatorView loadingAuthCode;
    @Bind(R.id.auth_code_sure)
    TextView authCodeSure;

    String phone;
    /**
     * Set only by a successful image fetch; until then it is null and the match check in
     * requestSendCode fails.
     */
    String vcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_auth);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        // The image stays unclickable until the first fetch succeeds or fails, so fetches cannot
        // overlap.
        authCodeImage.setClickable(false);
        requestGetCode();


    }

    private void requestGetCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.AUTHCODEURL);
        sb.append("?t=");
        // The millisecond timestamp makes every request URL distinct, so each tap asks for a fresh
        // image.
        sb.append(System.currentTimeMillis());


        HttpUtils.getAsyn(sb.toString(), new ResCallback() {
            @Override
            public void onError(Request request, Exception e) {
                loadingAuthCode.setVisibility(View.GONE);
                authCodeImage.setClickable(true);
            }

            @Override
            public void onResponse(String response, Object tag) {
                authCodeImage.setClickable(true);
                loadingAuthCode.setVisibility(View.GONE);

                // Skips as many characters as the prefix has, without checking them, and stops at
                // the last ';'. E.g. "tting_vcodestr=ab12; path=/" yields "ab12". A response with
                // no ';' after the prefix throws.
                vcode = response.substring("tting_vcodestr=".length(), response.lastIndexOf(";"));

                LogUtil.e("cookie的值为：" + vcode);

                // The callback's tag is cast to Bitmap and shown as the code image.
                authCodeImage.setImageBitmap((Bitmap) tag);


            }
        }, "cookie");

    }


    private void requestSendCode() {

        // An invalid phone makes the method return silently, with no message.
        if (CommonUtil.isMobile(phone)) {

            if (ViewUtil.isEmpty(authCodeText)) {
                ToastUtil.showToast(this, "请输入图片验证码");
                return;
            }

            // The typed code is compared locally and case-sensitively with vcode before any
            // request is sent.
            if (!ViewUtil.getText(authCodeText).equals(vcode)) {
                ToastUtil.showToast(this, "验证码不正确，请重新输入");
                return;
            }


            RequestParams url = RequestParams.getInstance()
                    .method("getphonecode")
                    .add("username", phone)
                    .add("type", Constants.PHONECODE_REGISTER)
                    .add("vcode", vcode)
                    .add("vcodestr", ViewUtil.getText(authCodeText));

            HttpUtils.getAsyn(url.build(), new GsonCallback(this) {
                @Override
                public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                    // Subscribers tagged get_phone_code learn that the code was sent before this
                    // screen closes.
                    EventBus.getDefault().post("发送注册验证码", "get_phone_code");
                    ImgAuthActivity.this.finish();
                }
            });
        }

    }


    @OnClick({R.id.close_auth_code, R.id.auth_code_image, R.id.auth_code_sure})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.close_auth_code:
                finish();
                break;
            case R.id.auth_code_image:
                // Same guard as in onCreate: the image is disabled and the indicator shown until
                // the new fetch returns.
                authCodeImage.setClickable(false);
                loadingAuthCode.setVisibility(View.VISIBLE);
                requestGetCode();
                break;
            case R.id.auth_code_sure:
                requestSendCode();
                break;
        }
    }
}
