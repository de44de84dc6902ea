/*
 * Drives NativeAgent's static query and action methods against Robolectric shadows: ids and app
 * metadata, sdkconfig values, network type, clipboard, runtime permissions, notification settings
 * pages, and file copying. Each test sets some shadow state, calls the agent, and checks either
 * the return value or the intent the activity started. Global state that is changed, the default
 * Locale and Build.VERSION.SDK_INT, is restored in finally blocks so later tests see the real
 * values.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.cocos2dx.lua.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

public class DeviceInfoTest extends AppTestBase {

    @Test
    public void deviceAndAppInfo() {
        String id = NativeAgent.getDeviceId();
        // The id must be a 36-character UUID string followed by _uuid. A second call returns the
        // same string, so the id is kept, not regenerated.
        assertTrue(id.matches("[0-9a-f-]{36}_uuid"));
        assertEquals(id, NativeAgent.getDeviceId());
        assertEquals("com.elvano.sdk.platform", NativeAgent.getAppPackage());
        assertEquals("HGame", NativeAgent.getAppName());
        assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()),
                NativeAgent.getResourceId("drawable", "ICON"));

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        assertEquals("30820122", NativeAgent.getRawSignatureStr());

        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINA);
            assertEquals("zh_CN", NativeAgent.getLocaleIdentifier());
            assertEquals("CNY", NativeAgent.getCurrencyCode());
            Locale.setDefault(new Locale("en"));
            // A language-only locale has no country, so no currency applies, and the agent must
            // return an empty string.
            assertEquals("", NativeAgent.getCurrencyCode());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void channelConfigComesFromSdkconfig() throws Exception {
        assertEquals("1001", NativeAgent.getChannelID());
        assertEquals("android", NativeAgent.getPlatformID());
        assertEquals("hgame", NativeAgent.getAgentName());
        assertEquals("main", NativeAgent.getFenbaoName());
        assertEquals("ad001", NativeAgent.getAdCode());
        // The share plugin list is a JSON array whose index 1 is WeChat. An unknown key gives
        // null, not an empty array.
        assertEquals("WeChat", HGameSdkConfig.getInstance().getPlugins("share").getString(1));
        assertNull(HGameSdkConfig.getInstance().getPlugins("missing"));
        assertEquals("HGame", HGameSdkConfig.getInstance().getAppName());
    }

    @Test
    public void networkType() {
        ConnectivityManager cm = (ConnectivityManager) activity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", NativeAgent.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", NativeAgent.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NotAvailable", NativeAgent.getNetworkType());
    }

    @Test
    public void clipboard() {
        NativeAgent.clipboard("abc");
        // Called for its looper idle, so any clipboard work the agent posted to the main thread is
        // done before the clip is read.
        luaCalls();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void permissionsAreRequestedUntilHeld() {
        // Without the permission, the getter returns 0 and requests it as a side effect. The write
        // check asks for READ_MEDIA_IMAGES.
        assertEquals(0, NativeAgent.getMicrophonePermission());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, NativeAgent.getWritePermission());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // YooZooAgent's getters also return 0 until the permissions are held.
        assertEquals(0, YooZooAgent.getMicrophonePermission());
        assertEquals(0, YooZooAgent.getWritePermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(1, NativeAgent.getMicrophonePermission());
        assertEquals(1, NativeAgent.getWritePermission());
        assertEquals(1, YooZooAgent.getMicrophonePermission());
        assertEquals(1, YooZooAgent.getWritePermission());

        // Opens the same app details page that PermissionPageUtils builds, for this package.
        NativeAgent.goPermissionSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elvano.sdk.platform", settings.getDataString());
    }

    @Test
    public void notificationSettings() {
        assertEquals(1, NativeAgent.checkPushPermission(0));
        // With notifications enabled, both calls return 1, and no settings page is opened even
        // when the argument is 1.
        assertEquals(1, NativeAgent.openNotificationSetting(1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications disabled, the call returns 0, and the argument decides whether a page
        // opens: 0 opens nothing, 1 opens the app's notification settings.
        assertEquals(0, NativeAgent.openNotificationSetting(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, NativeAgent.openNotificationSetting(1));
        Intent appSettings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, appSettings.getAction());
        assertEquals("com.elvano.sdk.platform", appSettings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        NotifyUtils.goToNotificationSettings("100011");
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("100011", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // A null channel id falls back to the app-wide notification page.
        NotifyUtils.goToNotificationSettings(null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Before O the page is addressed with the literal extras.
        int sdk = Build.VERSION.SDK_INT;
        // Set by reflection so the pre-O branch runs. The activity start is recorded during the
        // call, so it can be read after SDK_INT is restored.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            NotifyUtils.goToNotificationSettings(null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent older = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.elvano.sdk.platform", older.getStringExtra("app_package"));
        assertEquals(activity.getApplicationInfo().uid, older.getIntExtra("app_uid", -1));

        ShadowSettings.setCanDrawOverlays(false);
        // canDrawOverlays follows the shadowed Settings value both ways.
        assertFalse(NotifyUtils.canDrawOverlays(activity));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(NotifyUtils.canDrawOverlays(activity));
    }

    @Test
    public void files() throws Exception {
        // A missing source image gives 0.
        assertEquals(0, NativeAgent.saveImageToPhoto("/no/such/image.png"));
        File source = new File(activity.getFilesDir(), "shot.bin");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4});
        String copy = NativeAgent.copyFileToExternal(source.getPath(), "shot_copy.bin");
        // The copy goes into getExternalFilesDir(null) under the given name, its absolute path is
        // returned, and the bytes must match. A missing source returns an empty string.
        assertEquals(new File(activity.getExternalFilesDir(null), "shot_copy.bin").getAbsolutePath(), copy);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(copy).toPath()));
        assertEquals("", NativeAgent.copyFileToExternal("/no/such/file", "x.bin"));
    }
}
