/*
 * Checks the picture chooser, alone and as the main screen's picker. openFromMain taps the main
 * screen's picture icon, takes the request it started, code 77, and builds PictureActivity from
 * it; returnToMain hands the chooser's result code and intent back to the main screen. The fields
 * main and request carry state between these two, so a test must call openFromMain before
 * returnToMain. Grid positions map to bundled pictures, and a local picture goes through a storage
 * permission request with code 1024 and a gallery pick.
 */
package com.belvara.yedfeng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvara.yedfeng.gridview_tool.NineGirdImageContainer;
import com.belvara.yedfeng.gridview_tool.NineGridBean;
import com.belvara.yedfeng.gridview_tool.NineGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.belvara.yedfeng.AppTestBase.adFreeNow;
import static com.belvara.yedfeng.AppTestBase.idle;
import static com.belvara.yedfeng.AppTestBase.prefs;
import static com.belvara.yedfeng.AppTestBase.tap;
import static com.belvara.yedfeng.AppMainActivityTest.background;
import static com.belvara.yedfeng.AppMainActivityTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureActivityTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Set by openFromMain and read by returnToMain.
     */
    private AppMainActivity main;
    private ShadowActivity.IntentForResult request;

    /** Opens the chooser as the main screen's picture icon does. */
    private PictureActivity openFromMain() {
        main = AppMainActivityTest.start();
        tap(main.findViewById(R.id.tp_iv));
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(77, request.requestCode);
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, request.intent).setup().get();
        idle(0);
        return picture;
    }

    /** Hands the chooser's result back to the main screen. */
    private void returnToMain(PictureActivity picture) {
        // The chooser must have finished itself before its result is handed back.
        assertTrue(picture.isFinishing());
        ShadowActivity shadow = shadowOf(picture);
        shadowOf(main).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Writes a real 4x4 PNG to a temporary file, so the picked path points at an existing picture.
     */
    private static File picture() throws Exception {
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void gridPositionNIsPictureNAndTheMainScreenKeepsIt() {
        PictureActivity picture = openFromMain();
        NineGridView grid = picture.findViewById(R.id.ninegridview_pic);
        // 44 cells: position 0 is white and positions 1 to 43 the bundled pictures.
        assertEquals(44, grid.getChildCount());

        // Position 12 stores count 112, that is 100 plus the position, shows bg12 with the tp_new
        // icons, and a fresh start keeps it.
        tap(grid.getChildAt(12));
        returnToMain(picture);
        assertEquals(R.drawable.bg12, background(main));
        assertEquals(112, prefs().getCurLightCount());
        assertEquals(R.drawable.tp_new, icon(main, R.id.tp_iv));
        assertEquals(R.drawable.bg12, background(AppMainActivityTest.start()));

        picture = openFromMain();
        // Position 1 gives bg1 with the tp_w icons.
        tap(((ViewGroup) picture.findViewById(R.id.ninegridview_pic)).getChildAt(1));
        returnToMain(picture);
        assertEquals(R.drawable.bg1, background(main));
        assertEquals(R.drawable.tp_w, icon(main, R.id.tp_iv));

        picture = openFromMain();
        // Position 0 gives white and count 7, the same count the back test shows when nothing is
        // chosen.
        tap(((ViewGroup) picture.findViewById(R.id.ninegridview_pic)).getChildAt(0));
        returnToMain(picture);
        assertEquals(R.drawable.white, background(main));
        assertEquals(7, prefs().getCurLightCount());
    }

    @Test
    public void eachGridPositionShowsThePictureOfItsNumber() throws Exception {
        // Built alone without an intent, to check only what each cell stands for.
        NineGridView grid = Robolectric.buildActivity(PictureActivity.class).setup().get()
                .findViewById(R.id.ninegridview_pic);
        final Uri[] shown = new Uri[44];
        // The listener only records each clicked cell's Uri.
        grid.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer container) {
                shown[position] = gridBean.getUri();
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer container) {
            }
        });
        for (int n = 0; n < 44; n++) {
            grid.getChildAt(n).performClick();
            // Position 0 expects white, any other n the field bg + n found by reflection; the
            // Uri's last segment is that resource id in decimal, e.g. position 5 gives
            // String.valueOf(R.drawable.bg5).
            int expected = n == 0 ? R.drawable.white : R.drawable.class.getField("bg" + n).getInt(null);
            assertEquals("position " + n, String.valueOf(expected), shown[n].getLastPathSegment());
        }
    }

    @Test
    public void localPictureAfterPermissionIsGrantedBecomesTheBackground() throws Exception {
        PictureActivity picture = openFromMain();
        // Without the permission, the button asks for STORAGE with code 1024 and starts no gallery
        // pick.
        tap(picture.findViewById(R.id.local_pic_btn));
        ShadowActivity.PermissionsRequest asked = shadowOf(picture).getLastRequestedPermission();
        assertEquals(1024, asked.requestCode);
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(picture).getNextStartedActivityForResult().intent.getAction());

        // Robolectric does not answer the permission dialog, so the grant and its result are
        // delivered by hand.
        shadowOf(picture.getApplication()).grantPermissions(STORAGE);
        idle(1);
        picture.onRequestPermissionsResult(1024, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(picture).getNextStartedActivityForResult();
        // Once granted, the chooser asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        File file = picture();
        // A file Uri has a path, so the chooser finishes with count 201 and that path stored, and
        // the main screen hides its white bubble.
        shadowOf(picture).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        returnToMain(picture);
        assertEquals(201, prefs().getCurLightCount());
        assertEquals(file.getPath(), prefs().getLocalPicPath());
        assertEquals(View.GONE, main.findViewById(R.id.white).getVisibility());
    }

    @Test
    public void deniedPermissionExplainsAndOpensTheAppSettings() {
        PictureActivity picture = openFromMain();
        tap(picture.findViewById(R.id.local_pic_btn));
        // A denial opens a dialog whose text names the storage permission.
        picture.onRequestPermissionsResult(1024, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString().contains("手机存储权限"));

        // Confirming opens this package's app details settings and closes the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent settings = shadowOf(picture).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + picture.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickedUriWithoutAPathStaysOnTheChooser() {
        // Granted before opening, so the button goes straight to the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PictureActivity picture = openFromMain();
        tap(picture.findViewById(R.id.local_pic_btn));
        ShadowActivity.IntentForResult gallery = shadowOf(picture).getNextStartedActivityForResult();
        // A content Uri with no file path behind it gives the toast "路径获取失败" and keeps the chooser
        // open.
        shadowOf(picture).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.nothing/images/1")));
        assertEquals("路径获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(picture.isFinishing());
    }

    @Test
    public void backClosesWithoutAChangeAndTheBannerShows() {
        PictureActivity picture = openFromMain();
        ViewGroup banner = picture.findViewById(R.id.my_bottom_ad_container);
        // The chooser shows its own bottom banner with one child.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        // Back closes with RESULT_CANCELED and the stored count stays at 7.
        tap(picture.findViewById(R.id.back));
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picture).getResultCode());
        assertEquals(7, prefs().getCurLightCount());

        // An ad-free period for "pic_bottom_banner" keeps the chooser's banner container empty.
        adFreeNow("night_light", "pic_bottom_banner");
        picture = openFromMain();
        assertEquals(0, ((ViewGroup) picture.findViewById(R.id.my_bottom_ad_container)).getChildCount());
    }
}
