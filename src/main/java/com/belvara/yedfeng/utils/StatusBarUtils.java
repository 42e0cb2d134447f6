/*
 * Sets an activity window's status bar colour from a colour resource.
 */
package com.belvara.yedfeng.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Colours the status bar with the given colour resource.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // This flag makes the window draw the system bar backgrounds itself, so the colour set
        // below is the one shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
