/*
 * Runs the app's main screen. afterInject places a MainFragment in contentContainer and starts a
 * banner ad in banner_container unless Utils.isDuringSpecificTime, given the stored preferences
 * and the feed_list_banner key, returns true. The banner reloads after failed loads up to a cap
 * and is destroyed with the activity. The back key goes first to the child fragment that
 * MainFragment exposes through getCFragment, and the activity finishes only when that fragment
 * does not handle it. Data is a two-string Parcelable carrying a link and a title.
 */
package com.belvara.yedfeng.cpu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.belvara.yedfeng.R;
import com.belvara.yedfeng.cpu.fragment.MainFragment;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.Utils;

public class MainActivity extends BaseActivity{

    private RelativeLayout mContainer;

    /**
     * Builds an explicit intent with no extras.
     */
    public static Intent makeIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static class Data implements Parcelable {

        /**
         * Android's Parcelable machinery finds this public static field by name to rebuild Data
         * objects from a Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        private String linkUrl;
        private String title;

        /**
         * Reads in the same order writeToParcel writes, linkUrl then title; changing one order
         * without the other swaps the two values.
         */
        protected Data(Parcel in) {
            linkUrl = in.readString();
            title = in.readString();
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            // 0 means the flattened data holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(linkUrl);
            dest.writeString(title);
        }
    }

    @Override
    protected void afterInject() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The container exists here because BaseActivity calls afterInject only after
        // setContentView; onKeyDown later finds the fragment by this same id.
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(R.id.contentContainer, MainFragment.newInstance());
        transaction.commit();

        // ad
        spUtil = new SPUtil(this, "nightlight");
        // spUtil is created on the line above because this check is passed it together with the
        // feed_list_banner key.
        if (!Utils.isDuringSpecificTime(spUtil, "feed_list_banner")) {
            showAd();
        }
    }

    /**
     * Set only by showAd, so it stays null when the ad is skipped, which onDestroy checks.
     */
    private UnifiedBannerView banner = null;
    /**
     * Counts consecutive failed loads since the last successful one.
     */
    private int noAdCount = 0;
    private SPUtil spUtil = null;

    /**
     * 将广告条加入到容器中
     */
    private void showAd() {
        RelativeLayout container = findViewById(R.id.banner_container);
        banner = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", "YOUR_GDT_FEED_LIST_BANNER_POS_ID",
                new UnifiedBannerADListener() {

                    @Override
                    public void onNoAD(AdError adError) {
                        // Reloads until the count passes 30: failure 30 still reloads and failure
                        // 31 stops, so a run of failures makes at most 31 requests, the first plus
                        // 30 retries.
                        noAdCount += 1;
                        if (noAdCount <= 30) {
                            banner.loadAD();
                        }
                    }

                    @Override
                    public void onADReceive() {
                        // A success resets the count, so the 30-retry limit applies to each
                        // separate run of failures.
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
        // The view is attached right after the request is made, and the ad appears in it once data
        // arrives.
        container.addView(banner, lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.i("keytrace", "onKeyDown is KeyEvent.KEYCODE_BACK");

                // myOnKeyDown returning true means the child fragment consumed the back key, so
                // the activity stays open.
                boolean bres = ((MainFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentContainer))
                        .getCFragment()
                        .myOnKeyDown(keyCode);
                if (!bres) {
                    Log.i("keytrace", "normal finish");
                    finish();
                }

                // The back key is reported as handled in both branches, so the default back
                // handling never also runs.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return true;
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
        return R.layout.activity_main;
    }
}
