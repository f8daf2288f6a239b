package common;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that let the user fix a missing, outdated or disabled package.
 */
public final class ResolutionIntents {

    private ResolutionIntents() {
    }

    /**
     * Store page of Play Services, for any app that handles market links.
     */
    public static Intent defaultResolutionIntent() {
        // No package is set, so any app that handles market links may open it.
        return new Intent(Intent.ACTION_VIEW, storeUri("com.google.android.gms").build());
    }

    /**
     * Store page of pkg in the Play Store app, with tag as its campaign id when not empty.
     */
    public static Intent taggedResolutionIntent(String pkg, String tag) {
        Uri.Builder uri = storeUri(pkg);
        if (tag != null && !tag.isEmpty()) {
            uri.appendQueryParameter("pcampaignid", tag);
        }
        // With the package set, the intent resolves only to the Play Store app; where that app is
        // absent, startActivity throws ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW, uri.build()).setPackage("com.android.vending");
    }

    /**
     * System settings page of pkg, where it can be enabled.
     */
    public static Intent packageResolutionIntent(String pkg) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", pkg, null));
    }

    private static Uri.Builder storeUri(String pkg) {
        return Uri.parse("market://details").buildUpon().appendQueryParameter("id", pkg);
    }
}
