/*
 * Opens the results list with a state set on the application object and reads its rows by building
 * each adapter view and taking its title. It drives the sort panel, the type filter, the beds and
 * baths dialog, paging and a row tap. Each search made from the screen is awaited through search,
 * and what it sent is checked in the service's last search_homes_filter.php request. The sort and
 * filter panels are reached through the activity's view_parent field.
 */
package com.cyrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_utilities.ApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import listings.ListingsService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The results as a list: sort, type filter, beds and baths, paging, and a row to the pager. */
public class ListScreenTest extends AppTest {

    private static RealSeachlistActivity openList(String state) {
        ((ApplicationGlobal) RuntimeEnvironment.getApplication()).setStateCriteria(state);
        RealSeachlistActivity list = launch(RealSeachlistActivity.class, new Intent().putExtra("from", "SearchHomes"));
        waitFor("the rows", () -> rows(list).size() > 0);
        return list;
    }

    private static List<String> rows(RealSeachlistActivity list) {
        ListView view = (ListView) list.findViewById(R.id.lv_property_detail);
        List<String> rows = new ArrayList<String>();
        // An adapter not yet set counts as no rows, so waitFor can poll before the first answer.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows off screen are read too.
            rows.add(text(view.getAdapter().getView(i, null, view), R.id.tv_lv_house_title));
        }
        return rows;
    }

    /** Runs a search from an overlay and waits for its rows. */
    private static void search(RealSeachlistActivity list, View button, int rows) {
        ListView view = (ListView) list.findViewById(R.id.lv_property_detail);
        // A new adapter is required as well as the count, because a new answer often has as many
        // rows as the old one, such as 10 and 10 after a re-sort.
        Object before = view.getAdapter();
        tap(button);
        waitFor("the new rows", () -> view.getAdapter() != before && rows(list).size() == rows);
    }

    @Test
    public void listSortsAndARowOpensThePagerAtItsListing() {
        RealMapActivity map = launch(RealMapActivity.class, new Intent().putExtra("from", "SearchHomes"));
        ((ApplicationGlobal) RuntimeEnvironment.getApplication()).setStateCriteria("Florida");
        tap(map, R.id.tv_list_icon);
        RealSeachlistActivity list = follow(map, RealSeachlistActivity.class);
        waitFor("the rows", () -> rows(list).size() == 10);
        assertEquals("Tract 9 SW 217th Ave", rows(list).get(0));
        // The first load asks for price ascending before the sort panel is touched.
        assertEquals("low_to_high", service.lastRequest("search_homes_filter.php").get("sort_option"));
        View row = ((ListView) list.findViewById(R.id.lv_property_detail)).getAdapter().getView(0, null, null);
        assertEquals("$99,000", text(row, R.id.tv_lv_item_price_value));
        assertEquals(" ,Homestead", text(row, R.id.tv_lv_item_city_value));

        tap(list, R.id.tv_sort);
        // Checking a sort box and pressing OK reruns the search in that order; reopening shows the
        // box still checked, and date listed then reorders again.
        check(list.view_parent, R.id.chk_hightolow, true);
        search(list, list.view_parent.findViewById(R.id.tv_ok), 10);
        assertEquals("77 Ocean Reef Dr", rows(list).get(0));
        assertEquals("price_high_low", service.lastRequest("search_homes_filter.php").get("sort_option"));
        tap(list, R.id.tv_sort);
        assertTrue("the panel reopens as left", ((CheckBox) list.view_parent.findViewById(R.id.chk_hightolow)).isChecked());
        check(list.view_parent, R.id.chk_datelisted, true);
        search(list, list.view_parent.findViewById(R.id.tv_ok), 10);
        assertEquals("4010 W Kennedy Blvd", rows(list).get(0));

        ListView view = (ListView) list.findViewById(R.id.lv_property_detail);
        // Clicking the third row starts the pager with position 2 and the whole list; the list's
        // entry at that position must carry the row's address.
        view.performItemClick(null, 2, 1);
        Intent pager = started(list);
        assertEquals(RealExpertSearchHomesImage.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("position", -1));
        ArrayList<PropertyInfoBean> handed = pager.getParcelableArrayListExtra("propertyObj");
        assertEquals(rows(list).get(2), handed.get(2).getAddress());
    }

    @Test
    public void listTypeFilterSearchesOnlyTheCheckedTypes() {
        RealSeachlistActivity list = openList("Texas");
        tap(list, R.id.tv_filter_icon);
        // Unchecking three of the five types leaves HUD homes and land, sent as a comma-ended
        // list.
        check(list.view_parent, R.id.ck_foreclosures_andreo, false);
        check(list.view_parent, R.id.ck_short_sales, false);
        check(list.view_parent, R.id.ck_auction_properties, false);
        search(list, list.view_parent.findViewById(R.id.rlayout_search), 4);
        assertEquals("hud_prop,land_prop,", service.lastRequest("search_homes_filter.php").get("property_type"));
        // A filter search that ran hides the panel.
        assertEquals(View.GONE, list.view_parent.getVisibility());

        tap(list, R.id.tv_filter_icon);
        // Unchecking the last two leaves no type checked, so the search is refused with a toast
        // and the four rows stay.
        check(list.view_parent, R.id.ck_hud_homes, false);
        check(list.view_parent, R.id.ck_land, false);
        tap(list.view_parent.findViewById(R.id.rlayout_search));
        assertEquals("Please select atliest one type", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(list).size());
    }

    @Test
    public void listBedsAndBathsGoWithTheNextSearch() {
        RealSeachlistActivity list = openList("California");
        tap(list, R.id.tv_advanced_search);
        Dialog beds = ShadowDialog.getLatestDialog();
        // Each plus tap adds one, so four and three taps send 4 bedrooms and 3 bathrooms.
        count(beds, 4, 3);
        search(list, beds.findViewById(R.id.button1), 2);
        assertEquals(List.of("2150 Lynn Rd", "27 Cliffside Dr"), rows(list));
        assertEquals("4", service.lastRequest("search_homes_filter.php").get("btnBedrooms"));
        assertEquals("3", service.lastRequest("search_homes_filter.php").get("btnBathrooms"));
    }

    @Test
    public void listPagingFollowsTheLastResponse() throws Exception {
        RealSeachlistActivity list = openList("Texas");
        // Texas gives less than a full page, so next has nothing more: it toasts and disables
        // itself. Previous reloads the first page and enables next again.
        tap(list, R.id.tv_next_icon);
        assertEquals("No Records", ShadowToast.getTextOfLatestToast());
        assertFalse(list.findViewById(R.id.tv_next_icon).isEnabled());
        search(list, list.findViewById(R.id.tv_previous), 10);
        assertTrue(list.findViewById(R.id.tv_next_icon).isEnabled());

        // a full page of 50 lets next load the rest, with the offsets in the request
        ListingsService more = ListingsService.start().withListings(60).useAsHttpProxy();
        try {
            RealSeachlistActivity all = openList("");
            assertEquals(50, rows(all).size());
            search(all, all.findViewById(R.id.tv_next_icon), 10);
            assertEquals("50", more.lastRequest("search_homes_filter.php").get("start"));
            assertEquals("100", more.lastRequest("search_homes_filter.php").get("end"));
            search(all, all.findViewById(R.id.tv_previous), 50);
        } finally {
            // Stopped in finally, so a failing step doesn't leave it running; the next test's
            // serviceUp points the proxy back at the class service.
            more.stop();
        }

        // next before any page came back
        serviceDown();
        // With no answer at all, the load ends in a toast, next still says there are no records,
        // and previous must stay shown and tappable.
        RealSeachlistActivity failed = launch(RealSeachlistActivity.class, new Intent().putExtra("from", "SearchHomes"));
        waitFor("the failed load", () -> "no record".equals(ShadowToast.getTextOfLatestToast()));
        tap(failed, R.id.tv_next_icon);
        assertEquals("No Records", ShadowToast.getTextOfLatestToast());
        tap(failed, R.id.tv_previous);
    }
}
