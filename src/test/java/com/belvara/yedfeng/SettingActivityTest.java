/*
 * Robolectric tests of the settings page opened from the main icon. The toggles write SPUtil
 * values and swap toggle_on/toggle_off backgrounds, and the main screen follows them on resume.
 * The djs timed close is set through the picker dialog, counts down on a new main screen, can be
 * cancelled, and shows off when it ended while away; a zero duration is ignored. The local picture
 * row and the clause, privacy and feedback pages are checked too. pickDuration walks the dialog's
 * view tree with collect because the picker's wheels and buttons carry no ids.
 */
package com.belvara.yedfeng;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvara.yedfeng.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {
    /**
     * Set by openFromMain so a test can return to the main screen that opened the settings.
     */
    private AppMainActivity main;

    /** Opens the settings as the main screen's setting icon does. */
    private SettingActivity openFromMain() {
        main = AppMainActivityTest.start();
        tap(main.findViewById(R.id.setting_iv));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(0);
        return setting;
    }

    /**
     * Toggles show their state as a background, so the resource id is read from getBackground.
     */
    private static int toggle(SettingActivity setting, int id) {
        return resId(setting.findViewById(id).getBackground());
    }

    /**
     * Depth-first, adding a view before its children, so matches come in layout order;
     * pickDuration relies on this to take the wheels as hours, minutes, seconds.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Picks a duration in the time picker that the timer toggle opens, and confirms it. */
    private static void pickDuration(SettingActivity setting, int hours, int minutes, int seconds) {
        tap(setting.findViewById(R.id.iv_toggle_djs));
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        // Exactly three wheels means only hours, minutes and seconds are shown, so indexes 0 to 2
        // map to those.
        assertEquals(3, wheels.size());
        ((NumberPicker) wheels.get(0)).setValue(hours);
        ((NumberPicker) wheels.get(1)).setValue(minutes);
        ((NumberPicker) wheels.get(2)).setValue(seconds);
        List<View> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        // The confirm button is found by its text; tapping it reports the chosen time and closes
        // the dialog.
        for (View button : buttons) {
            if ("确定".contentEquals(((Button) button).getText())) {
                tap(button);
            }
        }
        // A still-open picker would mean no confirm button was found.
        assertFalse(picker.isShowing());
    }

    @Test
    public void togglesSwitchTheirSettingsAndTheMainScreenFollows() {
        SettingActivity setting = openFromMain();
        SPUtil sp = prefs();
        tap(setting.findViewById(R.id.iv_toggle_brightness_setting));
        // Each tap flips one setting: brightness starts on and goes to false, while the two Sdt
        // settings start off and go to true.
        assertFalse(sp.isBrightnessSettingOpen());
        assertEquals(R.drawable.toggle_off, toggle(setting, R.id.iv_toggle_brightness_setting));
        tap(setting.findViewById(R.id.iv_toggle_new_page_sdt));
        assertTrue(sp.isSdtNewPage());
        assertEquals(R.drawable.toggle_on, toggle(setting, R.id.iv_toggle_new_page_sdt));
        tap(setting.findViewById(R.id.iv_toggle_sdt_auto_open));
        assertTrue(sp.isSdtOpen());
        assertEquals(R.drawable.toggle_on, toggle(setting, R.id.iv_toggle_sdt_auto_open));

        // Finishing does not resume the main activity here, so onResume is called by hand to make
        // it re-read the settings.
        setting.finish();
        main.onResume();
        // The exposure bar follows the brightness setting that was just turned off.
        assertEquals(View.GONE, main.findViewById(R.id.exposure_bar).getVisibility());
        tap(main.findViewById(R.id.sdt_iv_main));
        assertEquals(SdtActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // While the main-screen flashlight is marked on, the own-page toggle refuses: it shows a
        // toast and stays on.
        sp.setMainSdtInOpen(true);
        tap(setting.findViewById(R.id.iv_toggle_new_page_sdt));
        assertEquals("温馨提示：改变设置前，请先关闭闪光灯哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(sp.isSdtNewPage());
        assertEquals(R.drawable.toggle_on, toggle(setting, R.id.iv_toggle_new_page_sdt));
    }

    @Test
    public void timedCloseIsSetCountsDownOnTheMainScreenAndCanBeCancelled() {
        SettingActivity setting = openFromMain();
        pickDuration(setting, 0, 0, 10);
        SPUtil sp = prefs();
        assertTrue(sp.isDjsOpen());
        // The stored duration is total seconds: 0*3600 + 0*60 + 10 = 10.
        assertEquals(10, sp.getSecond());
        assertEquals(R.drawable.toggle_on, toggle(setting, R.id.iv_toggle_djs));
        String shown = ((TextView) setting.findViewById(R.id.tv_djs_show)).getText().toString();
        assertEquals("关闭时间点：" + sp.getTargetTimeStr(), shown);

        // A newly started main screen picks up the running timer and shows its chronometer.
        AppMainActivity later = AppMainActivityTest.start();
        assertEquals(View.VISIBLE, later.findViewById(R.id.dsj_show_my_chronometer).getVisibility());
        // A wait of 15 outlasts the 10 picked, so the main screen closes itself.
        idle(15);
        assertTrue(later.isFinishing());

        // One hour (3600 s) will not run out during the rest of the test.
        pickDuration(setting = openFromMain(), 1, 0, 0);
        // Tapping the toggle while a timer runs asks for confirmation instead of opening the
        // picker; the positive button cancels it.
        tap(setting.findViewById(R.id.iv_toggle_djs));
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(sp.isDjsOpen());
        assertEquals("无", ((TextView) setting.findViewById(R.id.tv_djs_show)).getText().toString());
        assertEquals(R.drawable.toggle_off, toggle(setting, R.id.iv_toggle_djs));
    }

    @Test
    public void timedCloseThatEndedWhileAwayShowsOffOnReturn() throws InterruptedException {
        ActivityController<SettingActivity> page = Robolectric.buildActivity(SettingActivity.class).setup();
        // A one-second timer; the two-second sleep below leaves a second of margin past the
        // target.
        pickDuration(page.get(), 0, 0, 1);
        page.pause().stop();
        // The wall clock passes the target while the looper's clock, and so the ticks, stand still.
        Thread.sleep(2000);
        // On return, the page can only learn from the stored target that the time is over, and
        // must turn everything off.
        page.restart().resume();
        assertFalse(prefs().isDjsOpen());
        assertEquals("无", ((TextView) page.get().findViewById(R.id.tv_djs_show)).getText().toString());
        assertEquals(R.drawable.toggle_off, toggle(page.get(), R.id.iv_toggle_djs));
    }

    @Test
    public void zeroDurationIsIgnored() {
        SettingActivity setting = openFromMain();
        // 0 h 0 min 0 s saves nothing: djs stays off and the target string stays empty.
        pickDuration(setting, 0, 0, 0);
        assertFalse(prefs().isDjsOpen());
        assertEquals("", prefs().getTargetTimeStr());
        assertEquals(R.drawable.toggle_off, toggle(setting, R.id.iv_toggle_djs));
    }

    @Test
    public void localPictureRowShowsThePath() {
        TextView row = openFromMain().findViewById(R.id.tv_pic_location_bottom);
        assertEquals("当前背景非本地图片", row.getText().toString());

        prefs().setLocalPicPath("/sdcard/Pictures/lamp.png");
        // A new page is built after storing the path so that its row is filled from the stored
        // value.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("/sdcard/Pictures/lamp.png",
                ((TextView) setting.findViewById(R.id.tv_pic_location_bottom)).getText().toString());
        // Tapping the row opens a dialog whose message ends with the same path.
        tap(setting.findViewById(R.id.rl_pic_location));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertTrue(message.getText().toString().endsWith("/sdcard/Pictures/lamp.png"));
    }

    @Test
    public void agreementPrivacyAndFeedbackPagesDoTheirJob() {
        SettingActivity setting = openFromMain();
        tap(setting.findViewById(R.id.clause_btn));
        ActivityController<UserClauseActivity> clause = Robolectric.buildActivity(UserClauseActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        assertEquals(setting.getString(R.string.user_clause_text),
                ((TextView) clause.get().findViewById(R.id.document_tv)).getText().toString());
        tap(clause.get().findViewById(R.id.back));
        assertTrue(clause.get().isFinishing());

        tap(setting.findViewById(R.id.privacy_btn));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.document_tv)).getText().toString().contains("相机"));

        tap(setting.findViewById(R.id.feedback_btn));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // With empty text the send is refused with a toast, and no activity is started.
        tap(feedback.findViewById(R.id.send_btn));
        assertEquals("请先填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("灯很好用");
        tap(feedback.findViewById(R.id.send_btn));
        // With text, a SENDTO intent goes to the mailto address from resources and carries the
        // text as EXTRA_TEXT.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("灯很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
