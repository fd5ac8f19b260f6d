/*
 * A base fragment that acts as UserRepository's loading indicator. showMessage opens a
 * LoadingDialog, replacing any earlier one, and dismiss closes it. isScreenGone reports a missing
 * or finishing activity. onPause and onResume are turned into the overridable hooks
 * onPausedVisible and onResumedVisible.
 */
package app.turntable.ui;

import android.app.Dialog;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.reward.LoadingDialog;
import app.reward.UserRepository;

public class TtskFragment extends Fragment implements UserRepository.LoadingIndicator {
    public LoadingDialog loadingDialog;

    @Override
    public void showMessage(String message) {
        showLoadingDialog(message);
    }

    public void showDialog(Dialog dialog) {
        // Showing a dialog for a detached or finishing activity is skipped and only logged.
        if (getActivity() == null || getActivity().isFinishing()) {
            Log.w("TtskFragment", "Cannot display alert when Finishing or NULL activity");
        } else dialog.show();
    }

    public final void showLoadingDialog(String message) {
        if (loadingDialog != null) {
            dismissDialog();
        }
        // The dialog is assigned even if showDialog then declines to show it, so dismissDialog can
        // still clear it.
        loadingDialog = LoadingDialog.create(getContext(), message);
        showDialog(loadingDialog);
    }

    @Override
    public boolean isScreenGone() {
        if (getActivity() == null) {
            return true;
        }
        return getActivity().isFinishing();
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    public final void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed() is already false in onPause; a fragment whose view is shown was visible.
        if (isVisible()) {
            onPausedVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After super.onResume this is true, so onResumedVisible runs on each resume.
        if (isResumed()) {
            onResumedVisible();
        }

    }

    public void onPausedVisible() {

    }

    public void onResumedVisible() {

    }
}
