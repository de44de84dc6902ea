/*
 * Small replacement for the SDK's share helpers: whether an app is installed.
 */
package com.elvano.bcore.module.ralvilin;

import android.content.Context;
import android.content.pm.PackageManager;

public class RalviLinUtils {
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
