package com.belvara.yedfeng.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** A second tap within this many milliseconds of the last one is ignored. */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;
    private static Camera camera = null;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void popShortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void popLongShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches the camera's torch on or off and tells whether that worked. The camera stays held
     * until the caller releases it through getCameraObj() and setNull().
     */
    public static boolean changeFlashLight(Context context, boolean on) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            if (on) {
                camera.startPreview();
            } else {
                camera.stopPreview();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static Camera getCameraObj() {
        return camera;
    }

    public static void setNull() {
        camera = null;
    }

    /**
     * The calendar's time plus the given milliseconds, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String curTimeAdd(Calendar calendar, int millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(calendar.getTimeInMillis() + millis));
    }

    /**
     * Reads a time written by curTimeAdd; null when the text is not such a time.
     */
    public static Date strToDate(String str) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getTimeDiffSecond(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / 1000);
    }

    /**
     * Countdown text: "HH:mm:ss" with hours, else "mm:ss" with the hours counted into the minutes.
     */
    public static String formatTime(int seconds, boolean withHours) {
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whether now lies in the ad-free period stored for the ad slot, as adKey + "_start" and
     * adKey + "_end" in the format that strToDate reads. With no period stored it is false.
     */
    public static boolean isDuringSpecificTime(SPUtil spUtil, String adKey) {
        Date start = strToDate(spUtil.getString(adKey + "_start"));
        Date end = strToDate(spUtil.getString(adKey + "_end"));
        if (start == null || end == null) {
            return false;
        }
        Date now = new Date();
        return !now.before(start) && now.before(end);
    }
}
