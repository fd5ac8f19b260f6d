/*
 * Shows a launch screen that first obtains a fixed set of runtime permissions, then loads a splash
 * ad and moves to MainActivity once the ad ends. On create it checks permissions; any denial in
 * the result closes the activity, otherwise it checks again and loads. Ads are tried in order: the
 * HY slot first, then the TT slot on load failure, and TT's own error jumps straight to main. Ad
 * callbacks can store the jump in pendingJump while the screen is paused, and onResume runs it. A
 * click that leaves the app therefore defers navigation until the user returns.
 */
package com.synevik.caishen.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenSplash;
import com.synevik.caishen.R;

import app.config.AdUnitSelector;
import app.reward.AdLoader;
import app.reward.AdManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

  /**
   * Checked only on API 23 and above; any that are denied are requested together under
   * permissionRequestCode.
   */
  public static String[] requiredPermissions = new String[] {
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
  };

  public static int permissionRequestCode = 101;

  @BindView(R.id.splash_ad_container)
  public RelativeLayout splashAdContainer;
  
  /**
   * paused and pendingJump are shared by both ad paths and onResume: paused is true between
   * onPause and onResume, and pendingJump holds at most one deferred jumpToMain.
   */
  public boolean paused = false;
  public Runnable pendingJump;
  /**
   * Kept so the load callback can call show() on the same ad instance once its view arrives.
   */
  public HyAdAssembleXOpenSplash hyAdSplash;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_splash_layout);
    ButterKnife.bind(this);
    checkPermissionsAndLoad();
  }

  @Override
  public void onResume() {
    super.onResume();
    paused = false;
    // run a jump that was deferred while the activity was paused
    Runnable task = pendingJump;
    if (task != null) {
      task.run();
      // Cleared after running so a later resume does not launch main a second time.
      pendingJump = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == permissionRequestCode) {
      // Any single non-granted result finishes the activity; an empty grantResults array falls
      // through to another check and request.
      for (int result : grantResults) {
        Log.w("SplashActivity", "permission grant result = " + result);
        if (result != PackageManager.PERMISSION_GRANTED) {
          finish();
          return;
        }
      }
      // Checks again rather than loading directly, so a partial grant leads to a new request for
      // whatever is still missing.
      checkPermissionsAndLoad();
    }
  }

  public final List<String> findDeniedPermissions() {
    List<String> missing = new ArrayList<>();
    for (String permission : requiredPermissions) {
      // Below API 23 nothing is added, so the list is empty and loading proceeds without a
      // request.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
        missing.add(permission);
      }
    }
    return missing;
  }

  public final void loadHyAd(String slotId) {
    Log.i("SplashActivity", "initial hy ad slot =" + slotId);
    AdManager.SplashLoadCallback loadCallback = new AdManager.SplashLoadCallback() {

      @Override
      public void onLoadFailed() {
        // HY failure falls back to the TT slot; after that, only TT's own error path remains, and
        // it jumps to main.
        loadTtSplashAd(AdUnitSelector.TT_SPLASH.getSlotId());
      }

      @Override
      public void onLoaded(View adView) {
        // hyAdSplash is assigned only after createSplashAd returns, so if this fires while it is
        // still null, the view is neither added nor shown.
        if (hyAdSplash != null) {
          RelativeLayout layout = findViewById(R.id.splash_ad_container);
          // Index 0 places the ad view beneath any children already in the container.
          layout.addView(adView, 0);
          hyAdSplash.show();
        }
      }
    };
    
    AdManager.SplashCallback interactionCallback = new AdManager.SplashCallback() {
      @Override
      public void onClick() {
        // A click only records the jump; it runs on the next onResume.
        pendingJump = SplashActivity.this::jumpToMain;
      }

      @Override
      public void onAdTimeOver() {
        // When the countdown ends, the jump runs now if the screen is visible, otherwise on the
        // next onResume.
        pendingJump = SplashActivity.this::jumpToMain;
        if (!paused) {
          pendingJump.run();
          pendingJump = null;
        }
      }

      @Override
      public void onAdSkipped() {
        // Skipping navigates immediately without checking paused.
        jumpToMain();
      }

    };
    AdManager.SplashAdListener splashAdListener = new AdManager.SplashAdListener(loadCallback, interactionCallback);
      // The ad is sized to the full display in pixels.
      hyAdSplash = AdManager.getInstance().createSplashAd(
            this, slotId,
            getResources().getDisplayMetrics().widthPixels,
            getResources().getDisplayMetrics().heightPixels,
        splashAdListener);
    hyAdSplash.load();
  }
  
  public final void loadSplashAd() {
    // Without the container there is nowhere to place the ad view, so loading is skipped and no
    // jump is scheduled.
    if (splashAdContainer == null) {
      Log.e("SplashActivity", "splashAdContainer is null");
      return;
    }
    loadHyAd(AdUnitSelector.HY_SPLASH.getSlotId());
  }

  public void loadTtSplashAd(String slotKey) {
    AdLoader.SplashLoadCallback loadCallback = new AdLoader.SplashLoadCallback() {
        @Override
        public void onError() {
          jumpToMain();
        }
      
        @Override
        public void onLoad(TTSplashAd ad) {
            // A null ad adds nothing; navigation then depends on the TT interaction callbacks or
            // the error callback.
            if (ad != null) {
                View splashView = ad.getSplashView();
                RelativeLayout splashContainer = findViewById(R.id.splash_ad_container);
                splashContainer.addView(splashView, 0);
            }
        }
    };
    
    AdLoader.SplashInteractionCallback interactionCallback = new AdLoader.SplashInteractionCallback() {
        @Override
        public void onClick() {
            pendingJump = SplashActivity.this::jumpToMain;
        }
      
        @Override
        public void onTimeOver() {
            pendingJump = SplashActivity.this::jumpToMain;
            if (!paused) {
                pendingJump.run();
                pendingJump = null;
            }
        }
      
        @Override
        public void onShow() {
        }
      
        @Override
        public void onSkip() {
            jumpToMain();
        }
    };
    
    AdLoader.SplashAdListenerImpl splashAdListener = new AdLoader.SplashAdListenerImpl(loadCallback, interactionCallback);
    
    // Load timeout in milliseconds: 5000 is 5 seconds, passed to AdLoader.
    int timeout = 5000;
    AdLoader.getInstance().loadSplashAd(this, slotKey,
        getResources().getDisplayMetrics().widthPixels,
        getResources().getDisplayMetrics().heightPixels,
        splashAdListener, timeout);
  }

  public final void jumpToMain() {
    // When the splash is not the task's root, another activity already sits beneath it, so the
    // splash just finishes instead of launching MainActivity again.
    if (!SplashActivity.this.isTaskRoot()) {
      finish();
      return;
    }
    MainActivity.launch(this);
    finish();
  }

  public final void checkPermissionsAndLoad() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> permissions = findDeniedPermissions();
      if (!permissions.isEmpty()) {
        Log.w("SplashActivity", "missing permission = " + permissions);
        // Only the missing permissions are requested; the answer returns to
        // onRequestPermissionsResult with this code.
        requestPermissions(permissions.toArray(new String[0]), permissionRequestCode);
        return;
      }
    }
    loadSplashAd();
  }
}
