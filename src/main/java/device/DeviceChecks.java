package device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device traits that change how errors are resolved.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * True on a watch, where the Play Store app that reads the tagged intent is not there.
     */
    public static boolean usesDefaultResolution(Context context) {
        // The feature is fixed for a device, so the result does not change while the app runs.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
}
