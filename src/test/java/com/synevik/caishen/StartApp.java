/*
 * Runs a full cold start under Robolectric and records what a user would see. launchSplash drives
 * the splash until it hands on an Intent, MainActivity is built from that Intent, and the main
 * looper runs until a dialog has shown. Then the main window and that dialog's window are walked
 * for visible texts and painted into one bitmap. Apart from the checks inside launchSplash and
 * runUntil's timeout, the test makes no assertions of its own.
 */
package com.synevik.caishen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.activity.SplashActivityTest;


/**
 * Starts the app the way a phone does (mvn -B test -Dtest=StartApp): the Application from the
 * manifest, the permissions a user grants, the launcher SplashActivity, then the main looper until
 * MainActivity shows. Prints the screen and its visible texts and writes target/start.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, SplashActivityTest.launchSplash()).setup().get();
        // The start counts as done once any dialog has shown, because ShadowDialog.getLatestDialog
        // stays null until then. runUntil throws after about fifteen seconds of wall time.
        AppTestRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null);

        View root = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getSimpleName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + dialog.getClass().getSimpleName());
        printTexts(dialog.getWindow().getDecorView());

        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-mdpi qualifier
        // puts at about 360 by 640 pixels, since mdpi is one pixel per dp. The dialog's decor is
        // then drawn on the same canvas, so the PNG shows it over the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        dialog.getWindow().getDecorView().draw(canvas);
        // The relative path resolves under target only when the working directory is the project
        // root. try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Depth-first walk that prints non-empty TextView texts in child order. A view that isn't
     * shown, or has no on-screen rectangle, is skipped together with its whole subtree.
     */
    static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
