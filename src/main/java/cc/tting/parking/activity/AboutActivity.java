/*
 * Shows the about screen with its title and a label built from the app's version, for example
 * "版本号,V" followed by the version string.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;

import com.gt.utils.PhoneInfoUtil;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.version_id)
    TextView versionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_about,this,true);
        // Binding comes after init, which is given the layout, so that versionId refers to a view
        // that exists.
        ButterKnife.bind(this);

        versionId.setText("版本号,V"+ PhoneInfoUtil.getVersion(this));


        setTitle("关于我们");
    }
}
