package play.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import packages.PackageManagers;

/**
 * Проверки пакета Google Play Services на устройстве.
 */
public class PlayServicesUtil {

    /**
     * Minimum Play Services versionCode the client code is built against.
     */
    public static final int VERSION_CODE = 12451000;

    private static final String GMS_PACKAGE = "com.google.android.gms";

    /**
     * Package-private, so only PlayServicesResources extends it.
     */
    PlayServicesUtil() {
    }

    /**
     * Код доступности для версии VERSION_CODE.
     */
    public static int getPlayServicesStatus(Context context) {
        return checkAvailability(context, VERSION_CODE);
    }

    /**
     * 1 when the package is not installed, 2 when its versionCode is below minApkVersion,
     * 3 when it is disabled, otherwise 0.
     */
    public static int checkAvailability(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            // Flags 0 ask for the basic PackageInfo only. That is enough for versionCode and
            // applicationInfo.
            info = PackageManagers.of(context).getPackageInfo(GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            return 1;
        }
        // The checks run in order, so a package that is both outdated and disabled reports 2, not
        // 3.
        if (info.versionCode < minApkVersion) {
            return 2;
        }
        if (!info.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    /**
     * True for code 18, or while an install session for the Play Services package is open.
     */
    public static boolean isUpdating(Context context, int code) {
        // Code 18 returns without asking the installer.
        if (code == 18) {
            return true;
        }
        PackageInstaller installer = PackageManagers.of(context).getPackageInstaller();
        // Any session for the package counts, whatever its progress. An empty session list gives
        // false.
        for (PackageInstaller.SessionInfo session : installer.getAllSessions()) {
            if (GMS_PACKAGE.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes 1, 2 and 3 have a resolution the user can follow.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        // 0 and 18 are not user-recoverable, even though getErrorString knows both.
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 18:
                return "SERVICE_UPDATING";
            default:
                // Example: 7 gives "UNKNOWN_ERROR_CODE(7)".
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    /**
     * Resources of the Play Services package, or null when it is not installed.
     */
    public static Resources getGmsResources(Context context) {
        try {
            return PackageManagers.of(context).getResourcesForApplication(GMS_PACKAGE);
        } catch (PackageManager.NameNotFoundException unused) {
            // Callers must handle null when the package is absent.
            return null;
        }
    }
}
