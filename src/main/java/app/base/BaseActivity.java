package app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.reward.LoadingDialog;
import app.reward.UserRepository;

/**
 * Base screen that shows one loading dialog at a time for UserRepository's requests.
 * isScreenGone() is true once the screen is finishing or destroyed, so late results are dropped.
 */
public class BaseActivity extends AppCompatActivity implements UserRepository.LoadingIndicator {
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldTransparentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Screens drawn under the status bar return true.
     */
    public boolean shouldTransparentStatusBar() {
        return false;
    }

    @Override
    public void showMessage(String message) {
        showLoadingDialog(message);
    }

    public void showLoadingDialog(String message) {
        dismissLoading();
        loadingDialog = LoadingDialog.create(this, message);
        if (!isScreenGone()) {
            loadingDialog.show();
        }
    }

    @Override
    public boolean isScreenGone() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void dismiss() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
