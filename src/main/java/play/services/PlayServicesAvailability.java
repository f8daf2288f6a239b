/*
 * Singleton front over PlayServicesUtil that reports Play services status, turns error codes into
 * resolution Intents or PendingIntents, and adjusts the availability code. getErrorPendingIntent
 * and getErrorPendingIntentWithTag build on getErrorResolutionIntent, which for codes 1 and 2 may
 * tag its intent with a string from buildTag. isGooglePlayServicesAvailable checks against
 * gmsVersionCode through getAvailabilityCode.
 */
package play.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import common.ResolutionIntents;
import device.DeviceChecks;
import packages.PackageManagers;

/**
 * Стандартная проверка доступности  Google Play Services.
 */
public class PlayServicesAvailability {
    public static final int gmsVersionCode = PlayServicesUtil.VERSION_CODE;

    private static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    public int getPlayServicesStatus(@RecentlyNonNull Context context) {
        return PlayServicesUtil.getPlayServicesStatus(context);
    }


    @RecentlyNullable
    public Intent getErrorResolutionIntent(Context context, int errorCode, String tag) {
        // Codes 1 and 2 get the default resolution intent when a context is given and
        // DeviceChecks.usesDefaultResolution allows it, and otherwise a tagged intent for the
        // com.google.android.gms package. Code 3 gets a package intent, and any other code returns
        // null, so callers must handle null.
        switch (errorCode) {
            case 1:
            case 2:
                return (context != null && DeviceChecks.usesDefaultResolution(context))
                        ? ResolutionIntents.defaultResolutionIntent()
                        : ResolutionIntents.taggedResolutionIntent("com.google.android.gms", buildTag(context, tag));
            case 3:
                return ResolutionIntents.packageResolutionIntent("com.google.android.gms");
            default:
                return null;
        }
    }

    // Строка вида gcore_<версия>-<тег>-<пакет>-<versionCode>
    private String buildTag(Context context, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append("gcore_");
        sb.append(gmsVersionCode);
        sb.append("-");
        // A null or empty tag and a null context leave their slots empty; with no context and tag
        // "t" the result is gcore_<code>-t-- .
        if (!TextUtils.isEmpty(tag)) {
            sb.append(tag);
        }
        sb.append("-");
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append("-");
        if (context != null) {
            try {
                sb.append(PackageManagers.of(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
                return sb.toString();
            }
        }
        return sb.toString();
    }

    @RecentlyNullable
    public PendingIntent getErrorPendingIntent(@RecentlyNonNull Context context, int errorCode, int requestCode) {
        return getErrorPendingIntentWithTag(context, errorCode, requestCode, null);
    }

    @RecentlyNullable
    public PendingIntent getErrorPendingIntentWithTag(@RecentlyNonNull Context context, int errorCode, int requestCode, String tag) {
        Intent intent = getErrorResolutionIntent(context, errorCode, tag);
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent for this requestCode take
        // this intent's extras; when there is no resolution intent, no PendingIntent is created.
        return (intent == null) ? null
                : PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Возвращает текстовое описание кода ошибки.
     */
    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    /**
     * Проверяет доступность сервисов Google Play для версии клиента по умолчанию.
     */
    public int isGooglePlayServicesAvailable(@RecentlyNonNull Context context) {
        return getAvailabilityCode(context, gmsVersionCode);
    }

    /**
     * Проверяет доступность сервисов Google Play для указанной версии;
     * возвращает 18, если полученный код требует замены.
     */
    public int getAvailabilityCode(@RecentlyNonNull final Context context, int minApkVersion) {
        int code = PlayServicesUtil.checkAvailability(context, minApkVersion);
        // PlayServicesUtil.isUpdating decides from the context and the raw code whether the result
        // becomes 18; otherwise the raw code passes through unchanged.
        if (PlayServicesUtil.isUpdating(context, code)) {
            return 18;
        }
        return code;
    }

    /**
     * Проверяет, может ли пользователь исправить ошибку с данным кодом.
     */
    public boolean isUserRecoverableError(int errorCode) {
        return PlayServicesUtil.isUserRecoverableError(errorCode);
    }

    /**
     * Возвращает постоянный экземпляр {@link PlayServicesAvailability}.
     */
    @RecentlyNonNull
    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }

    PlayServicesAvailability() {
    }
}
