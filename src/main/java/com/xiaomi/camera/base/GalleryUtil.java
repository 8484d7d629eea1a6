/*
 * Looks up a version number published by the gallery app and caches it in a volatile static.
 * getTargetVersion reads the gallery package's manifest metadata first, then asks the scanner
 * content provider through queryTargetVersionFromProvider, then falls back to 2. A missing package
 * yields 4 and skips the provider. Two threads making the first call at once may both do the
 * lookup.
 */
package com.xiaomi.camera.base;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.android.camera.log.Log;
import com.xiaomi.camera.mivi.MIVISDKConfig;

public final class GalleryUtil {
    private static final String TAG = "GalleryUtil";
    private static final String SCANNER = "com.miui.gallery.scanner";

    public static volatile Integer cachedTargetVersion;

    /**
     * 获取 TargetVersion, 按以下顺序逐次获取, 首次获取到的生效
     */
    public static int getTargetVersion() {
        // A cached value, including 4 from a missing package, is returned without any lookup.
        if (cachedTargetVersion != null) {
            return cachedTargetVersion;
        }
        int targetVersion = 0;

        try {
            Context appContext = MIVISDKConfig.getInstance().getContext();
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.miui.gallery", PackageManager.GET_META_DATA);
            targetVersion = 0;
            if (applicationInfo != null) {
                // Absent metadata or a missing key leaves 0, which sends the lookup on to the
                // provider.
                targetVersion = applicationInfo.metaData == null ? targetVersion :
                        applicationInfo.metaData.getInt("com.miui.gallery.target_ppp_version", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "failed to find package", e);
            // Because 4 is nonzero, it skips the provider and is cached as it is.
            targetVersion = 4;
        } catch (Exception e) {
            Log.w(TAG, "failed to get version from metadata", e);
        }

        if (targetVersion == 0) {
            try {
                // 若 ApplicationInfo.metaData 获取数据为空, 尝试从 provider 中获取
                targetVersion = queryTargetVersionFromProvider();
                Log.w(TAG, "targetVersion(PROVIDER): " + targetVersion);
                // 若 provider 中数据为空, 取默认值
                if (targetVersion == 0) {
                    targetVersion = 2;
                    Log.w(TAG, "targetVersion(DEFAULT): " + targetVersion);
                }
            } finally {
                // The finally block stores whatever value was reached, even if the provider path
                // throws.
                cachedTargetVersion = targetVersion;
            }
        }
        cachedTargetVersion = targetVersion;
        return targetVersion;
    }

    /**
     * Returns 0 and logs the cause when the client is null or the call throws; a null reply, or a
     * reply without supported_version, also gives 0.
     */
    public static int queryTargetVersionFromProvider() {
        int targetVersion = 0;
        try {
            Context appContext = MIVISDKConfig.getInstance().getContext();
            // The resource block releases the unstable client on exit; since the client is
            // unstable, a provider process death surfaces here as DeadObjectException.
            try (ContentProviderClient client = appContext.getContentResolver().acquireUnstableContentProviderClient(SCANNER)) {
                Bundle reply = null;
                if (client == null) {
                    Log.w(TAG, "getTargetVersionFromProvider, provider client is null.");
                } else {
                    reply = client.call(SCANNER, "query_external_supported_version", null, Bundle.EMPTY);
                }
                if (reply != null) {
                    targetVersion = reply.getInt("supported_version", 0);
                }
            }
        } catch (DeadObjectException patch) {
            Log.w(TAG, "getTargetVersionFromProvider, remote dead object.", patch);
        } catch (Exception e) {
            Log.w(TAG, "getTargetVersionFromProvider, exception.", e);
        }
        return targetVersion;
    }
}
