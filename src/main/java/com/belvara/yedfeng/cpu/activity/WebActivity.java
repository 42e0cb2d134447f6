/*
 * Shows one web page whose address comes from the url extra set by makeIntent, with JavaScript,
 * DOM storage and zoom enabled. A rotating loader runs until the first page finishes, after which
 * a progress bar reports later loads. Links with an http or https scheme open in the same WebView,
 * and back steps through its history before leaving. A banner ad works as on the main screen: it
 * is shown unless Utils.isDuringSpecificTime returns true for the feed_detail_banner key, retries
 * failed loads up to a cap and is destroyed in onDestroy.
 */
package com.belvara.yedfeng.cpu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.belvara.yedfeng.R;
import com.belvara.yedfeng.cpu.view.RotateLoading;
import com.belvara.yedfeng.cpu.view.WebProgressView;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.Utils;

@SuppressLint("NewApi")
public class WebActivity extends BaseActivity {

    WebView webView;
    RotateLoading loadingView;
    WebProgressView progressView;
    ImageView backImageView;

    public static Intent makeIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // afterInject reads the address back under this same url key.
        intent.putExtra("url", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void afterInject() {
        // The lookups work because BaseActivity has already set the activity_web layout before
        // calling afterInject.
        webView = findViewById(R.id.webView);
        loadingView = findViewById(R.id.loadView);
        progressView = findViewById(R.id.progressView);
        backImageView = findViewById(R.id.backButton);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is released before finishing and the field is nulled, which
                // onBackPressed also checks, so the view is never destroyed twice.
                if (null != webView) {
                    webView.destroy();
                    webView = null;
                }
                finish();
            }
        });

        // The spinner keeps running until onPageFinished stops and hides it.
        loadingView.start();
        webView.loadUrl(getIntent().getStringExtra("url"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setDisplayZoomControls(false);
        webView.setInitialScale(1);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Lower-casing lets HTTP or Https match too; https addresses also start with http.
                if (url.toLowerCase().startsWith("http")) {
                    webView.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own: http
                // and https links are reloaded here, and links with any other scheme, such as
                // tel:, load nothing.
                return true;
            }

            // Runs for every finished page; after the first one the spinner is INVISIBLE, which
            // lets onProgressChanged start showing the bar.
            public void onPageFinished(WebView view, String url) {
                loadingView.stop();
                loadingView.setVisibility(View.INVISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress shows only once the spinner is hidden, so the two indicators never
                // appear together and updates during the first load are ignored.
                if (loadingView.getVisibility() != View.VISIBLE) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setProgress(newProgress);
                }
            }
        });
        spUtil = new SPUtil(this, "nightlight");
        // Same check as the main screen but under its own key, feed_detail_banner.
        if (!Utils.isDuringSpecificTime(spUtil, "feed_detail_banner")) {
            showAd();
        }

    }

    /**
     * Stays null if showAd was skipped; onDestroy checks this.
     */
    private UnifiedBannerView banner = null;
    private RelativeLayout mContainer;
    private int noAdCount = 0;
    private SPUtil spUtil = null;

    private void showAd() {
        RelativeLayout container = findViewById(R.id.banner_container);
        banner = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_FEED_DETAIL_BANNER_POS_ID",
                new UnifiedBannerADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        // Same limit as the main screen: the 31st failure in a row stops
                        // reloading, which gives at most 31 requests per run of failures, and
                        // onADReceive resets the count.
                        noAdCount += 1;
                        if (noAdCount <= 30) {
                            banner.loadAD();
                        }
                    }

                    @Override
                    public void onADReceive() {
                        noAdCount = 0;
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }
                });

        /* 发起广告请求，收到广告数据后会展示数据    */
        banner.loadAD();
        /** 将广告条加入到容器中 */
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(banner, lp);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first; only when none is left does the activity
        // release the WebView and fall back to the default back action, which finishes it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (null != webView) {
                webView.destroy();
                webView = null;
            }
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Skipped when showAd never ran and banner is still null.
            banner.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
