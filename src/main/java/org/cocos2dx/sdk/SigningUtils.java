/*
 * Reads this package's info with GET_SIGNATURES and returns only the first certificate, as the hex
 * string from toCharsString. A null or empty signature array gives an empty string, and so does a
 * failed lookup, which is printed rather than thrown.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SigningUtils {
    /**
     * The app's signing certificate as its char string, or "" when there is none.
     */
    public static String getRawSignatureStr(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
