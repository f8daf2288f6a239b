/*
 * Checks that the platform and support error dialog fragments each show the dialog they are given
 * and pass its cancel on to the listener. It also checks that both reject a null dialog with a
 * NullPointerException carrying "Cannot display null dialog".
 */
package play.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import androidx.fragment.app.FragmentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogFragmentTest {
    int cancels;

    void shownThenCancelled(Dialog dialog) {
        // Idling the main looper runs the pending fragment transaction, so the dialog is showing
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        int before = cancels;
        dialog.cancel();
        // A second idle lets the cancel reach the listener. The count must rise by exactly one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, cancels);
    }

    @Test
    public void showsDialogAndReportsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogInterface.OnCancelListener listener = d -> cancels++;
        Dialog plain = new AlertDialog.Builder(activity).create();
        ErrorDialogFragment.newInstance(plain, listener).show(activity.getFragmentManager(), "a");
        shownThenCancelled(plain);
        Dialog support = new AlertDialog.Builder(activity).create();
        SupportErrorDialogFragment.newInstance(support, listener)
                .show(new FragmentManager(activity.getFragmentManager()), "b");
        shownThenCancelled(support);
        // The null check fires even with a null listener, before any other use of the arguments.
        assertEquals("Cannot display null dialog", assertThrows(NullPointerException.class,
                () -> ErrorDialogFragment.newInstance(null, null)).getMessage());
        assertEquals("Cannot display null dialog", assertThrows(NullPointerException.class,
                () -> SupportErrorDialogFragment.newInstance(null, null)).getMessage());
    }
}
