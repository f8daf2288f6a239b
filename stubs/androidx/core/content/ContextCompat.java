// Stand-in for androidx.core's ContextCompat (Google's Maven repository is out of reach): hands
// the permission check on to the platform.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
