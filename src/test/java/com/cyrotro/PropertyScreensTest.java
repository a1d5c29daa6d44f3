/*
 * Exercises a listing's screens reached from the results list: the swipe pager, the sign-up gate
 * in front of photos, details and save, and the details screen with its share, directions and
 * question actions. It also covers the photo gallery and preview, the question form, local saving
 * and the saved homes list. Most tests start from pager(state, row), which launches the results
 * list for a state, clicks a row and follows the pager it starts. page() then finds the visible
 * page by matching its city line to the current listing's address. Sign-up state lives on the
 * application object and saved homes in the DataBaseHandler database, so tests set or read those
 * directly. Each endpoint's last recorded request is compared by reference to show that nothing
 * new was posted.
 */
package com.cyrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_utilities.ApplicationGlobal;
import com.example.cyrotro_utilities.DataBaseHandler;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A listing's screens: the pager, sign-up, details, photos, a question, saving and saved homes. */
public class PropertyScreensTest extends AppTest {

    /**
     * The application object holds the search criteria, user id, sign-up flag and DB_ID that these
     * tests set and read.
     */
    private static ApplicationGlobal app() {
        return (ApplicationGlobal) RuntimeEnvironment.getApplication();
    }

    /**
     * With a user id and the sign-up flag set, pager actions open their screens directly instead
     * of the sign-up form.
     */
    private static void signedUp() {
        app().setUser_ID("101");
        app().setSignUp(true);
    }

    /** The pager, opened from a row of the state's results as a list (cheapest first). */
    private static RealExpertSearchHomesImage pager(String state, int row) {
        // The state must be set before launch because the list's search reads the application's
        // criteria.
        app().setStateCriteria(state);
        RealSeachlistActivity list = launch(RealSeachlistActivity.class, new Intent().putExtra("from", "SearchHomes"));
        ListView rows = (ListView) list.findViewById(R.id.lv_property_detail);
        // Waits until the list has an adapter before clicking a row.
        waitFor("the rows", () -> rows.getAdapter() != null);
        // Clicks with a null view at position row and id 1; the pager then opens at that row.
        rows.performItemClick(null, row, 1);
        return follow(list, RealExpertSearchHomesImage.class);
    }

    /** The page of the listing the pager is at. */
    private static View page(RealExpertSearchHomesImage pager) {
        // A ViewPager keeps only nearby pages as children, and child order need not match item
        // order. The page is therefore found by its city line, which starts with the address
        // followed by a comma. If no child matches, the test fails and names the address.
        String address = pager.lstPropertyInfoBean.get(pager.pager.getCurrentItem()).getAddress();
        for (int i = 0; i < pager.pager.getChildCount(); i++) {
            if (text(pager.pager.getChildAt(i), R.id.tv_property_city).startsWith(address + ",")) {
                return pager.pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + address);
    }

    private static void swipeTo(RealExpertSearchHomesImage pager, int item) {
        // Idling after setCurrentItem lets the pager lay out and attach the new page before page()
        // searches for it.
        pager.pager.setCurrentItem(item);
        idle();
    }

    private static RealSignUpActivity signUpFrom(RealExpertSearchHomesImage pager, int control) {
        // Taps a control on the current page and returns the sign-up activity that the tap starts.
        tap(page(pager).findViewById(control));
        return follow(pager, RealSignUpActivity.class);
    }

    /**
     * Types all four fields every time, so a blank argument clears a value left by an earlier
     * case.
     */
    private static void fillSignUp(RealSignUpActivity form, String first, String last, String email, String phone) {
        type(form, R.id.ed_first_name, first);
        type(form, R.id.ed_last_name, last);
        type(form, R.id.ed_email_id, email);
        type(form, R.id.ed_phone_no, phone);
    }

    /**
     * Only id and address vary between rows; city, state, county, price and sale type are fixed.
     */
    private static PropertyInfoBean saved(String id, String address) {
        PropertyInfoBean bean = new PropertyInfoBean();
        bean.setDb_id(id);
        bean.setAddress(address);
        bean.setCityName("Austin");
        bean.setStateId("TX");
        bean.setCountyId("7");
        bean.setPrice("$1");
        bean.setForeclosureType("sale_prop");
        return bean;
    }

    @Test
    public void pagerSwipesListingsAndSendsAnUnsignedUserToSignUp() {
        RealExpertSearchHomesImage pager = pager("Florida", 1);
        // Row 1 of the Florida list opens the pager at item 1.
        assertEquals(1, pager.pager.getCurrentItem());
        View page = page(pager);
        // The city line joins address, city and a trailing number with commas, which is the form
        // page() relies on.
        assertEquals("22 SE 1st Ave,Homestead, 4", text(page, R.id.tv_property_city));
        assertTrue(text(page, R.id.tv_property_detail).startsWith("$275,000"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_save).getVisibility());
        waitForPhoto((ImageView) page.findViewById(R.id.iv_property_image), 160);

        // On item 2, both photos and details send an unsigned user to sign-up with the listing's
        // db_id inside a bundle extra, and skip is offered. From save, skip is hidden.
        swipeTo(pager, 2);
        RealSignUpActivity signUp = signUpFrom(pager, R.id.iv_photos);
        assertEquals("2008", signUp.getIntent().getBundleExtra("db_id").getString("db_id"));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_skip).getVisibility());
        assertEquals("2008", signUpFrom(pager, R.id.iv_details).getIntent().getBundleExtra("db_id").getString("db_id"));
        assertEquals(View.GONE, signUpFrom(pager, R.id.iv_save).findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void signUpKeepsTheUserAndGoesOnToThePhotos() {
        RealExpertSearchHomesImage pager = pager("Texas", 0);
        RealSignUpActivity form = signUpFrom(pager, R.id.iv_photos);
        // A valid form posts to signup.php over TLS, sending first and last names joined by one
        // space as fullname. It stores a non-empty user id and the sign-up flag, then starts the
        // gallery with the application's DB_ID and finishes the form.
        fillSignUp(form, "Ann", "Lee", "ann@mail.Home.example", "5125550100");
        tap(form, R.id.tv_submit);
        Intent photos = started(form);
        assertEquals(RealPropertyImageGallery.class.getName(), photos.getComponent().getClassName());
        assertEquals("ann@mail.Home.example", service.lastRequest("signup.php").get("email"));
        assertEquals("Ann Lee", service.lastRequest("signup.php").get("fullname"));
        assertTrue(service.overTls("signup.php"));
        assertTrue(app().isSignUp());
        assertFalse(app().getUser_ID().isEmpty());
        assertEquals(app().getDB_ID(), photos.getStringExtra("db_id"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void skipGoesOnWithoutSigningUp() {
        // Skipping from details starts the details screen with the db_id and latitude of the
        // pager's entry at item 3, and the user id stays empty. Skipping from photos starts the
        // gallery.
        RealExpertSearchHomesImage pager = pager("Texas", 3);
        RealSignUpActivity form = signUpFrom(pager, R.id.iv_details);
        tap(form, R.id.tv_skip);
        Intent details = started(form);
        assertEquals(RealPropertyDetailsActivity.class.getName(), details.getComponent().getClassName());
        PropertyInfoBean listing = pager.lstPropertyInfoBean.get(3);
        assertEquals(listing.getDb_id(), details.getStringExtra("db_id"));
        assertEquals(listing.getLattitude(), details.getStringExtra("lat"));
        assertEquals("", app().getUser_ID());

        form = signUpFrom(pager, R.id.iv_photos);
        tap(form, R.id.tv_skip);
        assertEquals(RealPropertyImageGallery.class.getName(), started(form).getComponent().getClassName());
    }

    @Test
    public void signUpChecksEachField() {
        RealSignUpActivity form = signUpFrom(pager("Texas", 0), R.id.iv_photos);
        Map<String, String> before = service.lastRequest("signup.php");
        // Each case makes exactly one field bad while every earlier field stays valid, so the
        // expected toast is that field's. A single space counts as an empty last name, a dotless
        // domain is an invalid email, and six digits are an invalid phone.
        String[][] cases = {
            {"", "Lee", "ann@mail.example", "5125550100", "Please fill the First Name"},
            {"Ann", " ", "ann@mail.example", "5125550100", "Please fill the last Name"},
            {"Ann", "Lee", "", "5125550100", "Please fill Email Id"},
            {"Ann", "Lee", "ann@mail", "5125550100", "Invalid email address"},
            {"Ann", "Lee", "ann@mail.example", "", "Please fill Phone Number"},
            {"Ann", "Lee", "ann@mail.example", "512555", "Invalid phone no"},
        };
        for (String[] c : cases) {
            fillSignUp(form, c[0], c[1], c[2], c[3]);
            tap(form, R.id.tv_submit);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The recorded request is unchanged, so no case posted anything, and the form stays open.
        assertTrue(before == service.lastRequest("signup.php"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void detailsShowTheListingSwipedToWithPhotosShareDirectionsAndQuestion() {
        // Being signed up lets details open straight from the pager.
        signedUp();
        RealExpertSearchHomesImage pager = pager("Florida", 0);
        swipeTo(pager, 2);
        tap(page(pager).findViewById(R.id.iv_details));
        RealPropertyDetailsActivity details = follow(pager, RealPropertyDetailsActivity.class);
        // The details fill in later, so the address is awaited before any field is read.
        waitFor("the details", () -> text(details, R.id.tv_address_rt).length() > 0);
        assertEquals("812 Lithia Pinecrest Rd", text(details, R.id.tv_address_rt));
        assertEquals("Brandon", text(details, R.id.tv_city_rt));
        assertEquals("1490", text(details, R.id.tv_sqft_value));
        assertEquals("2026-10-28", text(details, R.id.tv_list_date_value));
        assertEquals("1991", text(details, R.id.tv_year_built_value));
        assertEquals("3 bed, 2 bath single family in Brandon, built 1991.", text(details, R.id.property_description_value));
        // The image strip for this listing holds two photos.
        GridView strip = (GridView) details.findViewById(R.id.gridview);
        waitFor("the image strip", () -> strip.getAdapter() != null);
        assertEquals(2, strip.getAdapter().getCount());

        // The share intent's text ends with a listing link whose path starts with the db_id.
        tap(details, R.id.mail_drawable1);
        Intent mail = started(details);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("/homesdetails/2008_100-Example-Street_Sampletown_XX_00000_MLS#00000000"));

        // Directions wait for a location fix. The fix is simulated after the tap, and the map
        // intent then uses it as the source address and the listing's coordinates as the
        // destination.
        tap(details, R.id.tv_property_get_direction);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(-81.4);
        shadowOf((LocationManager) details.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent directions = started(details);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("&saddr= 28.5,-81.4&daddr= 27.9378,-82.2859"));

        // The price line opens the question form, and the mail icon opens the gallery.
        tap(details, R.id.tv_property_detail_price);
        assertEquals(RealEstate_ask_a_question.class.getName(), started(details).getComponent().getClassName());
        tap(details, R.id.mail_drawable);
        assertEquals(RealPropertyImageGallery.class.getName(), started(details).getComponent().getClassName());

        // leaving before a fix came stops the wait for one
        ActivityController<RealPropertyDetailsActivity> left = Robolectric.buildActivity(RealPropertyDetailsActivity.class, details.getIntent()).setup();
        // Building a separate controller with the same intent lets the test drive pause, stop and
        // destroy. The tap registers a location listener, and the empty list afterwards shows the
        // registration ends on leaving.
        tap(left.get(), R.id.tv_property_get_direction);
        LocationManager locations = (LocationManager) left.get().getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        left.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void galleryShowsThePhotosAndThePreviewCloses() {
        // The id is set both on the application and as an extra, with "from" set to signup. Three
        // photos load, and the view for item 1 receives a photo.
        app().setDB_ID("2001");
        RealPropertyImageGallery gallery = launch(RealPropertyImageGallery.class,
                new Intent().putExtra("db_id", "2001").putExtra("from", "signup"));
        GridView grid = (GridView) gallery.findViewById(R.id.propertygallery);
        waitFor("the photos", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        waitForPhoto((ImageView) grid.getAdapter().getView(1, null, grid), 160);

        // Clicking item 1 opens the preview at the same index with all three photos, and the close
        // control finishes it.
        grid.performItemClick(null, 1, 0);
        RealEstateImagePreview preview = follow(gallery, RealEstateImagePreview.class);
        ViewPager photos = (ViewPager) preview.findViewById(R.id.view_pager);
        assertEquals(1, photos.getCurrentItem());
        assertEquals(3, photos.getAdapter().getCount());
        tap(preview, R.id.closeimage);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void askAQuestionPostsTheLeadAndConfirms() {
        // The lead is tied to the application's DB_ID, which is sent as saleseeker_id.
        app().setDB_ID("3003");
        RealEstate_ask_a_question ask = launch(RealEstate_ask_a_question.class, new Intent());
        type(ask, R.id.ed_ask_me_qes, "Is the roof new?");
        type(ask, R.id.ask_ed_first_name, "Ann");
        type(ask, R.id.ask_ed_last_name, "Lee");
        type(ask, R.id.ask_ed_email, "ann@mail.example");
        type(ask, R.id.ask_ed_phone_number, "5125550100");
        tap(ask, R.id.ask_tv_submit);
        // Success shows both a confirming alert and a toast. The neutral button of the alert
        // finishes the form.
        AlertDialog done = (AlertDialog) newDialog(null);
        assertEquals("Your questions has been sent successfully", shadowOf(done).getMessage());
        assertEquals("Message sent successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> lead = service.lastRequest("realestate_android_propleads.php");
        assertEquals("Is the roof new?", lead.get("general_question"));
        assertEquals("3003", lead.get("saleseeker_id"));
        assertTrue(service.overTls("realestate_android_propleads.php"));
        tap(done.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void askAQuestionChecksEachField() throws Exception {
        // Phone is never typed during these cases, so the last case, valid in every other field,
        // fails on the phone. showedToast checks every toast shown so far, not only the latest.
        RealEstate_ask_a_question ask = launch(RealEstate_ask_a_question.class, new Intent());
        Map<String, String> before = service.lastRequest("realestate_android_propleads.php");
        String[][] cases = {
            {"", "Ann", "Lee", "ann@mail.example", "Please fill your Query"},
            {"Roof?", "", "Lee", "ann@mail.example", "Please fill First Name"},
            {"Roof?", "Ann", "", "ann@mail.example", "Please fill Last Name"},
            {"Roof?", "Ann", "Lee", "", "Please fill Email Id"},
            {"Roof?", "Ann", "Lee", "ann.mail.example", "Please enter a valid email id"},
            {"Roof?", "Ann", "Lee", "ann@mail.example", "Please fill Phone Number"},
        };
        for (String[] c : cases) {
            type(ask, R.id.ed_ask_me_qes, c[0]);
            type(ask, R.id.ask_ed_first_name, c[1]);
            type(ask, R.id.ask_ed_last_name, c[2]);
            type(ask, R.id.ask_ed_email, c[3]);
            tap(ask, R.id.ask_tv_submit);
            assertTrue(c[4], ShadowToast.showedToast(c[4]));
        }
        // Alternating idling and short sleeps for about half a second gives any background post
        // time to be recorded before the no-post check.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("nothing is posted", before == service.lastRequest("realestate_android_propleads.php"));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // a post that fails is not shown as sent
        type(ask, R.id.ask_ed_phone_number, "5125550100");
        // With the service down, a fully valid submit ends in the network dialog and the form
        // stays open.
        serviceDown();
        tap(ask, R.id.ask_tv_submit);
        networkDialog();
        assertFalse(ask.isFinishing());
    }

    @Test
    public void saveKeepsTheHomeAfterSignUpAndOffersUpdateWhenSavedAgain() {
        RealExpertSearchHomesImage pager = pager("Texas", 2);
        // An unsigned user saving from the pager goes through sign-up. Submitting then stores the
        // listing in the local database and opens saved homes.
        RealSignUpActivity form = signUpFrom(pager, R.id.iv_save);
        fillSignUp(form, "Bo", "Ray", "bo@mail.example", "5125550199");
        tap(form, R.id.tv_submit);
        assertEquals(RealSavedHomesActivity.class.getName(), started(form).getComponent().getClassName());
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getPropertyList().size());
        String id = pager.lstPropertyInfoBean.get(2).getDb_id();
        assertEquals(id, db.getPropertyList().get(0).getDb_id());

        // Once signed up, saving another listing stores it directly with a toast, opens saved
        // homes and posts to the mail endpoint with the new user id.
        swipeTo(pager, 3);
        tap(page(pager).findViewById(R.id.iv_save));
        assertEquals("Record saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(RealSavedHomesActivity.class.getName(), started(pager).getComponent().getClassName());
        assertEquals(2, db.getPropertyList().size());
        assertEquals(app().getUser_ID(), service.lastRequest("realestate_android_mail.php").get("user_id"));

        // Saving a listing already stored shows an update dialog instead of adding a row.
        // Confirming the update opens saved homes again, and the row count stays at two.
        swipeTo(pager, 2);
        tap(page(pager).findViewById(R.id.iv_save));
        started(pager);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(RealSavedHomesActivity.class.getName(), started(pager).getComponent().getClassName());
        assertEquals(2, db.getPropertyList().size());
    }

    @Test
    public void savedHomesListNewestFirstDeleteAfterAConfirmAndOpenThePager() {
        // Rows are inserted straight into the database, and the list shows the later-saved one
        // first.
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        db.saveProperty(saved("3001", "201 Lavaca St"));
        db.saveProperty(saved("3003", "5600 Bull Creek Rd"));
        RealSavedHomesActivity homes = launch(RealSavedHomesActivity.class, new Intent());
        ListView list = (ListView) homes.findViewById(R.id.lv_property_detail);
        waitFor("the rows", () -> list.getChildCount() == 2);
        assertEquals("5600 Bull Creek Rd", text(list.getChildAt(0), R.id.tv_lv_house_title));

        // Tapping the row's property name asks for confirmation. Confirming removes the row from
        // both the list and the database.
        tap(list.getChildAt(0).findViewById(R.id.tv_listview_strip_propertyname));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this property from your saved list ?", shadowOf(confirm).getMessage());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("one row", () -> list.getChildCount() == 1);
        assertEquals("201 Lavaca St", text(list.getChildAt(0), R.id.tv_lv_house_title));
        assertEquals(1, db.getPropertyList().size());

        // Clicking the remaining row hands the pager the saved list as parcelables with "from" set
        // to "saved", and position indexes that row's entry.
        list.performItemClick(list.getChildAt(0), 0, 1);
        Intent pager = started(homes);
        assertEquals("saved", pager.getStringExtra("from"));
        ArrayList<PropertyInfoBean> handed = pager.getParcelableArrayListExtra("propertyObj");
        assertEquals("3001", handed.get(pager.getIntExtra("position", -1)).getDb_id());
    }

    @Test
    public void savedHomesWithNoneSavedSaySo() {
        // With nothing saved, the screen shows a "No Records found" alert whose neutral button
        // finishes it.
        RealSavedHomesActivity homes = launch(RealSavedHomesActivity.class, new Intent());
        AlertDialog none = (AlertDialog) newDialog(null);
        assertEquals("No Records found", shadowOf(none).getMessage());
        tap(none.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(homes.isFinishing());
    }
}
