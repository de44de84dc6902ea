/*
 * Small replacement for the notch library's RomUtils: only isOther(), from Build's maker and brand.
 */
package org.smarx.notchlib.utils;

import android.os.Build;

import java.util.Locale;

public class RomUtils {
    private static final String[] KNOWN_ROMS = {"huawei", "honor", "xiaomi", "redmi", "oppo", "realme",
            "vivo", "oneplus", "meizu", "samsung", "lenovo", "zte", "nubia", "smartisan", "letv", "coolpad"};

    /** True when neither Build.MANUFACTURER nor Build.BRAND names a vendor ROM listed above. */
    public static boolean isOther() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String rom : KNOWN_ROMS) {
            if (maker.contains(rom)) {
                return false;
            }
        }
        return true;
    }
}
