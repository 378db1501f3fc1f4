/*
 * Robolectric entry point that runs the index screen against an ApiStandInServer on port 8975 and
 * reports what appears. It lays the decor view out, prints every visible, non-blank text
 * depth-first, and renders the view into a PNG. The server is stopped in finally even when a step
 * throws.
 */
package com.normerel.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normerel.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.server.ApiStandInServer;

/**
 * The start command's host (README): starts the API stand-in server on the address of the app's
 * setting, launches IndexActivity under Robolectric, prints the texts that the screen shows and
 * writes a picture of it to target/index.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiStandInServer server = ApiStandInServer.start(8975);
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // Idles for a fixed 3 s in 50 ms steps, because responses posted to the main looper
            // run only when the looper is idled.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // 720×1280 px equals the configured 360×640dp at xhdpi density 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            System.out.println("== texts on the screen ==");
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/index.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture: target/index.png ==");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown is false for a hidden view or any hidden ancestor, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
