/*
 * Reads one string entry from the application's manifest meta-data through the package manager,
 * and returns null when the package lookup fails.
 */
package com.nornevan.gaernews.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ValueUtil {

    /** A meta-data value of the application, or null. */
    public static String getMetaValue(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup names the app's own package, so this branch is reached only when the
            // package manager cannot find it.
            return null;
        }
    }
}
