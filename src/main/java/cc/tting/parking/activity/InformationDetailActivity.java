/*
 * Shows one news item by loading the URL from the H5Url extra into a WebView. JavaScript is on,
 * the cache is preferred over the network and links stay inside the same view. A loading dialog is
 * shown until progress reaches 100.
 */
package cc.tting.parking.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cc.tting.parking.BaseActivity;
import cc.tting.parking.R;
import cc.tting.parking.view.dialog.LoadDialog;

public class InformationDetailActivity extends BaseActivity {


    @Bind(R.id.detail_webView)
    WebView detailWebView;

    private String url;

    private LoadDialog loadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_information_detail, this, true);
        setTitle("资讯详情");

        loadDialog = new LoadDialog(this);

        url = getIntent().getStringExtra("H5Url");

        detailWebView.loadUrl(url);


        WebSettings settings = detailWebView.getSettings();

        //开启javascript的支持
        settings.setJavaScriptEnabled(true);
        // 可以使用缓存加载网页
        detailWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //链接在当前WebView中打开
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView, and returning true stops the system from
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });


        detailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // show is called on each progress update below 100, and the dialog is dismissed
                // when a load reaches 100.
                if (newProgress == 100) {

                    loadDialog.dismiss();
                } else {
                    loadDialog.show();
                }


            }
        });

    }

}
