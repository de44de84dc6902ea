/*
 * Plain stand-in for the resource-download service (not rebuilt here). It stands for a full package
 * whose resources are all present; its flags are kept in memory and its answers are posted on the
 * main looper.
 */
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class LebianSdk {
    /** What downloadFullRes reports when the resources are complete. */
    private static final int RESULT_SUCCESS = 0;
    private static boolean sDownloadOpen = false;
    private static boolean sPrivacyChecked = false;
    private static boolean sResExtracting = false;

    public static void setResExtracting(Context context, boolean extracting) {
        sResExtracting = extracting;
    }

    public static void twiceLoadBackground(Context context) {
    }

    public static String getResCachePath(Context context) {
        File dir = new File(context.getFilesDir(), "lebian");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isDownloadFinished(Context context) {
        return true;
    }

    public static long getTotalSize(Context context, boolean isSingle) {
        return 0;
    }

    public static long getCurrentDlSize(Context context) {
        return 0;
    }

    public static void openDownload(Context context) {
        sDownloadOpen = true;
    }

    public static void closeDownload(Context context) {
        sDownloadOpen = false;
    }

    public static boolean isSmallPkg(Context context) {
        return false;
    }

    /** A full package holds every file, so there is nothing to fetch. */
    public static int singleFileDownload(Context context, String fileName) {
        return RESULT_SUCCESS;
    }

    public static void getDownloadProportion(Context context, final IDownloadProportionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProportion(100);
            }
        });
    }

    public static void downloadFullRes(Context context, boolean b, final IDownloadFullResCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadResult(RESULT_SUCCESS);
            }
        });
    }

    public static void setPrivacyChecked(Application application) {
        sPrivacyChecked = true;
    }
}
