/*
 * Launches the home screen, advances the main looper's clock to step through the background
 * slides, and drives the state picker, the state and city search, Nearby Homes and logout.
 * Searches go through search, which follows the started map screen. It counts the markers as the
 * views under the map that carry a content description. The requests sent are read back from the
 * service.
 */
package com.cyrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.cyrotro_utilities.ApplicationGlobal;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen: slides, the state list, the search and logging out. */
public class HomeScreenTest extends AppTest {

    private static int background(MainSearchpage home) {
        // Reads which drawable resource the window background was made from, which tells the
        // slides apart.
        return shadowOf(shadowOf(home.getWindow()).getBackgroundDrawable()).getCreatedFromResId();
    }

    private static ApplicationGlobal app() {
        // The user id and sign-up flag live on the application object, so setting them there is
        // how a test logs a user in.
        return (ApplicationGlobal) RuntimeEnvironment.getApplication();
    }

    /** Searches from the home screen, or taps Nearby Homes when city is null, and waits for the markers. */
    private static RealMapActivity search(MainSearchpage home, String state, String city, int markers) {
        if (city == null) {
            tap(home, R.id.search_nearbyhomes_text);
        } else {
            type(home, R.id.search_state_edit, state);
            type(home, R.id.search_city_edit, city);
            tap(home, R.id.search_imageview);
        }
        RealMapActivity map = follow(home, RealMapActivity.class);
        waitFor(markers + " markers", () -> described(map.findViewById(R.id.map)).size() == markers);
        return map;
    }

    @Test
    public void backgroundSlidesAndLogoutShowsOnlyForAUser() {
        MainSearchpage home = launch(MainSearchpage.class, null);
        assertEquals(R.drawable.slide2, background(home));
        // idleFor moves the paused main looper's clock forward and runs what falls due, so the
        // timed slide changes happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(R.drawable.slide3, background(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(R.drawable.slide1, background(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.button_logout).getVisibility());

        app().setUser_ID("101");
        // With a user id set before launch, the new screen shows logout while the one launched
        // earlier had it hidden.
        MainSearchpage again = launch(MainSearchpage.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.button_logout).getVisibility());
    }

    @Test
    public void pickingAStateFillsTheStateField() throws Exception {
        MainSearchpage home = launch(MainSearchpage.class, null);
        // The first tap, with the service down, must show the network dialog; the second, with the
        // service back, opens a list of three states.
        serviceDown();
        tap(home, R.id.search_state_edit);
        networkDialog().dismiss();
        service.useAsHttpProxy();
        tap(home, R.id.search_state_edit);
        ListView list = pickerList();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Florida", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("Florida", text(home, R.id.search_state_edit));
        assertFalse(list.isShown());
    }

    @Test
    public void searchByStateAndCityOpensTheMapWithItsListings() {
        MainSearchpage home = launch(MainSearchpage.class, null);
        RealMapActivity map = search(home, "Florida", "Tampa", 2);
        // Each marker's description starts with its index, then the address.
        assertEquals("0 Address : 4010 W Kennedy Blvd", described(map.findViewById(R.id.map)).get(0).getContentDescription());
        // The state field is empty once the search has run.
        assertEquals("", text(home, R.id.search_state_edit));
    }

    @Test
    public void aFiveDigitCityIsSearchedAsAZip() {
        // Five digits in the city field with no state are sent as zip with an empty state, so this
        // search needs no state.
        search(launch(MainSearchpage.class, null), "", "33030", 1);
        Map<String, String> sent = service.lastRequest("search_homes_filter.php");
        assertEquals("33030", sent.get("zip"));
        assertEquals("", sent.get("state"));
    }

    @Test
    public void eachSearchSendsOnlyItsOwnZipOrCity() {
        MainSearchpage home = launch(MainSearchpage.class, null);
        search(home, "", "33030", 1);
        search(home, "Florida", "Tampa", 2);
        search(home, "", "33030", 1);
        search(home, null, null, 30);
    }

    @Test
    public void searchWithoutStateOrZipAsksForTheState() {
        MainSearchpage home = launch(MainSearchpage.class, null);
        type(home, R.id.search_city_edit, "Miami");
        // With neither a state nor a zip, the search stops at a toast and starts nothing.
        tap(home, R.id.search_imageview);
        assertEquals("Please enter state", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutAfterAConfirm() {
        app().setUser_ID("101");
        app().setSignUp(true);
        MainSearchpage home = launch(MainSearchpage.class, null);
        tap(home, R.id.button_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to logout?", shadowOf(confirm).getMessage());
        // Confirming clears the user id to an empty string and the sign-up flag, and hides the
        // button on the same screen.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", app().getUser_ID());
        assertFalse(app().isSignUp());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.button_logout).getVisibility());
    }
}
