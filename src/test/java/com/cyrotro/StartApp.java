/*
 * Starts the listings service as the JVM's proxy, then launches MainSearchpage with Robolectric
 * and drains the main looper so that work posted during setup has run. After that it prints the
 * visible views and saves a PNG of the window. `print` walks the view tree depth first, passing
 * down whether any ancestor is clickable. The service is stopped in the finally block even if the
 * launch throws.
 */
package com.cyrotro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import listings.ListingsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: the stand-in listings service, then the launcher screen under Robolectric.
 * Prints what the screen shows and writes its picture to target/start-screen.png. It checks
 * nothing, so the plain test run leaves it out: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ListingsService service = ListingsService.start().useAsHttpProxy();
        try {
            MainSearchpage home = Robolectric.buildActivity(MainSearchpage.class).setup().get();
            // Runs what the activity posted to the main looper during setup, so the printed screen
            // shows its state after that work.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = home.getWindow().getDecorView();
            System.out.println("MainSearchpage shows:");
            print(screen, false);

            // The size comes from the decor view after setup; a window that was never laid out
            // would have zero size, which createBitmap rejects.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The target directory must already exist, or FileOutputStream throws.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            service.stop();
        }
    }

    /**
     * A hidden or gone view is skipped together with all its children. inControl stays true below
     * any clickable view, so a label inside a clickable row prints as a control. An ImageView
     * prints only inside a control, by its content description.
     */
    private static void print(View view, boolean inControl) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        inControl |= view.isClickable();
        if (view instanceof EditText) {
            System.out.println("  field: " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((inControl ? "  control: " : "  text: ") + ((TextView) view).getText());
        } else if (view instanceof ImageView && inControl) {
            System.out.println("  image control: " + view.getContentDescription());
        }
        // The type check sits in the loop condition, so a view that is not a group runs the loop
        // zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), inControl);
        }
    }
}
