package com.belvara.yedfeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file that the name gives.
 */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Background code: 1-6 colours, 7 white, 101-143 built-in pictures, 201 local picture.
     */
    public int getCurLightCount() {
        return sp.getInt("cur_light_count", 7);
    }

    public void setCurLightCount(int count) {
        sp.edit().putInt("cur_light_count", count).apply();
    }

    public String getLocalPicPath() {
        return sp.getString("local_pic_path", "");
    }

    public void setLocalPicPath(String path) {
        sp.edit().putString("local_pic_path", path).apply();
    }

    /**
     * Window brightness as a 0..1 fraction; a screen light starts at full brightness.
     */
    public float getBrightness() {
        return sp.getFloat("brightness", 1f);
    }

    public void setBrightness(float brightness) {
        sp.edit().putFloat("brightness", brightness).apply();
    }

    public boolean isBrightnessSettingOpen() {
        return sp.getBoolean("brightness_setting_open", true);
    }

    public void setBrightnessSettingOpen(boolean open) {
        sp.edit().putBoolean("brightness_setting_open", open).apply();
    }

    /**
     * Whether the flashlight opens in its own page instead of switching in place.
     */
    public boolean isSdtNewPage() {
        return sp.getBoolean("sdt_new_page", false);
    }

    public void setSdtNewPage(boolean newPage) {
        sp.edit().putBoolean("sdt_new_page", newPage).apply();
    }

    /**
     * Whether the flashlight page switches the light on by itself.
     */
    public boolean isSdtOpen() {
        return sp.getBoolean("sdt_open", false);
    }

    public void setSdtOpen(boolean open) {
        sp.edit().putBoolean("sdt_open", open).apply();
    }

    public boolean isMainSdtInOpen() {
        return sp.getBoolean("main_sdt_in_open", false);
    }

    public void setMainSdtInOpen(boolean open) {
        sp.edit().putBoolean("main_sdt_in_open", open).apply();
    }

    public boolean isDjsOpen() {
        return sp.getBoolean("djs_open", false);
    }

    public void setDjsOpen(boolean open) {
        sp.edit().putBoolean("djs_open", open).apply();
    }

    public String getTargetTimeStr() {
        return sp.getString("target_time_str", "");
    }

    public void setTargetTimeStr(String targetTimeStr) {
        sp.edit().putString("target_time_str", targetTimeStr).apply();
    }

    public String getDjsShow() {
        return sp.getString("djs_show", "无");
    }

    public void setDjsShow(String djsShow) {
        sp.edit().putString("djs_show", djsShow).apply();
    }

    public int getHour() {
        return sp.getInt("hour", 0);
    }

    public void setHour(int hour) {
        sp.edit().putInt("hour", hour).apply();
    }

    public int getMinute() {
        return sp.getInt("minute", 0);
    }

    public void setMinute(int minute) {
        sp.edit().putInt("minute", minute).apply();
    }

    public int getSecond() {
        return sp.getInt("second", 0);
    }

    public void setSecond(int second) {
        sp.edit().putInt("second", second).apply();
    }

    /**
     * A stored string, "" when none; Utils.isDuringSpecificTime reads the ad-free periods with it.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
