/*
 * Robolectric tests of the Sdt page reached from the main screen. openFromMain starts it from the
 * intent that the main icon fires. light reads the icon's drawable, and flashMode reads the torch
 * state of the camera object that Utils holds. The tests cover three things: a tap toggling the
 * torch, or failing without a flash; the auto-open setting at entry; and back turning the light
 * off and releasing the camera. They also check that the bottom banner is hidden during its
 * ad-free period.
 */
package com.belvara.yedfeng;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvara.yedfeng.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdtActivityTest extends AppTestBase {
    /** Opens the flashlight page as the main screen does with the own-page setting on. */
    private static SdtActivity openFromMain() {
        // This must be on before the main screen starts, so that its icon launches SdtActivity and
        // the next started intent can build the page.
        prefs().setSdtNewPage(true);
        AppMainActivity main = AppMainActivityTest.start();
        tap(main.findViewById(R.id.sdt_iv_main));
        SdtActivity sdt = Robolectric.buildActivity(SdtActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs with no time advance, so work already queued on the main looper, such as the posted
        // banner load, can finish before the checks.
        idle(0);
        return sdt;
    }

    private static int light(SdtActivity sdt) {
        return resId(((ImageView) sdt.findViewById(R.id.sdt_iv)).getDrawable());
    }

    private static String flashMode() {
        return Utils.getCameraObj().getParameters().getFlashMode();
    }

    @Test
    public void tapsSwitchTheTorchOnAndOffAndAFailureKeepsTheState() {
        SdtActivity sdt = openFromMain();
        // With no flash available yet, the tap fails: a toast appears and the icon stays on close.
        tap(sdt.findViewById(R.id.sdt_iv));
        assertEquals("闪光灯打开失败了哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.close, light(sdt));

        // Making the flash available on the same page shows that the earlier failure left nothing
        // stuck.
        flashAvailable();
        tap(sdt.findViewById(R.id.sdt_iv));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertEquals(R.drawable.open, light(sdt));
        tap(sdt.findViewById(R.id.sdt_iv));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertEquals(R.drawable.close, light(sdt));
    }

    @Test
    public void autoOpenSwitchesTheLightOnAtEntry() {
        flashAvailable();
        prefs().setSdtOpen(true);
        SdtActivity sdt = openFromMain();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertEquals(R.drawable.open, light(sdt));
    }

    @Test
    public void backSwitchesTheLightOffAndReleasesTheCamera() {
        flashAvailable();
        SdtActivity sdt = openFromMain();
        tap(sdt.findViewById(R.id.sdt_iv));
        // The reference is kept because Utils gives null once back has released the camera, so
        // flashMode() cannot be used after the tap.
        Camera camera = Utils.getCameraObj();
        tap(sdt.findViewById(R.id.sdt_back_iv));
        assertTrue(sdt.isFinishing());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertNull(Utils.getCameraObj());
    }

    @Test
    public void bannerShowsUnlessItsAdFreePeriodIsOn() {
        ViewGroup banner = openFromMain().findViewById(R.id.my_bottom_ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        adFreeNow("night_light", "sdt_bottom_banner");
        // A fresh page is opened so the banner check runs again under the ad-free period.
        banner = openFromMain().findViewById(R.id.my_bottom_ad_container);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
