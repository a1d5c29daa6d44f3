/*
 * Drives the map activity under Robolectric with native graphics and checks its markers, map
 * types, property-type filter, beds and baths, paging and marker info windows against the requests
 * the shared service records. Each test opens the map through openMap, which launches the activity
 * and waits until at least one marker exists and the progress HUD is hidden. Markers are found
 * among the map's described views by their content description, so both markers and addresses
 * depend on that text. Icons are compared pixel by pixel with bitmaps the activity draws through
 * writeOnDrawable, so colour and price label are checked together.
 */
package com.cyrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cyrotro_utilities.ApplicationGlobal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listings.ListingsService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen: markers, map types, type filter, beds and baths, paging and info windows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest extends AppTest {

    /**
     * Sets the state criterion on the application before launch, then opens a SearchHomes map with
     * -1, so no exact marker count is asserted.
     */
    private static RealMapActivity openMap(String state) {
        ((ApplicationGlobal) RuntimeEnvironment.getApplication()).setStateCriteria(state);
        return openMap(new Intent().putExtra("from", "SearchHomes"), -1);
    }

    /**
     * Blocks until markers exist and the HUD is gone. A negative markers value skips the count
     * check, while zero or more must equal the marker count. The wait needs at least one marker,
     * so this cannot open a search that returns nothing.
     */
    private static RealMapActivity openMap(Intent intent, int markers) {
        RealMapActivity map = launch(RealMapActivity.class, intent);
        waitFor("the markers", () -> markers(map).size() > 0 && !map.mProgressHUD.isShowing());
        if (markers >= 0) {
            assertEquals(markers, markers(map).size());
        }
        return map;
    }

    /**
     * Keeps only ImageViews whose content description contains " Address : ", in the order
     * described returns them. Tests index markers by that order, and a description starts with its
     * index, as in "0 Address : ...".
     */
    private static List<View> markers(RealMapActivity map) {
        List<View> markers = new ArrayList<View>();
        for (View view : described(map.findViewById(R.id.map))) {
            if (view instanceof ImageView && view.getContentDescription().toString().contains(" Address : ")) {
                markers.add(view);
            }
        }
        return markers;
    }

    private static List<String> addresses(RealMapActivity map) {
        List<String> addresses = new ArrayList<String>();
        for (View marker : markers(map)) {
            // Keeps the text after the separator, so "0 Address : X" yields "X". The list lines up
            // index by index with markers(map), which lets tests find a marker by address.
            addresses.add(marker.getContentDescription().toString().split(" Address : ")[1]);
        }
        return addresses;
    }

    /**
     * The cast assumes the marker's drawable is a BitmapDrawable; any other drawable fails the
     * cast.
     */
    private static Bitmap icon(View marker) {
        return ((BitmapDrawable) ((ImageView) marker).getDrawable()).getBitmap();
    }


    /**
     * The map type is the first TextView under the map whose text ends with " map", such as
     * "Satellite map".
     */
    private static String mapType(RealMapActivity map) {
        return findText(map.findViewById(R.id.map), " map");
    }

    /**
     * Depth-first search that tests the root before its children and returns the first match, or
     * null when nothing matches. A non-ViewGroup root skips the loop because the loop condition
     * checks the type.
     */
    private static String findText(View root, String ending) {
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(ending)) {
            return ((TextView) root).getText().toString();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String found = findText(((ViewGroup) root).getChildAt(i), ending);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchShowsOneMarkerPerListingColouredByTypeAndLabelledWithItsPrice() {
        // The Florida search yields ten markers. The first three show red, green and blue icons,
        // each with its own price label, and each is matched against a freshly rendered icon.
        RealMapActivity map = openMap("Florida");
        assertEquals(10, markers(map).size());
        View first = markers(map).get(0);
        assertEquals("0 Address : 1450 Brickell Bay Dr", first.getContentDescription().toString());
        assertTrue("a red foreclosure marker priced 640K", icon(first).sameAs(map.writeOnDrawable(R.drawable.r_map_icon, "640K")));
        assertTrue("a green short-sale marker", icon(markers(map).get(1)).sameAs(map.writeOnDrawable(R.drawable.g_map_icon, "1.5M")));
        assertTrue("a blue HUD marker", icon(markers(map).get(2)).sameAs(map.writeOnDrawable(R.drawable.b_map_icon, "275K")));
    }

    @Test
    public void searchWithNoResultSaysSoAndCloses() {
        ((ApplicationGlobal) RuntimeEnvironment.getApplication()).setCityCriteria("Nowhere");
        // Launches directly rather than through openMap, because no marker ever appears. After the
        // toast the main looper is advanced by one second before the finish and HUD checks.
        RealMapActivity map = launch(RealMapActivity.class, new Intent().putExtra("from", "SearchHomes"));
        waitFor("the answer", () -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(map.isFinishing());
        assertFalse(map.mProgressHUD.isShowing());
    }

    @Test
    public void millionPricesAreReshapedOnTheMarkers() {
        RealMapActivity map = openMap("California");
        // Markers are looked up by address rather than index, so marker order does not matter. The
        // prices show the label shifting the decimal: 1250M becomes 12.5M and 125M becomes 1.2M,
        // and the raw 125M form is not drawn.
        View malibu = markers(map).get(addresses(map).indexOf("27 Cliffside Dr"));
        assertTrue("1250M shows as 12.5M", icon(malibu).sameAs(map.writeOnDrawable(R.drawable.g_map_icon, "12.5M")));
        View oaks = markers(map).get(addresses(map).indexOf("2150 Lynn Rd"));
        assertTrue("125M shows as 1.2M", icon(oaks).sameAs(map.writeOnDrawable(R.drawable.p_map_icon, "1.2M")));
        assertFalse(icon(oaks).sameAs(map.writeOnDrawable(R.drawable.p_map_icon, "125M")));
    }

    @Test
    public void nearbySearchesAroundTheLocationTheCodeSets() {
        // The nearby search sends a fixed latitude, longitude and a 10000 mile radius from the
        // activity itself, with no device location involved. It is expected to return 30 markers.
        RealMapActivity map = openMap(new Intent().putExtra("from", "NearbyHomes"), 30);
        Map<String, String> sent = service.lastRequest("search_homes_filter.php");
        assertEquals("34.169766", sent.get("ulat"));
        assertEquals("-118.956374", sent.get("ulng"));
        assertEquals("10000", sent.get("mile"));

        // Unchecking land and searching again leaves 25 markers. When land is the removed type the
        // joined list has no trailing comma, unlike the Florida filter search below.
        tap(map, R.id.tv_filter_icon);
        check(map.view_parent, R.id.ck_land, false);
        tap(map.view_parent.findViewById(R.id.rlayout_search));
        waitFor("the markers but land's five", () -> markers(map).size() == 25);
        assertEquals("foreclosureReo,sale_prop,hud_prop,auction_prop", service.lastRequest("search_homes_filter.php").get("property_type"));
    }

    @Test
    public void mapOptionsSwitchTheMapType() {
        // Satellite is the initial type. A choice in the options panel takes effect only on tv_ok,
        // which also hides view_parent.
        RealMapActivity map = openMap("Texas");
        assertEquals("Satellite map", mapType(map));
        tap(map, R.id.tv_mapoptions);
        check(map.view_parent, R.id.chk_standard, true);
        // Checking standard clears satellite, so the type boxes act as a single choice.
        assertFalse(((CheckBox) map.view_parent.findViewById(R.id.chk_stalite)).isChecked());
        tap(map.view_parent.findViewById(R.id.tv_ok));
        assertEquals("Standard map", mapType(map));
        assertEquals(View.GONE, map.view_parent.getVisibility());
        tap(map, R.id.tv_mapoptions);
        check(map.view_parent, R.id.chk_hybrid, true);
        tap(map.view_parent.findViewById(R.id.tv_ok));
        assertEquals("Hybrid map", mapType(map));
    }

    @Test
    public void typeFilterSearchesOnlyTheCheckedTypes() {
        RealMapActivity map = openMap("Florida");
        tap(map, R.id.tv_filter_icon);
        View filter = map.view_parent;
        // All types starts checked. Unchecking any single type clears it.
        assertTrue(((CheckBox) filter.findViewById(R.id.ck_allproperty_types)).isChecked());
        check(filter, R.id.ck_short_sales, false);
        check(filter, R.id.ck_hud_homes, false);
        check(filter, R.id.ck_auction_properties, false);
        assertFalse(((CheckBox) filter.findViewById(R.id.ck_allproperty_types)).isChecked());
        tap(filter.findViewById(R.id.rlayout_search));
        waitFor("the filtered markers", () -> markers(map).size() == 4);
        // With only foreclosure and land left, four markers remain, and the sent list here ends
        // with a comma.
        assertEquals("foreclosureReo,land_prop,", service.lastRequest("search_homes_filter.php").get("property_type"));
        assertEquals(List.of("1450 Brickell Bay Dr", "Tract 9 SW 217th Ave", "1201 Aloma Ave", "77 Ocean Reef Dr"), addresses(map));

        // the list is built anew for each search, and all checked is all_prop
        tap(map, R.id.tv_filter_icon);
        check(map.view_parent, R.id.ck_land, false);
        check(map.view_parent, R.id.ck_auction_properties, true);
        tap(map.view_parent.findViewById(R.id.rlayout_search));
        // Land off and auction on gives five markers and a list without a trailing comma, since
        // each search rebuilds the list from the boxes.
        waitFor("the second search", () -> markers(map).size() == 5);
        assertEquals("foreclosureReo,auction_prop", service.lastRequest("search_homes_filter.php").get("property_type"));
        tap(map, R.id.tv_filter_icon);
        // Checking all types sends the single value "all_prop" instead of naming each type, and
        // all ten markers return.
        check(map.view_parent, R.id.ck_allproperty_types, true);
        tap(map.view_parent.findViewById(R.id.rlayout_search));
        waitFor("all types", () -> markers(map).size() == 10);
        assertEquals("all_prop", service.lastRequest("search_homes_filter.php").get("property_type"));
    }

    @Test
    public void typeFilterWithNothingCheckedSaysSoAndDoesNotSearch() {
        RealMapActivity map = openMap("Florida");
        tap(map, R.id.tv_filter_icon);
        // Every individual type box is cleared, leaving no type selected.
        for (int id : new int[] {R.id.ck_foreclosures_andreo, R.id.ck_short_sales, R.id.ck_hud_homes, R.id.ck_land, R.id.ck_auction_properties}) {
            check(map.view_parent, id, false);
        }
        Map<String, String> before = service.lastRequest("search_homes_filter.php");
        tap(map.view_parent.findViewById(R.id.rlayout_search));
        assertEquals("Please select atleast one type", ShadowToast.getTextOfLatestToast());
        // Reference equality shows the last recorded request is still the same object, so the
        // search was refused before any request went out.
        assertTrue(before == service.lastRequest("search_homes_filter.php"));
    }

    @Test
    public void bedsAndBathsGoWithTheNextSearchAndItsMarkersAlone() {
        RealMapActivity map = openMap("Florida");
        tap(map, R.id.tv_advanced_search);
        Dialog beds = ShadowDialog.getLatestDialog();
        // After count(beds, 4, 2) and one minus tap, the dialog's bed label reads "3 beds".
        count(beds, 4, 2);
        tap(beds.findViewById(R.id.minusText));
        // The bed label is reached through the root view of the plus control, which lies in the
        // same dialog.
        assertEquals("3 beds", text(beds.findViewById(R.id.plusText).getRootView(), R.id._beds_text));
        tap(beds.findViewById(R.id.button1));
        // Waits on both the sent bedroom value and the marker count, because either can arrive
        // first. Bathrooms go out as "2" in the same request.
        waitFor("the new markers", () -> "3".equals(service.lastRequest("search_homes_filter.php").get("btnBedrooms"))
                && markers(map).size() == 5);
        assertEquals("2", service.lastRequest("search_homes_filter.php").get("btnBathrooms"));
        assertEquals(List.of("3300 NE 191st St", "1201 Aloma Ave", "4010 W Kennedy Blvd", "812 Lithia Pinecrest Rd", "77 Ocean Reef Dr"), addresses(map));
        // Applying the counts also dismisses the dialog.
        assertFalse(beds.isShowing());
    }

    @Test
    public void pagingFollowsTheLastResponse() throws Exception {
        RealMapActivity map = openMap("Texas");
        // Texas returns only ten listings, fewer than a full page. Next therefore toasts "No
        // Records", disables itself and enables previous.
        tap(map, R.id.tv_next_icon);
        assertEquals("No Records", ShadowToast.getTextOfLatestToast());
        assertFalse(map.findViewById(R.id.tv_next_icon).isEnabled());
        assertTrue(map.findViewById(R.id.tv_previous).isEnabled());
        // Previous re-enables next and reloads the first window, sent as start 0 and end 50, which
        // brings back the ten markers.
        tap(map, R.id.tv_previous);
        assertTrue(map.findViewById(R.id.tv_next_icon).isEnabled());
        waitFor("the first page again", () -> markers(map).size() == 10);
        assertEquals("0", service.lastRequest("search_homes_filter.php").get("start"));
        assertEquals("50", service.lastRequest("search_homes_filter.php").get("end"));

        // a full page of 50 lets next load the rest
        ListingsService more = ListingsService.start().withListings(60).useAsHttpProxy();
        try {
            // The nearby search fills a page of 50, so next asks for start 50 and end 100 and
            // receives the remaining ten.
            RealMapActivity nearby = openMap(new Intent().putExtra("from", "NearbyHomes"), 50);
            tap(nearby, R.id.tv_next_icon);
            waitFor("the second page", () -> markers(nearby).size() == 10);
            assertEquals("50", more.lastRequest("search_homes_filter.php").get("start"));
            assertEquals("100", more.lastRequest("search_homes_filter.php").get("end"));
        } finally {
            more.stop();
        }
    }

    @Test
    public void markerInfoWindowShowsTheListingAndOpensThePagerAtIt() {
        RealMapActivity map = openMap("Florida");
        // Tapping the fifth marker opens its info window. The window shows the address on one
        // line, then price, beds and baths padded into aligned rows.
        tap(markers(map).get(4));
        assertEquals("Address : 615 E Robinson St", text(map.findViewById(R.id.map), R.id.tv_popup_line1));
        assertEquals(" Price      : $345,000\n Bed        : 2\n Bath       : 2", text(map.findViewById(R.id.map), R.id.tv_popup_line2));
        ImageView photo = (ImageView) map.findViewById(R.id.homegray_small);
        waitForPhoto(photo, 160);

        // The pager is started from the photo's parent and receives the tapped marker's index, 4,
        // as position.
        tap((View) photo.getParent());
        Intent pager = started(map);
        assertEquals(RealExpertSearchHomesImage.class.getName(), pager.getComponent().getClassName());
        assertEquals(4, pager.getIntExtra("position", -1));
    }

    @Test
    public void infoWindowOpensTheTappedListingAfterANewSearch() {
        // After a search without land, nine markers remain. Tapping the first gives position 0, so
        // the index comes from the new results rather than the first search.
        RealMapActivity map = openMap("Florida");
        tap(map, R.id.tv_filter_icon);
        check(map.view_parent, R.id.ck_land, false);
        tap(map.view_parent.findViewById(R.id.rlayout_search));
        waitFor("the second search", () -> markers(map).size() == 9);
        tap(markers(map).get(0));
        tap((View) map.findViewById(R.id.homegray_small).getParent());
        Intent pager = started(map);
        assertEquals(0, pager.getIntExtra("position", -1));
    }
}
