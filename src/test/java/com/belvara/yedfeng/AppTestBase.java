package com.belvara.yedfeng;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.Utils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app's settings, a user's tap, and what a drawable was made from.
 * Robolectric starts each test's clock afresh while Utils keeps its last tap and its camera, so
 * both are dropped before each test; the ad stand-ins load again after each.
 */
@RunWith(RobolectricTestRunner.class)
abstract class AppTestBase {
    @Before
    public void freshTapsAndCamera() throws Exception {
        Field lastClickTime = Utils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        Utils.setNull();
    }

    @After
    public void adsLoadAgain() {
        TTAdSdk.setLoadFails(false);
        UnifiedBannerView.setLoadFails(false);
    }

    static SPUtil prefs() {
        return new SPUtil(RuntimeEnvironment.getApplication(), "night_light");
    }

    /** A tap a second after the last one, so that Utils.isFastDoubleClick lets it through. */
    static void tap(View view) {
        idle(1);
        view.performClick();
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The device has a camera flash (Robolectric's camera stands in for it). */
    static void flashAvailable() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** Stores the ad-free period of one ad slot, as Utils.isDuringSpecificTime reads it. */
    static void adFree(String prefsName, String adKey, String start, String end) {
        RuntimeEnvironment.getApplication().getSharedPreferences(prefsName, 0).edit()
                .putString(adKey + "_start", start).putString(adKey + "_end", end).commit();
    }

    /** An ad-free period around now. */
    static void adFreeNow(String prefsName, String adKey) {
        Calendar now = Calendar.getInstance();
        adFree(prefsName, adKey, Utils.curTimeAdd(now, -3600_000), Utils.curTimeAdd(now, 3600_000));
    }
}
