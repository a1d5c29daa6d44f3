/*
 * Drives the expert search screen through its state and county pickers to the profile screen. It
 * checks what the search sent to the service and what the profile shows and starts. It then
 * repeats the pickers and search with the service unreachable, and loads the credit-score page
 * with and without a network. Pickers are filled through pick, which waits for the list dialog and
 * clicks the item by its text.
 */
package com.cyrotro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The local realtor and lender search, the expert's profile, and the credit-score page. */
public class ExpertAndCreditTest extends AppTest {

    /** Taps a picker, waits for its list dialog and picks the item. */
    private static void pick(Main_local_expert screen, int picker, String item) {
        tap(screen, picker);
        ListView lv = pickerList();
        // Matches adapter items by equals, so the item must be the shown string; if no item
        // matches, the test fails with its name.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).equals(item)) {
                // performItemClick goes through the list's item-click listener as a touch would;
                // idle runs what that posts.
                lv.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    @Test
    public void realtorSearchOpensTheExpertsProfileWithCallAndMail() {
        Main_local_expert screen = launch(Main_local_expert.class, new Intent());
        // Before any state is picked, the county field shows its prompt text.
        assertEquals("For County click here!", text(screen, R.id.tv_relator_county));
        pick(screen, R.id.tv_relator_state, "California");
        assertEquals("California", text(screen, R.id.tv_relator_state));
        // Picking a state loads its counties behind a progress dialog, which must have been shown
        // and closed by now.
        assertTrue("the loading dialog showed and went", ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof ProgressDialog && !dialog.isShowing()));
        pick(screen, R.id.tv_relator_county, "Ventura");
        assertEquals("Ventura", text(screen, R.id.tv_relator_county));

        // a lender state picker left without a pick, then a lender county: the realtor's stay
        tap(screen, R.id.tv_lender_state);
        pickerList();
        // cancel is what a back press does on a cancelable dialog, so the screen's handling for a
        // picker left without a pick runs.
        ShadowDialog.getLatestDialog().cancel();
        pick(screen, R.id.tv_relator_state, "California");
        assertEquals("For State click here!", text(screen, R.id.tv_lender_state));
        pick(screen, R.id.tv_lender_state, "Texas");
        pick(screen, R.id.tv_lender_county, "Travis");
        // Picking the realtor state again and filling the lender side must not change the realtor
        // county picked earlier.
        assertEquals("Ventura", text(screen, R.id.tv_relator_county));

        tap(screen, R.id.tv_relator_search);
        RealEstateExpertActivity profile = follow(screen, RealEstateExpertActivity.class);
        // The search sends the picked county's id to usertype.php as county_id.
        assertEquals("1", service.lastRequest("usertype.php").get("county_id"));
        // The results reach the profile as a parcelled list under lstuserinfo, here with one
        // entry.
        assertEquals(1, profile.getIntent().getParcelableArrayListExtra("lstuserinfo").size());
        assertEquals("Maria Lopez", text(profile, R.id.tv_expert_name));
        assertEquals("realtor", text(profile, R.id.tv_expert_type));
        assertEquals("Your home on the coast", text(profile, R.id.tv_slogan));
        // Both pictures load on background threads; each wait ends when the view holds a bitmap of
        // the width the service serves.
        waitForPhoto((ImageView) profile.findViewById(R.id.iv_expert), 96);
        waitForPhoto((ImageView) profile.findViewById(R.id.iv_logo), 96);

        // Calling starts ACTION_CALL on a tel: URI of the expert's phone, and mailing starts
        // ACTION_SEND with the address in EXTRA_EMAIL.
        tap(profile, R.id.llayout_calling);
        Intent call = started(profile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8055550142", call.getDataString());
        tap(profile, R.id.llayout_mailing);
        Intent mail = started(profile);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"maria@conejocoast.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void lenderSearchFindsTheCountysLenderOrSaysNone() {
        Main_local_expert screen = launch(Main_local_expert.class, new Intent());
        pick(screen, R.id.tv_lender_state, "Texas");
        assertEquals("Texas", text(screen, R.id.tv_lender_state));
        // Picking a lender state leaves the realtor state at its prompt.
        assertEquals("For State click here!", text(screen, R.id.tv_relator_state));
        pick(screen, R.id.tv_lender_county, "Travis");
        tap(screen, R.id.tv_lender_search);
        // A county with no lender ends in a toast and no new screen, and the lender county field
        // goes back to its prompt, which is why the pickers are filled again below.
        waitFor("the answer", () -> "Sorry No Record found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("For County click here!", text(screen, R.id.tv_lender_county));

        pick(screen, R.id.tv_lender_state, "Texas");
        pick(screen, R.id.tv_lender_county, "Harris");
        tap(screen, R.id.tv_lender_search);
        RealEstateExpertActivity profile = follow(screen, RealEstateExpertActivity.class);
        assertEquals("Grace Kim", text(profile, R.id.tv_expert_name));
        assertEquals("lender", text(profile, R.id.tv_expert_type));
    }

    @Test
    public void expertPickersAndSearchShowNothingOldWhenTheServiceFails() throws Exception {
        Main_local_expert screen = launch(Main_local_expert.class, new Intent());
        // With the service unreachable, even opening the state picker ends in the network dialog.
        serviceDown();
        tap(screen, R.id.tv_relator_state);
        networkDialog().dismiss();

        service.useAsHttpProxy();
        pick(screen, R.id.tv_relator_state, "California");
        pick(screen, R.id.tv_relator_county, "Ventura");
        tap(screen, R.id.tv_relator_search);
        // Takes the intent of this successful search, so the later assertNull sees only what
        // follows.
        started(screen);
        pick(screen, R.id.tv_relator_state, "Texas");
        // The county list for the new state now fails, and the search must not fall back on the
        // county or experts from the earlier run.
        serviceDown();
        tap(screen, R.id.tv_relator_county);
        waitFor("no counties", () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, R.id.tv_relator_search);
        waitFor("no experts", () -> "Sorry No Record found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void creditScoreLoadsItsPageWhenOnlineElseSaysSo() {
        // When online, the screen loads its page into the web view at launch.
        Main_Credit_Score online = launch(Main_Credit_Score.class, new Intent());
        WebView page = (WebView) online.findViewById(R.id.web_credit_score);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://affiliate.gwmtracker.com/rd/r.php"));

        // No active network makes the screen skip loading and show the network dialog instead.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main_Credit_Score offline = launch(Main_Credit_Score.class, new Intent());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.web_credit_score)).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(online.getString(R.string.network_error), shadowOf(dialog).getMessage());
    }
}
