/*
 * Runs a full-screen light screen: a tappable background that is one of seven solid colours, one
 * of 43 bundled images or a picture from local storage, plus a flashlight toggle, a brightness
 * slider and a countdown that finishes the activity when it runs out. The chosen background is
 * stored through SPUtil as one integer code: 1–7 for solid colours with 7 as white, 101–143 for
 * bundled images and 201 for a local picture path. onCreate replays that code, and the colour
 * swatches and onActivityResult rewrite it. The flag bgIsWhite comes from that choice and decides
 * which icon set updateNzIcon draws, so each background change sets it before updateNzIcon runs. A
 * banner is requested through TTAdNative once the screen width is known; it falls back to a
 * UnifiedBannerView and reloads 30 seconds after a dismissal, and both ad paths share the failure
 * counter noAdCount.
 */
package com.belvara.yedfeng;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
import com.belvara.yedfeng.cpu.activity.MainActivity;
import com.belvara.yedfeng.csj.DislikeDialog;
import com.belvara.yedfeng.csj.TTAdManagerHolder;
import com.belvara.yedfeng.utils.AlertDialog;
import com.belvara.yedfeng.utils.MyChronometer;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.StatusBarUtils;
import com.belvara.yedfeng.utils.Utils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class AppMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Root view whose background shows the chosen colour or picture; a tap on it hides or restores
     * every control drawn over it.
     */
    RelativeLayout colorRelativeLayout;
    Resources resources = null;
    /**
     * Countdown display; initJsq looks it up again and gives it a fresh tick listener on every
     * create and resume.
     */
    private MyChronometer chronometerTv = null;
    /**
     * The seven colour swatches; setBubbleShow shows or hides all of them together, and they are
     * only brought back over solid-colour backgrounds.
     */
    ImageView whiteIv, greenIv, darkorchidIv, dark_redIv, yellowIv, blueIv, lavenderIv;
    private ImageView nzIv = null;
    private ImageView tpIv = null;
    private ImageView sdtIv = null;
    private ImageView settingIv = null;
    private ImageView kandianIv = null;
    /**
     * Settings store opened under the name night_light; it holds the background code, local
     * picture path, brightness, countdown target and flashlight state that this screen reads back
     * on each launch.
     */
    SPUtil spUtil = null;
    SeekBar exposure_bar;
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press that did not exit; it stays 0 until the first press, so the
     * first press can never exit.
     */
    private long mBackPressed;
    /**
     * Remaining countdown seconds; the tick listener shows the value and then decrements it once
     * per tick.
     */
    int timeDiffInt = 0;
    /**
     * True when the background is light, which selects the coloured icon set; onCreate and
     * onActivityResult reset it to true and only some backgrounds set it false.
     */
    boolean bgIsWhite = true;
    /**
     * True while a background tap has hidden the controls; initJsq and updateNzIcon check it so a
     * resume or a countdown refresh does not bring hidden views back.
     */
    boolean iconDisappeared = false;

    /**
     * Banner host; it stays GONE until an ad loads or the fallback banner is started.
     */
    private RelativeLayout mContainer;
    /**
     * Screen metrics are filled by initTTSDKConfig and screenWidthDp becomes the requested ad
     * width.
     */
    float density;//获取手机像素密度
    int screenWidth;//获取手机屏幕宽度
    int screenWidthDp;
    /**
     * Failure counter shared by both ad paths: TTAdNative errors fall back only while it is at
     * most 1, the fallback banner retries while it is at most 30, and a successful load from
     * either path resets it to 0.
     */
    private int noAdCount = 0;


    /**
     * Becomes true on the first download-progress callback of a download-type ad.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Loader created in initTTSDKConfig; it must exist before loadExpressAd runs, or the request
     * call would hit a null reference.
     */
    TTAdNative mTTAdNative;
    /**
     * Banner that is currently shown; it is destroyed when a newer one arrives and again in
     * onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Created only when the user dismisses an ad; it stays null otherwise, which is why onDestroy
     * checks it before removing the pending reload.
     */
    Handler handler = null;
    /**
     * Reloads a banner at the full screen width in dp and 60 dp high; it is posted 30 seconds
     * after the user dismisses an ad.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    };


    /**
     * Builds the screen in a fixed order: window flags and layout, ad loader setup, view lookups
     * and listeners, saved brightness, the saved background and finally the banner request; later
     * steps read fields that earlier steps fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature has to happen before setContentView, which is why it
        // comes ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Keeps the display awake for as long as this window is visible, since the screen is used
        // as a light.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main_main);
        spUtil = new SPUtil(this, "night_light");
        mContainer = findViewById(R.id.banner_container_main);
        // The banner area starts GONE so it takes no space until an ad actually arrives.
        mContainer.setVisibility(View.GONE);
        // Must run before loadExpressAd at the end of onCreate and before the delayed reload,
        // because it sets screenWidthDp and creates mTTAdNative.
        initTTSDKConfig();
        colorRelativeLayout = findViewById(R.id.colorRelativeLayout);
        resources = this.getResources();
        exposure_bar = findViewById(R.id.exposure_bar);
        settingIv = findViewById(R.id.setting_iv);
        sdtIv = findViewById(R.id.sdt_iv_main);
        kandianIv = findViewById(R.id.kandian_iv);

        LinearLayout bottomContainer = findViewById(R.id.bottom_container);
        // INVISIBLE rather than GONE keeps this container's space in the layout while its contents
        // are not drawn.
        bottomContainer.setVisibility(View.INVISIBLE);

        // A tap on the background toggles between showing and hiding every control, using
        // iconDisappeared to remember which state is current.
        colorRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastDoubleClick reports as too close to the previous one are
                // ignored, so one double tap does not hide and immediately restore the controls.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Hiding covers the swatches, all icons including kandianIv, the countdown and the
                // brightness slider.
                if (!iconDisappeared) {
                    setBubbleShow(false);
                    tpIv.setVisibility(View.GONE);
                    settingIv.setVisibility(View.GONE);
                    sdtIv.setVisibility(View.GONE);
                    kandianIv.setVisibility(View.GONE);
                    nzIv.setVisibility(View.GONE);
                    chronometerTv.setVisibility(View.GONE);
                    exposure_bar.setVisibility(View.GONE);

                    iconDisappeared = true;
                } else {
                    // On restore, kandianIv is left out, so it stays hidden as onCreate sets it,
                    // and the countdown and slider return only when their settings are switched
                    // on.
                    if (spUtil.getCurLightCount() < 10) {//仅纯色背景时显示色块
                        setBubbleShow(true);
                    }
                    tpIv.setVisibility(View.VISIBLE);
                    settingIv.setVisibility(View.VISIBLE);
                    sdtIv.setVisibility(View.VISIBLE);
                    nzIv.setVisibility(View.VISIBLE);
                    if (spUtil.isDjsOpen()) {
                        chronometerTv.setVisibility(View.VISIBLE);
                    }
                    if (spUtil.isBrightnessSettingOpen()) {
                        exposure_bar.setVisibility(View.VISIBLE);
                    }
                    iconDisappeared = false;
                }
            }
        });

        // The swatch references must be set before the background switch below and the tap handler
        // call setBubbleShow, which touches every one of them.
        whiteIv = findViewById(R.id.white);
        greenIv = findViewById(R.id.green);
        darkorchidIv = findViewById(R.id.darkorchid);
        dark_redIv = findViewById(R.id.dark_red);
        yellowIv = findViewById(R.id.yellow);
        blueIv = findViewById(R.id.blue);
        lavenderIv = findViewById(R.id.lavender);

        // This icon only shows a hint toast; the countdown itself is switched on and off in
        // settings, and initJsq picks the change up on resume.
        nzIv = findViewById(R.id.nz_iv);
        nzIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Utils.popShortShow(AppMainActivity.this, "温馨提示：请前往设置打开或关闭定时功能。");
            }
        });

        tpIv = findViewById(R.id.tp_iv);
        tpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Request code 77 is the one onActivityResult checks before it applies the
                // returned background.
                Intent intent = new Intent(AppMainActivity.this, PictureActivity.class);
                AppMainActivity.this.startActivityForResult(intent, 77);
            }
        });
        // initJsq ends in updateNzIcon, which sets images on nzIv, tpIv, settingIv, sdtIv and
        // kandianIv and reads exposure_bar, so every one of those views has to be found before
        // this call.
        initJsq();//初始化计时器


        // All seven swatches share onClick(View), which maps the view id to a colour and a stored
        // code.
        findViewById(R.id.white).setOnClickListener(this);
        findViewById(R.id.green).setOnClickListener(this);
        findViewById(R.id.darkorchid).setOnClickListener(this);
        findViewById(R.id.dark_red).setOnClickListener(this);
        findViewById(R.id.yellow).setOnClickListener(this);
        findViewById(R.id.blue).setOnClickListener(this);
        findViewById(R.id.lavender).setOnClickListener(this);

        // The default status bar colour; the background switch and the swatch handlers may replace
        // it.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);

        // The flashlight icon either toggles the torch in place or opens SdtActivity, depending on
        // the isSdtNewPage setting.
        sdtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // In-place mode: the stored isMainSdtInOpen flag decides whether this tap turns
                // the torch on or off.
                if (!spUtil.isSdtNewPage()) {//直接启动闪灯
                    if (!spUtil.isMainSdtInOpen()) {
                        // The stored flag and the icon change only when Utils.changeFlashLight
                        // reports success; a failure keeps the old state and shows a toast
                        // instead.
                        boolean jhRst = Utils.changeFlashLight(getApplicationContext(), true);
                        if (jhRst) {
                            // sdt_lan_* icons are used on light backgrounds and sdt_bai_* icons on
                            // the others, the same pairing updateNzIcon uses.
                            if (bgIsWhite) {
                                sdtIv.setImageResource(R.drawable.sdt_lan_guang);
                            } else {
                                sdtIv.setImageResource(R.drawable.sdt_bai_guang);
                            }
                            spUtil.setMainSdtInOpen(true);
                        } else {
                            Utils.popShortShow(AppMainActivity.this, "闪光灯打开失败了哦！");
                        }
                    } else {
                        boolean gbRst = Utils.changeFlashLight(getApplicationContext(), false);
                        if (gbRst) {
                            if (bgIsWhite) {
                                sdtIv.setImageResource(R.drawable.sdt_lan_noguang);
                            } else {
                                sdtIv.setImageResource(R.drawable.sdt_bai_noguang);
                            }
                            spUtil.setMainSdtInOpen(false);
                        } else {
                            Utils.popShortShow(AppMainActivity.this, "闪光灯关闭失败了哦！");
                        }
                    }

                } else {
                    // With isSdtNewPage set, the flashlight is handled by SdtActivity and this
                    // screen changes no state.
                    Intent intent = new Intent(AppMainActivity.this, SdtActivity.class);
                    startActivity(intent);
                }

            }
        });

        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(AppMainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });


        kandianIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AppMainActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // kandianIv is hidden from the start, and the background-tap handler never makes it
        // visible again.
        kandianIv.setVisibility(View.GONE);

        // lp is a field because the slider listener below reuses and changes this same attributes
        // object on every move.
        lp = getWindow().getAttributes();
        // The stored brightness is applied to this window only, before any slider movement.
        lp.screenBrightness = spUtil.getBrightness();
        getWindow().setAttributes(lp);


        // The stored 0–1 brightness is scaled to the bar's range; for example 0.4 with a max of
        // 100 gives progress 40.
        float cp = spUtil.getBrightness();
        int maxValue = exposure_bar.getMax();
        // The progress is set before the listener is attached, so this initial value is not
        // written back to storage.
        exposure_bar.setProgress((int) (maxValue * cp));
        exposure_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is divided by 100 to get the window brightness; for example progress 65
                // becomes 0.65, which is applied at once and saved for the next launch.
                float brightness = i / 100f;
                lp.screenBrightness = brightness;
                getWindow().setAttributes(lp);
                spUtil.setBrightness(brightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The slider stays hidden unless brightness adjustment is enabled in settings.
        if (!spUtil.isBrightnessSettingOpen()) {
            exposure_bar.setVisibility(View.GONE);
        }

        // Default is light; only the cases that assign false below switch to the white icon set,
        // so for example code 103 keeps the coloured icons.
        bgIsWhite = true;
        // Replays the saved background code; codes 1–7 have no case here and are handled after the
        // switch.
        int spLightCount = spUtil.getCurLightCount();
        switch (spLightCount) {
            // Code 201 means a picture from storage, whose path is kept separately in settings.
            case 201:
                //初始化背景还是从系统相册获取
                String localPicPath = spUtil.getLocalPicPath();
                File file = new File(localPicPath);
                // When the file is gone, the code is reset to white (7) and the path is emptied so
                // later launches stop looking for the file; the swatches are shown again because
                // white is a solid colour.
                if (!file.exists()) {//原现实背景已被删除，切换回原背景。
                    StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                    colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.white));
                    spUtil.setCurLightCount(7);
                    spUtil.setLocalPicPath("");
                    bgIsWhite = true;
                    setBubbleShow(true);

                    // The dialog only informs the user; its button closes it without any further
                    // action.
                    new AlertDialog(this).builder().setPrivacyAndUserClauseShow(false).setNewFormat().setTitle("温馨提示").setMsg("由于原背景图片已被删除，所以将背景设置为默认，请知晓。\n").setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                } else {
                    StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                    // The picture is decoded from the file again on every launch; nothing here
                    // caches the bitmap.
                    colorRelativeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(localPicPath)));
                    setBubbleShow(false);
                    bgIsWhite = false;
                }
                break;
            // Codes 101–143 map one-to-one to drawables bg1–bg43; only 101, 102, 104–107, 109,
            // 118, 142 and 143 count as dark, the same set onActivityResult marks dark.
            case 101:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg1));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 102:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg2));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 103:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg3));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 104:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg4));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 105:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg5));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 106:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg6));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 107:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg7));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 108:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg8));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 109:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg9));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 110:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg10));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 111:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg11));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 112:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg12));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 113:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg13));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 114:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg14));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 115:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg15));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 116:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg16));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 117:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg17));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 118:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg18));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 119:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg19));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 120:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg20));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 121:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg21));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 122:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg22));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 123:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg23));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 124:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg24));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 125:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg25));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 126:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg26));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 127:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg27));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 128:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg28));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 129:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg29));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 130:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg30));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 131:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg31));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 132:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg32));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 133:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg33));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 134:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg34));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 135:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg35));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 136:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg36));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 137:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg37));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 138:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg38));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 139:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg39));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 140:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg40));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 141:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg41));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                break;
            case 142:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg42));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
            case 143:
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg43));
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                setBubbleShow(false);
                bgIsWhite = false;
                break;
        }

        // Saved solid colours 1–6 are replayed by clicking their swatch, so onClick reapplies the
        // drawable and status bar colour, stores the same code again and refreshes the icons; code
        // 7 and the image codes do not pass through here.
        if (spUtil.getCurLightCount() == 1) {
            findViewById(R.id.dark_red).callOnClick();
        } else if (spUtil.getCurLightCount() == 2) {
            findViewById(R.id.green).callOnClick();
        } else if (spUtil.getCurLightCount() == 3) {
            findViewById(R.id.lavender).callOnClick();
        } else if (spUtil.getCurLightCount() == 4) {
            findViewById(R.id.darkorchid).callOnClick();
        } else if (spUtil.getCurLightCount() == 5) {
            findViewById(R.id.blue).callOnClick();
        } else if (spUtil.getCurLightCount() == 6) {
            findViewById(R.id.yellow).callOnClick();
        }

        // Any code below 200 is not a local picture, so a leftover path is cleared to keep the
        // path and the code consistent.
        if (spUtil.getCurLightCount() < 200) {//为背景/图标/其他非本地图片
            spUtil.setLocalPicPath("");
        }
        // The first banner is requested unless Utils.isDuringSpecificTime returns true for the key
        // main_bottom_banner.
        if (!Utils.isDuringSpecificTime(spUtil, "main_bottom_banner")) {
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    }


    /**
     * Runs on every return to this screen, so brightness and countdown settings changed while
     * another screen was in front take effect here.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新亮度
        if (!spUtil.isBrightnessSettingOpen()) {
            exposure_bar.setVisibility(View.GONE);
        } else {
            exposure_bar.setVisibility(View.VISIBLE);//先显示，然后再根据情况将progressBar整体隐藏
        }
        // initJsq recomputes the remaining time from the stored target, so the countdown reflects
        // real time spent away from the screen, and it re-checks iconDisappeared for the slider.
        initJsq();
    }

    /**
     * Maps a swatch to its status bar colour, drawable and stored code: dark_red 1, green 2,
     * lavender 3, darkorchid 4, blue 5, yellow 6, white 7.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every colour except white sets bgIsWhite false, so for example tapping blue stores 5
            // and updateNzIcon switches to the white icon set.
            case R.id.dark_red:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.dark_red);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_red));
                spUtil.setCurLightCount(1);

                bgIsWhite = false;

                break;
            case R.id.green:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.green);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.green));
                spUtil.setCurLightCount(2);

                bgIsWhite = false;

                break;
            case R.id.blue:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.blue);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.blue));
                spUtil.setCurLightCount(5);

                bgIsWhite = false;

                break;
            // The darkorchid swatch has no case of its own and is handled by this default branch,
            // as is any other id that reaches this method.
            default:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.darkorchid);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.darkorchid));
                spUtil.setCurLightCount(4);

                bgIsWhite = false;

                break;
            case R.id.yellow:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.yellow);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.yellow));
                spUtil.setCurLightCount(6);

                bgIsWhite = false;
                break;
            case R.id.lavender:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.lavender);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.lavender));
                spUtil.setCurLightCount(3);
                bgIsWhite = false;
                break;
            // White is the only swatch that keeps bgIsWhite true and the only one that uses the
            // default my_blue status bar colour.
            case R.id.white:
                StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.white));
                spUtil.setCurLightCount(7);
                bgIsWhite = true;
                break;
        }
        // Runs after every branch, so the icons always match the bgIsWhite value just set.
        updateNzIcon();
    }

    //双击"返回键"退出。
    @Override
    public void onBackPressed() {
        // Exit only when this press comes within TIME_INTERVAL of the previous one; for example a
        // press at 10 000 ms and another at 11 500 ms exits, because 10 000 + 2 000 is greater
        // than 11 500.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Utils.popShortShow(AppMainActivity.this, "再按一次退出" + AppMainActivity.this.getResources().getString(R.string.app_name));
        }
        // A press that did not exit becomes the new reference time, so a third press more than two
        // seconds later only shows the hint again.
        mBackPressed = System.currentTimeMillis();
    }

    /**
     * Sets up the countdown from the stored target time, then sets the slider visibility and
     * refreshes the icons; onCreate and onResume both call it.
     */
    private void initJsq() {
        Date now = new Date();
        chronometerTv = findViewById(R.id.dsj_show_my_chronometer);
        // The countdown counts as running only when the flag is on and a target string is stored;
        // otherwise the else branch stops the chronometer.
        if (spUtil.isDjsOpen() && !spUtil.getTargetTimeStr().isEmpty()) {//倒计时已开启，则显示剩余时间
            String targetTimeStr = spUtil.getTargetTimeStr();
            Date target = Utils.strToDate(targetTimeStr);
            // A target already reached while the screen was away switches the countdown off in
            // storage without any toast or finish.
            if (now.getTime() >= target.getTime()) {//已过时间
                spUtil.setDjsOpen(false);
                spUtil.setDjsShow("无");
                spUtil.setTargetTimeStr("");
            } else {
                // One second is added to the difference; for example a target 90 seconds away
                // gives 91, and the first tick shows 91 before the value starts counting down.
                timeDiffInt = Utils.getTimeDiffSecond(now, target);
                timeDiffInt++;
                chronometerTv.setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(MyChronometer chronometer) {
                        // Each tick shows the current value and then decrements it, so the value
                        // reaches 0 after as many ticks as there were seconds.
                        if (timeDiffInt > 0) {
                            String formatTime = Utils.formatTime(timeDiffInt--, true);
                            chronometer.setText(formatTime);
                        } else {
                            // At zero the chronometer stops, the stored countdown settings are
                            // cleared, a toast is shown and finish closes the screen, which also
                            // switches the torch off.
                            chronometer.stop();
                            chronometer.setText("end");
                            spUtil.setDjsOpen(false);
                            spUtil.setDjsShow("无");
                            spUtil.setTargetTimeStr("");
                            Utils.popLongShow(AppMainActivity.this,
                                    "您设置的倒计时已到！" + AppMainActivity.this.getResources().getString(R.string.app_name) + "已关闭。");
                            //关闭自己
                            finish();
                        }
                    }
                });
                // A fresh base and start are applied on every call, because a new listener and a
                // new seconds value are set up each time.
                chronometerTv.setBase(SystemClock.elapsedRealtime());
                chronometerTv.start();
            }
        } else {
            // With no countdown, the chronometer is reset and stopped, so no listener runs a stale
            // value.
            chronometerTv.setBase(SystemClock.elapsedRealtime());
            chronometerTv.stop();
        }
        // The slider is shown only when the setting is on and the controls are not currently
        // hidden by a background tap.
        if (spUtil.isBrightnessSettingOpen()) {
            if (iconDisappeared) {
                exposure_bar.setVisibility(View.GONE);
            } else {
                exposure_bar.setVisibility(View.VISIBLE);
            }
        } else {
            exposure_bar.setVisibility(View.GONE);
        }

        // Refreshes the icon set here because the countdown state may have just changed above.
        updateNzIcon();


    }

    /**
     * Chooses the icon images from two flags: countdown on or off selects the nz_*_y or nz_*_n
     * alarm icon, and bgIsWhite selects the coloured set or the white (_w, sdt_bai_*) set.
     */
    private void updateNzIcon() {
        //刷新定时开/关logo、设置、定时、视频、开关
        if (spUtil.isDjsOpen()) {
            // The countdown text colour is only set in this branch, white on dark backgrounds and
            // my_color on light ones.
            chronometerTv.setVisibility(View.VISIBLE);
            if (!bgIsWhite) {

                nzIv.setImageResource(R.drawable.nz_w_y);


                chronometerTv.setTextColor(Color.WHITE);

                tpIv.setImageResource(R.drawable.tp_w);

                settingIv.setImageResource(R.drawable.setting_w);
                // The flashlight icon mirrors the stored torch state, not the actual torch, so it
                // stays correct across restarts only while the stored flag is kept accurate.
                if (!spUtil.isMainSdtInOpen()) {
                    sdtIv.setImageResource(R.drawable.sdt_bai_noguang);
                } else {
                    sdtIv.setImageResource(R.drawable.sdt_bai_guang);
                }
                kandianIv.setImageResource(R.drawable.kandian_w);

            } else {
                nzIv.setImageResource(R.drawable.nz_new_y);


                chronometerTv.setTextColor(this.getResources().getColor(R.color.my_color));

                tpIv.setImageResource(R.drawable.tp_new);

                settingIv.setImageResource(R.drawable.setting);
                if (!spUtil.isMainSdtInOpen()) {
                    sdtIv.setImageResource(R.drawable.sdt_lan_noguang);
                } else {
                    sdtIv.setImageResource(R.drawable.sdt_lan_guang);
                }
                kandianIv.setImageResource(R.drawable.kandian);

            }
            // Even with the countdown running, the chronometer stays hidden while a background tap
            // has hidden the controls.
            if (iconDisappeared) {
                chronometerTv.setVisibility(View.GONE);
            } else {
                chronometerTv.setVisibility(View.VISIBLE);
            }

        } else {
            // With no countdown, the chronometer is always hidden, and only the icon images are
            // refreshed.
            chronometerTv.setVisibility(View.GONE);
            if (!bgIsWhite) {
                nzIv.setImageResource(R.drawable.nz_w_n);

                tpIv.setImageResource(R.drawable.tp_w);

                settingIv.setImageResource(R.drawable.setting_w);
                if (!spUtil.isMainSdtInOpen()) {
                    sdtIv.setImageResource(R.drawable.sdt_bai_noguang);
                } else {
                    sdtIv.setImageResource(R.drawable.sdt_bai_guang);
                }
                kandianIv.setImageResource(R.drawable.kandian_w);

            } else {
                nzIv.setImageResource(R.drawable.nz_new_n);

                tpIv.setImageResource(R.drawable.tp_new);

                settingIv.setImageResource(R.drawable.setting);
                if (!spUtil.isMainSdtInOpen()) {
                    sdtIv.setImageResource(R.drawable.sdt_lan_noguang);
                } else {
                    sdtIv.setImageResource(R.drawable.sdt_lan_guang);
                }
                kandianIv.setImageResource(R.drawable.kandian);

            }
        }

    }


    /**
     * Applies the background returned by PictureActivity: pic_position selects white or a bundled
     * image, and a non-empty local_pic_path overrides both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 77 with RESULT_OK is handled; a cancelled picker leaves the current
        // background unchanged.
        if (requestCode == 77 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // A missing pic_position reads as 0, which selects white.
                int rstPic = extras.getInt("pic_position", 0);
                // Reset to light first; cases that do not assign it, such as 12, keep the coloured
                // icons.
                bgIsWhite = true;
                switch (rstPic) {
                    // Position 0 is the white background, code 7, and the only case here that
                    // shows the swatches again.
                    case 0:
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.white));
                        spUtil.setCurLightCount(7);
                        bgIsWhite = true;
                        setBubbleShow(true);
                        break;
                    case 1:
                        colorRelativeLayout.setBackground(getDrawable(R.drawable.bg1));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(101);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 2:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg2));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(102);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 3:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg3));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(103);
                        bgIsWhite = true;
                        setBubbleShow(false);
                        break;
                    case 4:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg4));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(104);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 5:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg5));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(105);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 6:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg6));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(106);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 7:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg7));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(107);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 8:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg8));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(108);
                        bgIsWhite = true;
                        setBubbleShow(false);
                        break;
                    case 9:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg9));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(109);
                        bgIsWhite = false;
                        setBubbleShow(false);
                        break;
                    case 10:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg10));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(110);
                        bgIsWhite = true;
                        setBubbleShow(false);
                        break;
                    case 11:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg11));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(111);
                        bgIsWhite = true;
                        setBubbleShow(false);
                        break;
                    case 12:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg12));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(112);
                        setBubbleShow(false);
                        break;
                    case 13:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg13));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(113);
                        setBubbleShow(false);
                        break;
                    case 14:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg14));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(114);
                        setBubbleShow(false);
                        break;
                    case 15:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg15));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(115);
                        setBubbleShow(false);
                        break;
                    case 16:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg16));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(116);
                        setBubbleShow(false);
                        break;
                    case 17:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg17));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(117);
                        setBubbleShow(false);
                        break;
                    case 18:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg18));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(118);
                        setBubbleShow(false);
                        bgIsWhite = false;
                        break;
                    case 19:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg19));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(119);
                        setBubbleShow(false);
                        break;
                    case 20:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg20));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(120);
                        setBubbleShow(false);
                        break;
                    case 21:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg21));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(121);
                        setBubbleShow(false);
                        break;
                    case 22:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg22));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(122);
                        setBubbleShow(false);
                        break;
                    case 23:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg23));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(123);
                        setBubbleShow(false);
                        break;
                    case 24:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg24));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(124);
                        setBubbleShow(false);
                        break;
                    case 25:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg25));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(125);
                        setBubbleShow(false);
                        break;
                    case 26:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg26));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(126);
                        setBubbleShow(false);
                        break;
                    case 27:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg27));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(127);
                        setBubbleShow(false);
                        break;
                    case 28:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg28));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(128);
                        setBubbleShow(false);
                        break;
                    case 29:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg29));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(129);
                        setBubbleShow(false);
                        break;
                    case 30:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg30));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(130);
                        setBubbleShow(false);
                        break;
                    case 31:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg31));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(131);
                        setBubbleShow(false);
                        break;
                    case 32:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg32));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(132);
                        setBubbleShow(false);
                        break;
                    case 33:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg33));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(133);
                        setBubbleShow(false);
                        break;
                    case 34:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg34));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(134);
                        setBubbleShow(false);
                        break;
                    case 35:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg35));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(135);
                        setBubbleShow(false);
                        break;
                    case 36:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg36));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(136);
                        setBubbleShow(false);
                        break;
                    case 37:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg37));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(137);
                        setBubbleShow(false);
                        break;
                    case 38:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg38));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(138);
                        setBubbleShow(false);
                        break;
                    case 39:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg39));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(139);
                        setBubbleShow(false);
                        break;
                    case 40:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg40));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(140);
                        setBubbleShow(false);
                        break;
                    case 41:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg41));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(141);
                        setBubbleShow(false);
                        break;
                    case 42:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg42));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(142);
                        setBubbleShow(false);
                        bgIsWhite = false;
                        break;
                    case 43:
                        colorRelativeLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg43));
                        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                        spUtil.setCurLightCount(143);
                        setBubbleShow(false);
                        bgIsWhite = false;
                        break;
                }

                // Applied after the switch, so a returned local picture replaces whatever
                // position-based background was set just above and stores code 201 with its path.
                String local_pic_path = extras.getString("local_pic_path", "");
                if (!local_pic_path.isEmpty()) {
                    //更新本地背景图
                    colorRelativeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(local_pic_path)));
                    StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);
                    spUtil.setCurLightCount(201);
                    spUtil.setLocalPicPath(local_pic_path);
                    setBubbleShow(false);
                    bgIsWhite = false;
                }
                // Clears a stale stored path whenever the final code is not a local picture.
                if (spUtil.getCurLightCount() < 200) {
                    spUtil.setLocalPicPath("");
                }

                // Called last so the icons use the bgIsWhite value left after both the switch and
                // the local-picture override.
                updateNzIcon();
            }
        }
    }


    /**
     * Shows or hides all seven colour swatches together.
     */
    private void setBubbleShow(boolean isbubbleShow) {
        if (isbubbleShow) {
            whiteIv.setVisibility(View.VISIBLE);
            greenIv.setVisibility(View.VISIBLE);
            darkorchidIv.setVisibility(View.VISIBLE);
            dark_redIv.setVisibility(View.VISIBLE);
            yellowIv.setVisibility(View.VISIBLE);
            blueIv.setVisibility(View.VISIBLE);
            lavenderIv.setVisibility(View.VISIBLE);
        } else {
            whiteIv.setVisibility(View.GONE);
            greenIv.setVisibility(View.GONE);
            darkorchidIv.setVisibility(View.GONE);
            dark_redIv.setVisibility(View.GONE);
            yellowIv.setVisibility(View.GONE);
            blueIv.setVisibility(View.GONE);
            lavenderIv.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback banner created by showBannerAd; each call replaces the reference, and onDestroy
     * destroys the one currently held.
     */
    private UnifiedBannerView banner = null;

    //广点通 banner
    private void showBannerAd() {
        // Creates a new UnifiedBannerView whose listener resets noAdCount on success and retries
        // on failure.
        banner = new UnifiedBannerView(this, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // A received ad resets the shared counter, so later TTAdNative errors can fall
                // back again.
                noAdCount = 0;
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
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Each failure bumps the shared counter and reloads while it is at most 30; a
                // fallback that starts at 1 therefore makes its first load plus 29 retries.
                noAdCount++;
                if (noAdCount <= 30) {
                    banner.loadAD();
                }
            }
        });
        banner.loadAD();


        // Both dimensions wrap the ad's own size, and the rule pins the ad to the bottom of the
        // container.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //底部对齐
        lp1.addRule ( RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The container was emptied and made visible by the onError path before this call.
        mContainer.addView(banner, lp1);
    }

    /**
     * Window attributes fetched once in onCreate and changed in place by the brightness slider.
     */
    WindowManager.LayoutParams lp;

    /**
     * Overriding finish runs this cleanup on every finish call, including a back-press exit and
     * the end of the countdown.
     */
    @Override
    public void finish() {
        super.finish();
        //关闭闪光灯并释放相机
        if (spUtil.isMainSdtInOpen()) {
            // The torch is turned off only when the stored flag says this screen turned it on, and
            // the flag is cleared so the next launch draws the off icon.
            Utils.changeFlashLight(getApplicationContext(), false);
            spUtil.setMainSdtInOpen(false);
        }
        // The camera object held by Utils is released and its reference dropped.
        if (Utils.getCameraObj() != null) {
            Utils.getCameraObj().release();
            Utils.setNull();
        }
    }


    //获取屏幕长宽，计算parms
    private void initTTSDKConfig() {
        //获取屏幕的宽，高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixel width is converted to dp for the ad request; for example 1080 px at density 2.75
        // gives 392.7, which becomes 392 after the int cast.
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        screenWidthDp = (int) (screenWidth / density);//将像素转换成dp
        //创建adnative
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);


    }

    //加载广告
    private void loadExpressAd(String mCodeId, int expressViewWidth, int expressViewHeight) {
        // Clearing first removes any earlier banner before a new request starts.
        mContainer.removeAllViews();
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mCodeId).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build();
        //请求广告，加载banner广告数据
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mContainer.removeAllViews();
                //广点通
                if (noAdCount <= 1) {
                    // Falls back only while the shared counter is at most 1, so from a fresh start
                    // at most two TTAdNative errors start a fallback banner, and a counter raised
                    // by fallback retries blocks further fallbacks.
                    noAdCount++;
                    mContainer.setVisibility(View.VISIBLE);
                    showBannerAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored without counting as a failure, so nothing is shown
                // and no fallback starts.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Success resets the shared counter and shows the container at full opacity,
                // undoing the alpha 0 set when an ad is dismissed.
                noAdCount = 0;
                mContainer.setVisibility(View.VISIBLE);
                mContainer.setBackgroundColor(getResources().getColor(R.color.white));
                mContainer.setAlpha(1f);
                // The previous ad is destroyed before its reference is replaced; only the first ad
                // of the list is kept, matching the ad count of 1 in the request.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // Passes 60 000 ms, one minute, as the slide interval for this banner.
                mTTAd.setSlideIntervalTime(60 * 1000);
                bindAdListener(mTTAd);//设置广告互动监听回调
                // Time in milliseconds when this ad was received.
                startTime = System.currentTimeMillis();
                //在获取到广告后调用,开始渲染广告
                if (mTTAd != null) {
                    // The view is only added to the container later, in onRenderSuccess.
                    mTTAd.render();
                }
            }
        });
    }

    /**
     * Set in onNativeExpressAdLoad when an ad arrives; 0 until the first one.
     */
    private long startTime = 0;

    //单独抽离出来,绑定互动监听器
    private void bindAdListener(TTNativeExpressAd ad) {
        // Attaches the render callback, the dislike handling and, for download-type ads only, a
        // download listener.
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

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is emptied before adding, so it holds exactly one rendered ad
                // view.
                mContainer.removeAllViews();
                mContainer.addView(view);//渲染成功后展示广告
            }
        });
        //dislike设置
        this.bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {//仅下载类广告设置下载监听
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set only once per activity instance; nothing in this class sets it back to
                // false.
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
     * With customStyle true a DislikeDialog is built from the ad's filter words; otherwise the
     * SDK's default dislike callback is used, which is the only path bindAdListener takes.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {//使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without any filter words there is nothing to offer, so no custom dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(AppMainActivity.this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    //用户选择不喜欢原因后，移除广告展示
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
        // A selected reason removes and hides the banner and schedules a reload; cancelling leaves
        // the ad in place.
        ad.setDislikeCallback(AppMainActivity.this, new TTAdDislike.DislikeInteractionCallback() {//使用默认样式
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mContainer.removeAllViews();
                // Alpha 0 together with GONE keeps the emptied container from showing until the
                // next successful load restores alpha 1.
                mContainer.setAlpha(0);
                mContainer.setVisibility(View.GONE);
                // A new Handler is stored each time an ad is dismissed, and the reload runs 30
                // seconds later through runnable.
                handler = new Handler();
                handler.postDelayed(runnable, 30 * 1000);//30s 重新刷新获取新的广告
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Releases both banner types and drops any pending 30-second reload so it cannot run after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
        }
        if (null != mTTAd) {
            mTTAd.destroy();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * Code id used by every TTAdNative banner request, including the first load and the delayed
     * reload.
     */
    private String getCsjBannerId() {
        return "YOUR_CSJ_BANNER_CODE_ID";
    }
}
