// Stand-in for androidx.fragment's FragmentManager (Google's Maven repository is out of reach): wraps the platform android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}
