/*
 * Drives the app's main light screen under Robolectric and checks what each control does and what
 * a later start restores. Each test builds the activity through start(), taps through
 * AppTestBase.tap so that the one-second gap lets every tap past Utils.isFastDoubleClick, and
 * reads stored settings through prefs(), the "night_light" store. A restart is a second start()
 * against the same store, so a value asserted after it is one the new activity read back while
 * being created. Backgrounds and icons are compared by the drawable resource they were created
 * from, not by pixels.
 */
package com.belvara.yedfeng;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.Utils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static com.belvara.yedfeng.AppTestBase.adFreeNow;
import static com.belvara.yedfeng.AppTestBase.flashAvailable;
import static com.belvara.yedfeng.AppTestBase.idle;
import static com.belvara.yedfeng.AppTestBase.prefs;
import static com.belvara.yedfeng.AppTestBase.resId;
import static com.belvara.yedfeng.AppTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppMainActivityTest extends AppTestBase {
    /**
     * Builds the activity through create, start and resume, then runs the main looper's due work
     * without moving the clock, so work posted while starting has run before a test looks at the
     * screen.
     */
    static AppMainActivity start() {
        AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * The drawable resource behind the colour area's background, for example R.drawable.green
     * after the green bubble is tapped.
     */
    static int background(AppMainActivity activity) {
        return resId(activity.findViewById(R.id.colorRelativeLayout).getBackground());
    }

    /**
     * The drawable resource an ImageView shows, which tells the tp_new and tp_w icon sets apart.
     */
    static int icon(AppMainActivity activity, int id) {
        return resId(((ImageView) activity.findViewById(id)).getDrawable());
    }

    @Test
    public void bubbleSetsColourAndNextStartRestoresIt() {
        AppMainActivity activity = start();
        assertEquals(R.drawable.tp_new, icon(activity, R.id.tp_iv));
        tap(activity.findViewById(R.id.green));
        // Green is stored as light count 2; the second start below has to rebuild the green
        // background and status bar from this stored count alone.
        assertEquals(2, prefs().getCurLightCount());
        assertEquals(R.drawable.green, background(activity));
        assertEquals(activity.getColor(R.color.green), activity.getWindow().getStatusBarColor());
        // On green the picture icon switches to tp_w, while the default white screen shows tp_new.
        assertEquals(R.drawable.tp_w, icon(activity, R.id.tp_iv));

        AppMainActivity next = start();
        assertEquals(R.drawable.green, background(next));
        assertEquals(next.getColor(R.color.green), next.getWindow().getStatusBarColor());
    }

    @Test
    public void backgroundTapHidesControlsAndSecondTapShowsThem() {
        AppMainActivity activity = start();
        View background = activity.findViewById(R.id.colorRelativeLayout);
        // The first tap on the background hides the colour bubbles, the settings icon and the
        // brightness bar; the second tap brings them back.
        tap(background);
        assertEquals(View.GONE, activity.findViewById(R.id.green).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exposure_bar).getVisibility());
        tap(background);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.green).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_iv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exposure_bar).getVisibility());

        // Count 105 starts on a picture; there two background taps bring the picture icon back but
        // leave the colour bubbles hidden.
        prefs().setCurLightCount(105);
        AppMainActivity picture = start();
        tap(picture.findViewById(R.id.colorRelativeLayout));
        tap(picture.findViewById(R.id.colorRelativeLayout));
        assertEquals(View.VISIBLE, picture.findViewById(R.id.tp_iv).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.green).getVisibility());
    }

    @Test
    public void brightnessBarSetsWindowBrightnessAndKeepsIt() {
        AppMainActivity activity = start();
        SeekBar bar = activity.findViewById(R.id.exposure_bar);
        // The bar starts at 100, full brightness, when nothing is stored.
        assertEquals(100, bar.getProgress());
        // Progress 35 of 100 becomes a window brightness of 0.35, and the same fraction is stored,
        // which is why the next start puts the bar back at 35.
        bar.setProgress(35);
        assertEquals(0.35f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.35f, prefs().getBrightness(), 0.001f);

        AppMainActivity next = start();
        assertEquals(35, ((SeekBar) next.findViewById(R.id.exposure_bar)).getProgress());
        assertEquals(0.35f, next.getWindow().getAttributes().screenBrightness, 0.001f);

        // With the brightness setting switched off, the bar is not shown at all on the next start.
        prefs().setBrightnessSettingOpen(false);
        assertEquals(View.GONE, start().findViewById(R.id.exposure_bar).getVisibility());
    }

    @Test
    public void flashlightSwitchesInPlaceAndLeavingSwitchesItOff() {
        // Without this, changeFlashLight finds no FEATURE_CAMERA_FLASH and returns false before it
        // opens a camera.
        flashAvailable();
        AppMainActivity activity = start();
        tap(activity.findViewById(R.id.sdt_iv_main));
        // Utils keeps the camera it opened in a static field, so this is the same object the
        // activity switched.
        Camera camera = Utils.getCameraObj();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.sdt_lan_guang, icon(activity, R.id.sdt_iv_main));
        assertTrue(prefs().isMainSdtInOpen());
        tap(activity.findViewById(R.id.sdt_iv_main));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.sdt_lan_noguang, icon(activity, R.id.sdt_iv_main));

        // Leaves the torch on before finishing, so the asserts below show that leaving the screen
        // turns it off, stores it as off and drops the camera that Utils held.
        tap(activity.findViewById(R.id.sdt_iv_main));
        activity.finish();
        // The local reference still points at the released camera, whose flash mode can be read
        // after Utils no longer holds it.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(prefs().isMainSdtInOpen());
        assertNull(Utils.getCameraObj());
    }

    @Test
    public void flashlightWithoutFlashSaysSoAndKeepsItsState() {
        // No flash feature is set here, so changeFlashLight returns false; the screen shows a
        // toast and keeps both the stored state and the icon at off.
        AppMainActivity activity = start();
        tap(activity.findViewById(R.id.sdt_iv_main));
        assertEquals("闪光灯打开失败了哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isMainSdtInOpen());
        assertEquals(R.drawable.sdt_lan_noguang, icon(activity, R.id.sdt_iv_main));
    }

    @Test
    public void flashlightOnItsOwnPageOpensSdtActivity() {
        // With the flashlight set to its own page, the same icon starts SdtActivity instead of
        // switching the torch.
        prefs().setSdtNewPage(true);
        AppMainActivity activity = start();
        tap(activity.findViewById(R.id.sdt_iv_main));
        assertEquals(SdtActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timedCloseCountsDownAndClosesTheScreen() {
        SPUtil sp = prefs();
        sp.setDjsOpen(true);
        // The target is three seconds ahead, written in the curTimeAdd format the activity reads
        // back.
        sp.setTargetTimeStr(Utils.curTimeAdd(Calendar.getInstance(), 3000));
        AppMainActivity activity = start();
        TextView chronometer = activity.findViewById(R.id.dsj_show_my_chronometer);
        assertEquals(View.VISIBLE, chronometer.getVisibility());
        assertEquals(R.drawable.nz_new_y, icon(activity, R.id.nz_iv));
        // With hours shown, three seconds left gives "00:00:03", or "00:00:02" once a tick has
        // passed, so only the common prefix is checked.
        assertTrue(chronometer.getText().toString().startsWith("00:00:0"));
        assertFalse(activity.isFinishing());

        // Ten seconds pass the target; the screen finishes itself and resets the countdown to off,
        // the display text to "无" and the target to empty.
        idle(10);
        assertTrue(activity.isFinishing());
        assertFalse(sp.isDjsOpen());
        assertEquals("无", sp.getDjsShow());
        assertEquals("", sp.getTargetTimeStr());
    }

    @Test
    public void timedCloseAlreadyPastIsClearedAtStart() {
        SPUtil sp = prefs();
        sp.setDjsOpen(true);
        sp.setDjsShow("关闭时间点：past");
        // A target a minute in the past is cleared while the activity is created, so no countdown
        // shows and the alarm icon is the nz_new_n one.
        sp.setTargetTimeStr(Utils.curTimeAdd(Calendar.getInstance(), -60_000));
        AppMainActivity activity = start();
        assertFalse(sp.isDjsOpen());
        assertEquals("无", sp.getDjsShow());
        assertEquals(View.GONE, activity.findViewById(R.id.dsj_show_my_chronometer).getVisibility());
        assertEquals(R.drawable.nz_new_n, icon(activity, R.id.nz_iv));
    }

    @Test
    public void alarmIconHintsAndSecondBackPressExits() {
        AppMainActivity activity = start();
        // The alarm icon only shows a hint toast; it does not switch the timer.
        tap(activity.findViewById(R.id.nz_iv));
        assertEquals("温馨提示：请前往设置打开或关闭定时功能。", ShadowToast.getTextOfLatestToast());
        // Both presses come at the same clock time, so the second one falls inside any window the
        // activity allows between them, and it finishes the screen.
        activity.onBackPressed();
        assertEquals("再按一次退出" + activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsAndADislikeHidesItUntilTheReload() {
        AppMainActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.banner_container_main);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner's first child is the ad view; its first child is the "AD" label and its
        // second acts as the dislike control.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());

        // A direct click without tap: the click guard is not involved, and the clock does not move
        // before the checks.
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // The banner stays away for 29 seconds after the dislike and is loaded again at 30.
        idle(29);
        assertEquals(View.GONE, container.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerFallsBackToTheSecondNetworkAndStaysAwayInTheAdFreePeriod() {
        // With loads of the first network failing, the banner comes from UnifiedBannerView, the
        // second network, holding a single child.
        TTAdSdk.setLoadFails(true);
        ViewGroup container = start().findViewById(R.id.banner_container_main);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());

        TTAdSdk.setLoadFails(false);
        // An ad-free period around now for "main_bottom_banner" makes Utils.isDuringSpecificTime
        // true, so the container stays hidden and empty though loads succeed again.
        adFreeNow("night_light", "main_bottom_banner");
        container = start().findViewById(R.id.banner_container_main);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void startRestoresAPictureWithTheIconSetThatSuitsIt() {
        // Counts 101 and up pick bundled pictures: 105 shows bg5 with the tp_w icons and hides the
        // white bubble, while 103 shows bg3 with tp_new.
        prefs().setCurLightCount(105);
        AppMainActivity dark = start();
        assertEquals(R.drawable.bg5, background(dark));
        assertEquals(R.drawable.tp_w, icon(dark, R.id.tp_iv));
        assertEquals(View.GONE, dark.findViewById(R.id.white).getVisibility());

        prefs().setCurLightCount(103);
        AppMainActivity light = start();
        assertEquals(R.drawable.bg3, background(light));
        assertEquals(R.drawable.tp_new, icon(light, R.id.tp_iv));
    }

    @Test
    public void deletedLocalPictureFallsBackToWhiteAndSaysSoOnce() {
        SPUtil sp = prefs();
        // Count 201 means a local picture, here pointing at a file that does not exist.
        sp.setCurLightCount(201);
        sp.setLocalPicPath(new File("target/deleted-picture.png").getAbsolutePath());
        AppMainActivity activity = start();
        // The start falls back to count 7, the white background, clears the stored path and tells
        // the user in a dialog.
        assertEquals(7, sp.getCurLightCount());
        assertEquals("", sp.getLocalPicPath());
        assertEquals(R.drawable.white, background(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString().contains("已被删除"));

        // After the dialog is confirmed, the next start shows no new one, because the stored count
        // is already back at 7.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        start();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
