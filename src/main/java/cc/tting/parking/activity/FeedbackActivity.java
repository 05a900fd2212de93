/*
 * Feedback screen. Tapping submit checks that the text field is not empty, then sends its text as
 * a "suggest" request built with build2. The screen closes only when that request succeeds.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.common.RequestParams;
import cc.tting.parking.view.SnackbarUtil;

import com.google.gson.JsonObject;
import com.gt.utils.LogUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;

public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.sure_parking_btn)
    Button sureParkingBtn;
    @Bind(R.id.feedback_content)
    EditText feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_feedback, this, true);
        ButterKnife.bind(this);
        setTitle("意见反馈");
    }

    @OnClick(R.id.sure_parking_btn)
    void Onclick(View view) {
        // Empty input shows a snackbar on the text field and sends nothing.
        if (ViewUtil.isEmpty(feedbackContent)) {
            SnackbarUtil.info(feedbackContent, "意见内容不能为空");
        }else {
            requestSubmitSuggest();
        }

    }

    private void requestSubmitSuggest() {
        RequestParams requestParams = RequestParams.getInstance().method("suggest")
                .add("info", ViewUtil.getText(feedbackContent));
        LogUtil.e(requestParams.toString());
        // The request URL comes from build2, not the build used by the other screens. finish() is
        // called only in onSuccess, so if onSuccess does not run, the typed text stays on screen.
        HttpUtils.getAsyn(requestParams.build2(), new GsonCallback(this) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
               finish();
            }
        });
    }
}
