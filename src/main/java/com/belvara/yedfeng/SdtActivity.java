/*
 * Full-screen page that toggles the device flash from one image button and shows a bottom express
 * banner ad. onCreate reads screen metrics and builds the ad loader, switches the flash on if the
 * stored auto-open flag is set, and requests a banner unless Utils reports that the current time
 * falls in the blocked window for this slot. A loaded ad is rendered into the hidden bottom
 * container, which becomes visible on load. A dislike hides the container and schedules a reload
 * after thirty seconds through the shared handler and runnable. finish turns the flash off and
 * releases the camera held by Utils, and onDestroy frees the ads and any pending reload.
 */
package com.belvara.yedfeng;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.belvara.yedfeng.csj.DislikeDialog;
import com.belvara.yedfeng.csj.TTAdManagerHolder;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.StatusBarUtils;
import com.belvara.yedfeng.utils.Utils;

import java.util.List;

public class SdtActivity extends AppCompatActivity {
    /**
     * Tracks whether the flash is on as far as this page knows; a tap flips it only after
     * Utils.changeFlashLight reports success, and finish reads it to decide whether to switch the
     * flash off.
     */
    boolean isOpen = false;
    // 底部banner
    private UnifiedBannerView banner = null;
    /**
     * Count of consecutive failed loads, shared by both ad paths; a successful load resets it to
     * 0, and the express-ad error path stops retrying once it passes 1.
     */
    private int noAdCount = 0;
    private RelativeLayout mContainer;
    /**
     * 记录加载ad的时间
     */
    private long startTime = 0;
    /**
     * 下载进行中的提示是否已经显示
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Filled by initTTSDKConfig; screenWidthDp is the width sent with every banner request, so
     * that method must run before loadExpressAd.
     */
    int screenWidthDp, screenWidth;
    float density;
    ImageView backIv, sdtIv;
    TTAdNative mTTAdNative;
    /**
     * The one express ad currently held; a newer load destroys it before replacing it, and
     * onDestroy destroys whatever is left.
     */
    private TTNativeExpressAd mTTAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sdt);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
        SPUtil sp = new SPUtil(SdtActivity.this, "night_light");

        mContainer = findViewById(R.id.my_bottom_ad_container);
        // Kept hidden until an ad actually loads, so no empty strip shows when loading fails or is
        // skipped.
        mContainer.setVisibility(View.GONE);
        // Must come before the ad request below, which needs mTTAdNative and screenWidthDp.
        initTTSDKConfig();

        backIv = findViewById(R.id.sdt_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sdtIv = findViewById(R.id.sdt_iv);
        // The stored auto-open setting, which the settings page toggles, switches the flash on as
        // soon as this page opens.
        if (sp.isSdtOpen()) {
            Utils.changeFlashLight(getApplicationContext(), true);
            sdtIv.setImageResource(R.drawable.open);
            isOpen = true;
        }
        sdtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and isOpen change only when the call returns true, so a failed attempt
                // leaves both as they were and shows a toast instead.
                if (!isOpen) {
                    if (Utils.changeFlashLight(getApplicationContext(), true)) {
                        sdtIv.setImageResource(R.drawable.open);
                        isOpen = true;
                    } else {
                        Utils.popShortShow(SdtActivity.this, "闪光灯打开失败了哦！");
                    }
                } else {
                    if (Utils.changeFlashLight(getApplicationContext(), false)) {
                        sdtIv.setImageResource(R.drawable.close);
                        isOpen = false;
                    } else {
                        Utils.popShortShow(SdtActivity.this, "闪光灯关闭失败了哦！");
                    }
                }
            }
        });

        // 如果不在屏蔽广告时间段内，才显示广告
        if (!Utils.isDuringSpecificTime(sp, "sdt_bottom_banner")) {
            // Width in dp comes from initTTSDKConfig; the height is 60 dp.
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isOpen) {
            Utils.changeFlashLight(getApplicationContext(), false);
        }
        // The camera object lives in Utils, so it is released there and the shared reference is
        // cleared; a second finish then finds null and skips this step.
        if (Utils.getCameraObj() != null) {
            Utils.getCameraObj().release(); // 释放
            Utils.setNull();
        }
    }

    /**
     * 优量汇Banner广告
     */
    private void showBannerAd() {
        // 创建广告View
        banner = new UnifiedBannerView(this, "YOUR_GDT_BANNER_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                noAdCount++;
                if (noAdCount <= 30) {
                    banner.loadAD();
                }
            }

            @Override
            public void onADReceive() {
                noAdCount = 0;
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {

            }
        });
        banner.loadAD();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContainer.addView(banner, params);
    }

    ///////////////////////////////////////////// 穿山甲相关广告 start ///////////////////////////////////////////
    private void initTTSDKConfig() {
        // Converts the pixel width to dp for the ad size request. For example, 1080 px at density
        // 3.0 gives 360 dp, and the int cast drops any fraction.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
        screenWidthDp = (int)(screenWidth / density);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(SdtActivity.this);
    }

    /**
     * 加载Banner广告
     *
     * @param codeId   广告代码位ID
     * @param expressViewWidth  广告宽
     * @param expressViewHeight 广告高
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any previous ad view before the request, so a retry or timed reload starts from
        // an empty container.
        mContainer.removeAllViews();
        //穿山甲广告位id
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mContainer.removeAllViews();
                // Retries with the same size while the count is 0 or 1. The first error makes it 1
                // and reloads, the second makes it 2 and reloads, and the third finds 2 and stops,
                // so at most two retries follow the first failure.
                if (noAdCount <= 1) {
                    noAdCount++;
                    loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result counts as neither success nor failure, and the container stays
                // as it was.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                noAdCount = 0;
                mContainer.setVisibility(View.VISIBLE); // 加载成功，设置可见
                mContainer.setBackgroundColor(getResources().getColor(R.color.white));
                mContainer.setAlpha(1);
                // Only one ad is kept, so the previous one is destroyed before the new one takes
                // its place.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30 * 1000 ms gives thirty seconds between carousel slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render so that onRenderSuccess is in place when the
                // rendered view arrives.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * 绑定广告交互监听
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // The rendered view replaces anything already in the container; this is the only place
            // an express ad view is added.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mContainer.removeAllViews();
                mContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * bindAdListener passes false, so the default dislike popup is attached below. The custom
     * branch returns early when the ad offers no filter words, because the dialog would have
     * nothing to list.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            // 使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // 用户选择不喜欢原因后，移除广告展示
                    mContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(SdtActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Choosing a reason hides the container completely (alpha 0 and GONE) and posts the
            // reload runnable after 30000 ms; the success path of loadExpressAd later restores
            // visibility and alpha 1.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // 用户选择不喜欢原因后，移除广告展示
                mContainer.removeAllViews();
                mContainer.setAlpha(0);
                mContainer.setVisibility(View.GONE);
                handler = new Handler();
                handler.postDelayed(runnable, 30000); // 三十秒后重新加载广告
            }
            @Override
            public void onCancel() {
            }
        });
    }
    ///////////////////////////////////////////// 穿山甲相关广告 end ///////////////////////////////////////////
    Handler handler = null;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reloads after a dislike with the same width and 60 dp height as the first request;
            // because it goes through loadExpressAd, failures retry under the same count rule.
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    };

    @Override
    protected void onDestroy() {
        // Destroys the ads and removes the pending reload so the delayed runnable does not touch
        // the container of a destroyed page.
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        //停止Handler
        if (handler != null){
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
    /**
     * Single source of the banner slot ID, used by the initial load, the error retries and the
     * timed reload.
     */
    private String getCsjBannerId(){
        return "YOUR_CSJ_BANNER_ID";
    }
}
