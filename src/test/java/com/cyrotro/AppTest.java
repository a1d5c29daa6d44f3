/*
 * Base class for the screen tests. One listings service starts before a test class and stops after
 * it, and the helpers drive screens against it. Launches, taps and typing each run the main looper
 * so their effects show at once. Work the app does on other threads is awaited with waitFor, which
 * polls while running the looper. serviceDown and useAsHttpProxy move the proxy setting so a test
 * can make the network fail and come back, and the dialog and screen helpers read Robolectric's
 * shadows to find what the app showed or started.
 */
package com.cyrotro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import listings.ListingsService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against the stand-in listings service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ListingsService service;

    @BeforeClass
    public static void startService() throws Exception {
        // Started once for the whole class and shared by its tests through the static field.
        service = ListingsService.start().useAsHttpProxy();
    }

    @Before
    public void serviceUp() {
        // Reapplied before each test, so a closed port left by serviceDown in an earlier test
        // doesn't carry over.
        service.useAsHttpProxy();
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    /** Points the proxy setting at a closed port, so that every call fails as with no network. */
    protected static void serviceDown() throws Exception {
        // Port 0 makes the system pick a free port. The socket closes at the end of the block, so
        // nothing listens there and connections are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds: the app's work runs on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 seconds, running queued main-thread work each round,
        // since results from background threads reach the views through the main looper.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the deadline, so the failure message names what was awaited.
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume; idling afterwards runs
        // anything those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void tap(View view) {
        // Fails rather than clicking a hidden view, which a user couldn't tap.
        assertTrue(view + " isn't shown", view.isShown());
        view.performClick();
        idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the checkbox of an overlay if it isn't as wanted. */
    protected static void check(View overlay, int id, boolean checked) {
        // Tapping only when the state differs makes the call set the state rather than toggle it.
        if (((CheckBox) overlay.findViewById(id)).isChecked() != checked) {
            tap(overlay.findViewById(id));
        }
    }

    /** Counts beds and baths up in the beds and baths dialog. */
    protected static void count(Dialog dialog, int beds, int baths) {
        for (int i = 0; i < beds; i++) {
            tap(dialog.findViewById(R.id.plusText));
        }
        for (int i = 0; i < baths; i++) {
            tap(dialog.findViewById(R.id.plusText1));
        }
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The next screen the activity started, once it has. */
    protected static Intent started(Activity activity) {
        // One-element arrays let the lambda hand its result out, because captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        waitFor("a screen to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the activity starts, built from the intent that it started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from);
        // The class name is the failure message, so a wrong screen is named.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return launch(screen, intent);
    }

    /** A dialog newer than the one given that is showing. */
    protected static Dialog newDialog(Dialog old) {
        Dialog[] latest = new Dialog[1];
        // The old dialog is excluded, so one still on screen from before isn't taken for the new
        // one.
        waitFor("a dialog", () -> (latest[0] = ShadowDialog.getLatestDialog()) != null && latest[0] != old && latest[0].isShowing());
        return latest[0];
    }

    /** Waits until the network dialog (ShortUtilities' dialog 2) shows, and returns it. */
    protected static AlertDialog networkDialog() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        AlertDialog[] shown = new AlertDialog[1];
        // Matching the message tells the network dialog apart from any other alert.
        waitFor("the network dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (shown[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing()
                && message.equals(String.valueOf(shadowOf(shown[0]).getMessage())));
        return shown[0];
    }

    /** Waits until the image view shows a picture of the given width: a photo from the service. */
    protected static void waitForPhoto(ImageView view, int width) {
        waitFor("a photo", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width);
    }

    /** The list of the newest showing dialog that holds one (the state and county pickers). */
    protected static ListView pickerList() {
        Dialog[] latest = new Dialog[1];
        // Requiring the list view means a loading dialog shown first isn't taken for the picker.
        waitFor("a list dialog", () -> (latest[0] = ShadowDialog.getLatestDialog()) != null
                && latest[0].isShowing() && latest[0].findViewById(R.id.lv) != null);
        return (ListView) latest[0].findViewById(R.id.lv);
    }

    /** Every view under root whose content description is set, in order. */
    protected static List<View> described(View root) {
        List<View> found = new ArrayList<View>();
        // Walks the tree depth first, parent before children, so the order follows the layout; the
        // tests use it to count map markers.
        if (root.getContentDescription() != null) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(described(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
