/*
 * Same flow as the platform ErrorDialogFragment but on the androidx DialogFragment and
 * FragmentManager: newInstance stores a non-null dialog and an optional cancel listener,
 * onCreateDialog returns that dialog, and onCancel forwards to the listener. Without a stored
 * dialog, as after creation through the no-argument constructor, it falls back to a blank dialog.
 */
package play.services;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Вариант {@link ErrorDialogFragment} на основе {@link androidx.fragment.app.DialogFragment}.
 */
public class SupportErrorDialogFragment extends DialogFragment {
    private Dialog dialog;

    /**
     * Возвращает новый диалоговый фрагмент, содержащий указанный {@link Dialog}.
     *
     * @param dialog {@link Dialog} для отображения.
     * @param cancelListener Необязательный <code>DialogInterface.OnCancelListener</code>,
     * в настоящее время звонится, когда диалог отменяется.
     */

    public static SupportErrorDialogFragment newInstance(@RecentlyNonNull Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        SupportErrorDialogFragment dialogFragment = new SupportErrorDialogFragment();

        // Установить диалог для отображения.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Removes listeners already set on the dialog, so the caller hears of cancellation only
        // through onCancel.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogFragment.dialog = dialog;

        // Сохранить обработчик отмены.
        if (cancelListener != null) {
            dialogFragment.cancelListener = cancelListener;
        }
        return dialogFragment;
    }

    private DialogInterface.OnCancelListener cancelListener;

    public SupportErrorDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        // Turns off dialog mode and returns a single blank AlertDialog, built on the first call
        // and reused afterwards.
        if (dialog == null) {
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
        // Only delegates to the androidx implementation.
        super.show(manager, tag);
    }

    @Override
    public void onCancel(@RecentlyNonNull DialogInterface dialogInterface) {
        // With a null listener, cancellation is ignored here.
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    private Dialog fallbackDialog;
}
