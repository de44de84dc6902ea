/*
 * Small replacement for the SDK's logger: d() and b() log through android.util.Log.
 */
package com.elvano.sdk.platform.plugin.a;

import android.util.Log;

public class d {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
