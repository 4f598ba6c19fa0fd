/*
 * Looks up the platform's status_bar_height dimension by name and converts it to pixels.
 */
package com.nornevan.gaernews.util;

import android.app.Activity;

public class NotchScreenUtil {

    /** The status bar's height in pixels. */
    public static int inScreenHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the method then returns 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
