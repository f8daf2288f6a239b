/*
 * Returns the PackageManager of the given context, for package lookups.
 */
package packages;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Where package lookups are made.
 */
public final class PackageManagers {

    private PackageManagers() {
    }

    public static PackageManager of(Context context) {
        return context.getPackageManager();
    }
}
