// Stand-in for androidx.fragment's DialogFragment (Google's Maven repository is out of reach): the platform android.app.DialogFragment, shown through the wrapped platform manager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}
