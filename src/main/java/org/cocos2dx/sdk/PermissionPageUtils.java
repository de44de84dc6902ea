/*
 * jumpPermissionPage builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package:
 * URI naming the held activity's own package, then starts it from that activity. Nothing is
 * returned, and the page's outcome is not observed.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's own settings page, where the user grants its permissions.
 */
public class PermissionPageUtils {
    private final Activity mActivity;

    public PermissionPageUtils(Activity activity) {
        mActivity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }
}
