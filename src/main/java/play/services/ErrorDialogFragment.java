/*
 * Wraps a caller-built Dialog in a platform DialogFragment: newInstance stores the dialog and an
 * optional cancel listener, onCreateDialog hands the stored dialog to the framework, and onCancel
 * forwards cancellation to that listener. The dialog lives only in a field. A fragment built
 * through the no-argument constructor therefore has none and falls back to an empty dialog.
 */
package play.services;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

/**
 * {@link android.app.DialogFragment}, показывающий переданный {@link android.app.Dialog}.
 */
public class ErrorDialogFragment extends DialogFragment {
    private Dialog dialog;

    /**
     * Возвращает новый диалоговый фрагмент, содержащий указанный {@link Dialog}.
     *
     * @param dialog         {@link Dialog} для отображения.
     * @param cancelListener Необязательный <code>DialogInterface.OnCancelListener</code>,
     *                       для вызова, когда диалог отменен.
     */
    public static ErrorDialogFragment newInstance(@RecentlyNonNull Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();

        // Установить диалог для отображения.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Clears the dialog's own cancel and dismiss listeners, so cancellation reaches the caller
        // only through the fragment's onCancel and the stored listener.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        errorDialogFragment.dialog = dialog;

        // Сохранить обработчик отмены.
        if (cancelListener != null) {
            errorDialogFragment.cancelListener = cancelListener;
        }

        return errorDialogFragment;
    }

    private DialogInterface.OnCancelListener cancelListener;

    public ErrorDialogFragment() {
    }

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialog) {
        // With a null listener, cancellation is ignored here.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        // No stored dialog: the fragment stops acting as a dialog and returns a blank AlertDialog,
        // created once and reused on later calls.
        if (dialog == null) {
            // Указать, что фрагмент не является диалоговым.
            setShowsDialog(false);
            if (fallbackDialog == null) {
                fallbackDialog = new AlertDialog.Builder(getActivity()).create();
            }
            dialog = fallbackDialog;
        }
        return dialog;
    }

    @Override
    public void show(@RecentlyNonNull FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private Dialog fallbackDialog;
}
