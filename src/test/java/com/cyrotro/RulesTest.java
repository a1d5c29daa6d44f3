/*
 * Checks the rules the app's screens rest on, using AppTest as the base class and its `service`
 * field as the running listings service. `listing` builds a PropertyInfoBean whose every field
 * comes from its id, and `fields` reads them back in a fixed order, so two beans compare as one
 * list. The first test saves, updates and deletes rows through DataBaseHandler. The second sends
 * beans through a Parcel with `parcelled`. The third posts a form with JsonParser.httpPost, first
 * to the live service and then to a port where nothing listens.
 */
package com.cyrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.cyrotro_entities.PropertyInfoBean;
import com.example.cyrotro_entities.UserProfileInfo;
import com.example.cyrotro_utilities.DataBaseHandler;
import com.example.realstateexpert_server.JsonParser;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import listings.ListingsService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: the saved-homes store, the beans handed between screens, the posts. */
public class RulesTest extends AppTest {

    /**
     * Each value is tied to the id, so a mix-up between rows shows up as a wrong field. For
     * example, listing("7", "$100") gives address A7, zip Z7 and paging count pc7.
     */
    private static PropertyInfoBean listing(String id, String price) {
        PropertyInfoBean bean = new PropertyInfoBean();
        String[] values = {id, "A" + id, "City" + id, "ST", "C" + id, "Z" + id, price, "P" + id, "3", "2", "Condo",
                "2026-12-01", "pc" + id, "added" + id, "img" + id, "1.5", "-2.5", "r" + id, "t" + id, "hud_prop"};
        bean.setDb_id(values[0]);
        bean.setAddress(values[1]);
        bean.setCityName(values[2]);
        bean.setStateId(values[3]);
        bean.setCountyId(values[4]);
        bean.setZip(values[5]);
        bean.setPrice(values[6]);
        bean.setPriceAnnotation(values[7]);
        bean.setBed(values[8]);
        bean.setBath(values[9]);
        bean.setType(values[10]);
        bean.setDatelisted(values[11]);
        bean.setPagingCount(values[12]);
        bean.setAddedOn(values[13]);
        bean.setImageName(values[14]);
        bean.setLattitude(values[15]);
        bean.setLongitude(values[16]);
        bean.setRecord_No(values[17]);
        bean.setTotalrecords(values[18]);
        bean.setForeclosureType(values[19]);
        return bean;
    }

    /**
     * The list leaves out pagingCount and sourceId. The parcel test expects pagingCount to come
     * back null, so keeping it here would make the lists differ there, and sourceId is checked on
     * its own.
     */
    private static List<String> fields(PropertyInfoBean b) {
        return Arrays.asList(b.getDb_id(), b.getAddress(), b.getCityName(), b.getStateId(), b.getCountyId(), b.getZip(),
                b.getPrice(), b.getPriceAnnotation(), b.getBed(), b.getBath(), b.getType(), b.getDatelisted(),
                b.getAddedOn(), b.getImageName(), b.getLattitude(), b.getLongitude(), b.getRecord_No(),
                b.getTotalrecords(), b.getForeclosureType());
    }

    /**
     * The caller picks T, so passing the creator of another type fails with a ClassCastException
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parcelled(Parcelable bean, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; without this the creator would read from the end of
        // what was just written.
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    @Test
    public void savedHomesStoreSavesListsUpdatesAndDeletesById() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        PropertyInfoBean first = listing("7", "$100"), second = listing("8", "$200");
        db.saveProperty(first);
        db.saveProperty(second);
        // A second save with id 8 still adds a row: the list later holds three rows, while getDBId
        // lists 7 and 8 only once each.
        db.saveProperty(listing("8", "$200"));
        assertEquals(fields(first), fields(db.getPropertyList().get(0)));
        assertEquals("pc7", db.getPropertyList().get(0).getPagingCount());
        assertEquals(Arrays.asList("7", "8"), db.getDBId());

        // updateProperty returns the number of rows changed. It gives 2 here because both id-8
        // rows match, and 0 for id 9, which has no row.
        assertEquals(2, db.updateProperty(listing("8", "$250")));
        // Index 2 is the second id-8 save, now at $250, which shows that the list comes back in
        // the order of saving.
        assertEquals("$250", db.getPropertyList().get(2).getPrice());
        assertEquals(0, db.updateProperty(listing("9", "$1")));
        assertEquals(3, db.getPropertyList().size());

        // Deleting by id removes both id-8 rows. deleteProperty then removes the remaining id-7
        // row by its bean and reports 1.
        db.deletePropertyRecord("8");
        assertEquals(Arrays.asList("7"), db.getDBId());
        assertEquals(1, db.deleteProperty(first));
        assertEquals(0, db.getPropertyList().size());
    }

    @Test
    public void beansHandedBetweenScreensKeepEveryField() {
        PropertyInfoBean listing = listing("42", "$300,000");
        // The source id is not set by listing, so it is set here and checked apart from `fields`.
        listing.setSourceId("MLS42");
        PropertyInfoBean back = parcelled(listing, PropertyInfoBean.CREATOR);
        assertEquals(fields(listing), fields(back));
        assertEquals("MLS42", back.getSourceId());
        // The paging count does not survive the parcel: it was pc42 before and comes back null.
        assertNull(back.getPagingCount());

        UserProfileInfo expert = new UserProfileInfo();
        expert.setUserName("Maria");
        expert.setPhone("805");
        expert.setEmail("m@x.example");
        expert.setSlogan("Coast");
        expert.setImagePath("img");
        expert.setLogoPath("logo");
        UserProfileInfo expertBack = parcelled(expert, UserProfileInfo.CREATOR);
        assertEquals(Arrays.asList("Maria", "805", "m@x.example", "Coast", "img", "logo"), Arrays.asList(expertBack.getUserName(),
                expertBack.getPhone(), expertBack.getEmail(), expertBack.getSlogan(), expertBack.getImagePath(), expertBack.getLogoPath()));
    }

    @Test
    public void postSendsTheFormAndAnswersEmptyWhenTheServiceCantBeReached() throws Exception {
        // The null user_id reaches the service as an empty field. The space and ampersand in db_id
        // must survive form encoding, since the service reads back the exact string.
        List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("user_id", null),
                new BasicNameValuePair("db_id", "2001 & 2002"));
        URI mail = URI.create("http://www.listings.example/services/realestateexpert/android/realestate_android_mail.php?");
        assertEquals("Message Sent Successfully", JsonParser.httpPost(mail, form));
        assertEquals("", service.lastRequest("realestate_android_mail.php").get("user_id"));
        assertEquals("2001 & 2002", service.lastRequest("realestate_android_mail.php").get("db_id"));
        // The same user and listing posted a second time gets the already-sent answer.
        assertEquals("Message Already Sent", JsonParser.httpPost(mail, form));

        // A second service is started, made the proxy and stopped at once, so the JVM proxy
        // settings now name a port where nothing listens. httpPost then answers the empty string
        // instead of throwing.
        ListingsService.start().useAsHttpProxy().stop();
        try {
            assertEquals("", JsonParser.httpPost(mail, form));
        } finally {
            // This points the proxy back at the shared service, so later tests reach it even when
            // the assertion above fails.
            service.useAsHttpProxy();
        }
    }
}
