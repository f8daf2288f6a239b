/*
 * Exercises PlayServicesAvailability, the AvailabilityHandler/AvailabilityNotifier pair, Feature
 * and PlayServicesResources against a Play Services package. The package is installed into
 * Robolectric's shadow package manager with chosen version codes and enabled flags. Because
 * install replaces the package record, each test can walk through the status codes in sequence on
 * one context.
 */
package play.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static play.services.PlayServicesUtil.VERSION_CODE;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Message;
import android.os.Parcel;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    static final String GMS = "com.google.android.gms";
    final Context ctx = RuntimeEnvironment.getApplication();
    final PlayServicesAvailability psa = PlayServicesAvailability.getInstance();

    /**
     * Registers a PackageInfo for the Play Services package whose versionCode and
     * applicationInfo.enabled are both set. A later call replaces an earlier one.
     */
    void install(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = GMS;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GMS;
        info.applicationInfo.enabled = enabled;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    @Test
    public void availability() throws Exception {
        // Missing gives 1, an older version gives 2, disabled at the required version gives 3, and
        // enabled at the required version gives 0.
        assertEquals(1, psa.isGooglePlayServicesAvailable(ctx));
        install(VERSION_CODE - 1, true);
        assertEquals(2, psa.isGooglePlayServicesAvailable(ctx));
        install(VERSION_CODE, false);
        assertEquals(3, psa.isGooglePlayServicesAvailable(ctx));
        install(VERSION_CODE, true);
        assertEquals(0, psa.isGooglePlayServicesAvailable(ctx));
        assertEquals(0, psa.getPlayServicesStatus(ctx));
        // A required version one above the installed one still reports 2, even though the default
        // check returns 0.
        assertEquals(2, psa.getAvailabilityCode(ctx, VERSION_CODE + 1));
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(GMS);
        // An open install session for the package makes the result 18, although the installed copy
        // is current and enabled.
        ctx.getPackageManager().getPackageInstaller().createSession(params);
        assertEquals(18, psa.isGooglePlayServicesAvailable(ctx));
        for (int code = 0; code < 20; code++) {
            // Of codes 0 to 19, only 1, 2 and 3 count as user-recoverable, so 0 and 18 do not.
            assertEquals(code >= 1 && code <= 3, psa.isUserRecoverableError(code));
        }
        String[] names = {"SUCCESS", "SERVICE_MISSING", "SERVICE_VERSION_UPDATE_REQUIRED",
                "SERVICE_DISABLED"};
        for (int code = 0; code < 4; code++) {
            assertEquals(names[code], psa.getErrorString(code));
        }
        assertEquals("SERVICE_UPDATING", psa.getErrorString(18));
        // A code with no name is written as "UNKNOWN_ERROR_CODE(" plus the number plus ")".
        assertEquals("UNKNOWN_ERROR_CODE(42)", psa.getErrorString(42));
    }

    @Test
    public void resolution() {
        for (int code = 1; code <= 2; code++) {
            // For codes 1 and 2, the link carries the package as "id". With tag "t" it also
            // carries a "pcampaignid" of "gcore_" + VERSION_CODE + "-t-" + the caller's package +
            // "-1".
            Intent intent = psa.getErrorResolutionIntent(ctx, code, "t");
            assertEquals(GMS, intent.getData().getQueryParameter("id"));
            assertEquals("gcore_" + VERSION_CODE + "-t-" + ctx.getPackageName() + "-1",
                    intent.getData().getQueryParameter("pcampaignid"));
            assertNotNull(psa.getErrorPendingIntentWithTag(ctx, code, 0, "t"));
        }
        // Code 3 opens the system's app details settings for the Play Services package instead of
        // a store link.
        Intent settings = psa.getErrorResolutionIntent(ctx, 3, null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + GMS, settings.getDataString());
        assertNotNull(psa.getErrorPendingIntent(ctx, 3, 0));
        // Code 18 and success (0) produce no intent, and so no pending intent.
        assertNull(psa.getErrorResolutionIntent(ctx, 18, null));
        assertNull(psa.getErrorPendingIntent(ctx, 0, 0));
        // With the watch feature set, the link keeps "id" but has no "pcampaignid".
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WATCH, true);
        Intent watch = psa.getErrorResolutionIntent(ctx, 1, "t");
        assertEquals(GMS, watch.getData().getQueryParameter("id"));
        assertNull(watch.getData().getQueryParameter("pcampaignid"));
    }

    @Test
    public void handlerNotifiesRecoverableErrors() {
        AvailabilityNotifier notifier = new AvailabilityNotifier();
        AvailabilityHandler handler = new AvailabilityHandler(notifier, ctx);
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // Message 2 only writes to the "GoogleApiAvailability" log tag.
        handler.handleMessage(Message.obtain(handler, 2));
        assertFalse(ShadowLog.getLogsForTag("GoogleApiAvailability").isEmpty());
        install(VERSION_CODE, true);
        // Message 1 checks availability and posts nothing while the status is success.
        handler.handleMessage(Message.obtain(handler, 1));
        assertEquals(0, shadowOf(nm).size());
        install(VERSION_CODE, false);
        handler.handleMessage(Message.obtain(handler, 1));
        // Once the package is disabled, the posted notification opens the same pending intent the
        // notifier builds for code 3.
        assertEquals(notifier.getErrorPendingIntent(ctx, 3, 0),
                shadowOf(nm).getAllNotifications().get(0).contentIntent);
    }

    @Test
    public void feature() {
        Feature feature = new Feature("x", 3L);
        // Feature("x",7,3) and Feature("x",3,-1) both equal Feature("x",3L) and hash alike.
        // Equality goes by name and an effective version of 3, not by the raw constructor
        // arguments.
        assertEquals(feature, new Feature("x", 7, 3));
        assertEquals(feature.hashCode(), new Feature("x", 7, 3).hashCode());
        assertEquals(feature, new Feature("x", 3, -1));
        assertNotEquals(feature, new Feature("y", 3L));
        assertNotEquals(feature, new Feature("x", 4L));
        assertEquals("Feature{name=x, version=3}", feature.toString());
        Parcel parcel = Parcel.obtain();
        new Feature("x", 7, 3).writeToParcel(parcel, 0);
        // The write leaves the read position at the end, so it is reset to 0 before CREATOR reads
        // the Feature back.
        parcel.setDataPosition(0);
        assertEquals(feature, Feature.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void gmsResources() {
        // The result is null while the package is absent. Once it is installed and its Resources
        // are registered in ShadowPackageManager.resources, that same instance is returned.
        assertNull(PlayServicesResources.getGmsResources(ctx));
        install(VERSION_CODE, true);
        Resources gms = new Resources(ctx.getAssets(), null, null);
        ShadowPackageManager.resources.put(GMS, gms);
        assertSame(gms, PlayServicesResources.getGmsResources(ctx));
    }
}
