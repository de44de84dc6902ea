/*
 * getDeviceUUID reads the uuid key from the syj_hgame_device preferences. When the key is missing
 * or empty, it creates a random UUID and commits it synchronously, so every later call and every
 * restart returns the same string.
 */
package org.cocos2dx.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for devices that give neither IMEI nor serial: made once, then kept in the app's
 * preferences.
 */
public class IDUtil {
    public static String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("syj_hgame_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
