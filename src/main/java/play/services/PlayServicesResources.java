/*
 * Public final subclass of PlayServicesUtil whose getGmsResources delegates unchanged to the
 * inherited lookup.
 */
package play.services;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.RecentlyNonNull;

public final class PlayServicesResources extends PlayServicesUtil {

    @RecentlyNonNull
    public static Resources getGmsResources(@RecentlyNonNull Context context) {
        return PlayServicesUtil.getGmsResources(context);
    }
}
