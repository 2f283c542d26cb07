/*
 * Drives the guest-app and promotion screens end to end against the test server: each test seeds
 * rows with server.addRow, taps through the screens, and checks either the rows the app stored or
 * the Intent it started. Screens are chained by asking a screen for the next Intent it started and
 * launching that as the next activity, so every tap that should open a screen must actually start
 * one. The tests expect the logged-in hotel to have id 1, so seeded rows use HotelId 1 to belong
 * to it. Data loads asynchronously, so assertions on loaded content poll with waitFor and are not
 * checked at once.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.widget.Autocomplete;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.NavBarItemsH;
import app.zaltanix.com.hotelmanagement.ui.AddCategoriesActivity;
import app.zaltanix.com.hotelmanagement.ui.AddCustomerScreen;
import app.zaltanix.com.hotelmanagement.ui.AddFoodActivity;
import app.zaltanix.com.hotelmanagement.ui.AddOfferScreen;
import app.zaltanix.com.hotelmanagement.ui.AddRestaurantActivity;
import app.zaltanix.com.hotelmanagement.ui.AddSubCategoryActivity;
import app.zaltanix.com.hotelmanagement.ui.AmenitiesButtonActivity;
import app.zaltanix.com.hotelmanagement.ui.AmenitiesScreen;
import app.zaltanix.com.hotelmanagement.ui.CategoryListActivity;
import app.zaltanix.com.hotelmanagement.ui.ContactActivityScreen;
import app.zaltanix.com.hotelmanagement.ui.FoodListActivity;
import app.zaltanix.com.hotelmanagement.ui.GallerActivityScreen;
import app.zaltanix.com.hotelmanagement.ui.HotelAppDesignScreen;
import app.zaltanix.com.hotelmanagement.ui.HotelImagesList;
import app.zaltanix.com.hotelmanagement.ui.HotelTravellerList;
import app.zaltanix.com.hotelmanagement.ui.InventoryRequestActivity;
import app.zaltanix.com.hotelmanagement.ui.OfferListActivity;
import app.zaltanix.com.hotelmanagement.ui.PromotionOptionScreen;
import app.zaltanix.com.hotelmanagement.ui.RestaurantEditScreen;
import app.zaltanix.com.hotelmanagement.ui.RestaurantImageListActivity;
import app.zaltanix.com.hotelmanagement.ui.RestaurantImagesActivity;
import app.zaltanix.com.hotelmanagement.ui.RestaurantListActivity;
import app.zaltanix.com.hotelmanagement.ui.RestaurantMapActivity;
import app.zaltanix.com.hotelmanagement.ui.RestaurantScreen;
import app.zaltanix.com.hotelmanagement.ui.RoomCategoryScreen;
import app.zaltanix.com.hotelmanagement.ui.RoomOptionCategory;
import app.zaltanix.com.hotelmanagement.ui.SelectTravellerList;
import app.zaltanix.com.hotelmanagement.ui.SendEmailScreen;
import app.zaltanix.com.hotelmanagement.ui.SubCategoryListActivity;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

/**
 * From the Menu's "App" and "Promotion" entries: the guest app's preview and its sections, offers,
 * restaurants with their menus, pictures and place, the guest list and a promotion e-mailed to
 * picked guests; then the rules they rest on.
 */
public class GuestAppTest extends ServerTest {

    /** Logs in, opens the Menu tab and the entry with that title. */
    private static <T extends Activity> T menu(String title) {
        // T is inferred from the caller's variable, so opening the wrong screen fails with a
        // ClassCastException at the assignment.
        return fromMenu(openDashboard(), title);
    }

    /** The screen a list entry with that text opens (App drawer, Promotion and restaurant menus). */
    private static <T extends Activity> T entry(Activity screen, int listId, String label) {
        // Works on any ListView by id, so the same helper serves the App drawer (R.id.navbar_list)
        // and the Promotion and restaurant menus (R.id.resto_menu).
        ListView list = screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An item matches either by its toString, as plain string items do, or by the title of
            // a NavBarItemsH drawer item; the first match wins.
            if (label.equals(list.getAdapter().getItem(i).toString())
                    || (list.getAdapter().getItem(i) instanceof NavBarItemsH
                    && label.equals(((NavBarItemsH) list.getAdapter().getItem(i)).getTitle()))) {
                // The row view is built from the adapter instead of taken from the list's
                // children, so the click works even when no rows are laid out; the position also
                // serves as the item id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The click must start an activity; if nothing was started the chain fails here
                // instead of in a later assertion.
                return launch(nextStarted(screen));
            }
        }
        // Reached only when no item matches, so a renamed or missing menu entry fails with the
        // label it looked for.
        throw new AssertionError("no " + label);
    }


    /** The screen the options menu's edit action opens. */
    private static <T extends Activity> T edit(Activity screen) {
        // Robolectric dispatches the click to the screen's options-item handling without showing a
        // real menu.
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        return launch(nextStarted(screen));
    }

    private void add(String table, String json) {
        // Gson reads leniently here, so the tests can write unquoted keys and single-quoted
        // strings.
        server.addRow(table, new Gson().fromJson(json, JsonObject.class));
    }
    @Test
    public void appPreviewShowsTheHotelAndOpensEachSection() {
        // Both seeded pictures point at the same server path; only the second row's extra Image
        // field tells them apart.
        String none = server.hotelApiUrl() + "Upload/Images/none.png";
        add("HotelImages", "{HotelImageId: 1, HotelId: 1, Images: '" + none + "', OrderNo: 1}");
        // This row carries Image 'Hidden' and is expected to be left out, which is why the pager
        // and the gallery below each count one picture, not two.
        add("HotelImages", "{HotelImageId: 2, HotelId: 1, Images: '" + none + "', OrderNo: 2, Image: 'Hidden'}");
        add("Offers", "{OfferId: 1, HotelId: 1, Title: 'Monsoon stay: 20% off', OfferImage: '" + none + "'}");
        add("Amenities", "{AmenitiesId: 1, HotelId: 1, AmenitiesName: 'Wi-Fi', Description: 'In all rooms'}");
        add("PaidAmenities", "{PaidAmenityId: 1, HotelId: 1, Text: 'Spa'}");
        add("Contacts", "{ContactId: 1, HotelId: 1, HotelPhone: '080-25550101', HotelMobile: '9800011122', HotelEmail: 'stay@lakeview.test', WebsiteList: 'lakeview.test'}");
        HotelAppDesignScreen app = menu("App");
        settle();
        // The name comes from the logged-in hotel; no row seeded here sets it.
        assertEquals("Lakeview Residency", ((TextView) app.findViewById(R.id.hotel_name_list)).getText().toString());
        ViewPager pictures = app.findViewById(R.id.hotel_images_scroller);
        // Images load asynchronously, so the adapter is only set after the load completes.
        waitFor(() -> pictures.getAdapter() != null);
        assertEquals(1, pictures.getAdapter().getCount());
        // The offers slider is visible because an Offers row was seeded above.
        assertEquals(View.VISIBLE, app.findViewById(R.id.offer_image_scroller).getVisibility());
        assertEquals(View.VISIBLE, app.findViewById(R.id.add_restaurant).getVisibility());

        GallerActivityScreen gallery = entry(app, R.id.navbar_list, "Gallery");
        ViewPager galleryPager = gallery.findViewById(R.id.gallery_screen_pager);
        // Waiting for exactly one page shows the gallery leaves out the 'Hidden' row just as the
        // preview does.
        waitFor(() -> galleryPager.getAdapter() != null && galleryPager.getAdapter().getCount() == 1);
        assertTrue(edit(gallery) instanceof HotelImagesList);

        AmenitiesScreen amenities = entry(app, R.id.navbar_list, "Amenities");
        LinearLayout free = amenities.findViewById(R.id.amenities_screen_free_parent);
        LinearLayout paid = amenities.findViewById(R.id.amenities_screen_paid_parent);
        // One child in each layout: the free list is filled from Amenities and the paid list from
        // PaidAmenities.
        waitFor(() -> free.getChildCount() == 1 && paid.getChildCount() == 1);
        assertTrue(edit(amenities) instanceof AmenitiesButtonActivity);

        RoomCategoryScreen rooms = entry(app, R.id.navbar_list, "Rooms");
        RecyclerView categories = rooms.findViewById(R.id.hotel_category_list);
        waitFor(() -> count(categories) == 2);
        assertTrue(edit(rooms) instanceof RoomOptionCategory);

        ContactActivityScreen contact = entry(app, R.id.navbar_list, "Contact Us");
        waitFor(() -> "080-25550101".equals(((TextView) contact.findViewById(R.id.contact_screen_phone)).getText().toString()));
        AddContactActivity contactEdit = edit(contact);
        // The edit form loads the stored contact, so its website field has to show the seeded
        // value before the form is submitted.
        waitFor(() -> "lakeview.test".equals(text(contactEdit, R.id.hotel_website_list)));
        // Submitting the untouched form must keep the stored website, checked on the server row
        // after the success toast.
        contactEdit.findViewById(R.id.submit_contact_btn).performClick();
        waitFor(() -> "Contact updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lakeview.test", server.rows("Contacts").get(0).getAsJsonObject().get("WebsiteList").getAsString());

        // Only the started Intent is checked; the booking screen itself is never launched.
        app.findViewById(R.id.hotel_book_image).performClick();
        assertEquals(InventoryRequestActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void offerIsAddedWithPictureAndListed() throws IOException {
        // No offers are seeded, yet the add-offers button is expected to be visible.
        HotelAppDesignScreen app = menu("App");
        settle();
        assertEquals(View.VISIBLE, app.findViewById(R.id.add_offers).getVisibility());
        app.findViewById(R.id.add_offers).performClick();
        AddOfferScreen add = launch(nextStarted(app));
        type(add, R.id.offer_title, "Monsoon stay: 20% off");
        add.findViewById(R.id.offer_pick_image_btn).performClick();
        // Answers the image picker that the button opened with a PNG picture.
        pick(add, picture("monsoon.png"));
        add.findViewById(R.id.add_offer_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject offer = server.rows("Offers").get(0).getAsJsonObject();
        assertEquals(1, offer.get("HotelId").getAsInt());
        // The stored URL is fetched back and compared byte for byte, so the upload is checked all
        // the way to the server and back.
        assertArrayEquals(PNG, served(offer.get("OfferImage").getAsString()));

        // Launched again from the same Intent, so the preview loads its data afresh and now
        // includes the new offer.
        HotelAppDesignScreen again = launch(app.getIntent());
        ViewPager offers = again.findViewById(R.id.offer_image_scroller);
        // A child count of one means the offer page view has been created, so it can be tapped.
        waitFor(() -> offers.getAdapter() != null && offers.getChildCount() == 1);
        offers.getChildAt(0).performClick();
        OfferListActivity list = launch(nextStarted(again));
        RecyclerView rows = list.findViewById(R.id.offer_list_recycler);
        waitFor(() -> count(rows) == 1);
        // The add button on the offer list leads back to the add-offer form; only the Intent is
        // checked.
        list.findViewById(R.id.add_offer_fab).performClick();
        assertEquals(AddOfferScreen.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    /** Answers the place search a tap on the city field started, with a city. */
    private static void pickCity(Activity screen) {
        // Robolectric records a start-for-result both here and among the plain started activities.
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        // Taking the same start from the plain queue as well means a later nextStarted on this
        // screen returns the screen opened after the form, not the place search.
        shadowOf(screen).getNextStartedActivity();
        // The name "Bengaluru" is what the restaurant form stores as its City.
        Intent place = new Intent()
                .putExtra(Autocomplete.EXTRA_ID, "place-bengaluru")
                .putExtra(Autocomplete.EXTRA_NAME, "Bengaluru")
                .putExtra(Autocomplete.EXTRA_LATITUDE, 12.97)
                .putExtra(Autocomplete.EXTRA_LONGITUDE, 77.59);
        // The result is matched to the search by its Intent, so it reaches the screen as the
        // answer to that request.
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, place);
    }

    /** From the App screen's restaurant slider, through the restaurant list, to the restaurant. */
    private static RestaurantScreen openRestaurant(HotelAppDesignScreen app) {
        ViewPager restaurants = app.findViewById(R.id.restaurants_pager);
        // The slider must hold exactly one restaurant page, because only child 0 is tapped.
        waitFor(() -> restaurants.getAdapter() != null && restaurants.getChildCount() == 1);
        // The tap goes to the page's image view, not the page itself.
        restaurants.getChildAt(0).findViewById(R.id.category_image).performClick();
        RestaurantListActivity list = launch(nextStarted(app));
        RecyclerView rows = list.findViewById(R.id.restaurant_list_recycler);
        // Waits for a laid-out row, not only an adapter count, since tapRow needs a child to
        // click.
        waitFor(() -> rows.getChildCount() == 1);
        tapRow(rows, 0);
        RestaurantScreen restaurant = launch(nextStarted(list));
        // Lets the restaurant screen finish its loads before the caller edits or inspects it.
        settle();
        return restaurant;
    }

    @Test
    public void restaurantIsCreatedWithItsMenu() {
        HotelAppDesignScreen app = menu("App");
        settle();
        app.findViewById(R.id.add_restaurant).performClick();
        AddRestaurantActivity basic = launch(nextStarted(app));
        type(basic, R.id.add_hotel_name, "Lake Cafe");
        type(basic, R.id.add_hotel_display_name, "Lake Cafe and Grill");
        type(basic, R.id.add_hotel_star_rating, "4");
        type(basic, R.id.add_hotel_built_year, "2015");
        // Check-in and check-out are typed with a trailing space, exactly as the test supplies
        // them.
        type(basic, R.id.add_hotel_check_in, "07:00 AM ");
        type(basic, R.id.add_hotel_check_out, "11:00 PM ");
        type(basic, R.id.add_hotel_street_address, "12 Lake Road");
        type(basic, R.id.add_hotel_locality, "Ulsoor");
        // Tapping the city field starts the place search that pickCity answers.
        basic.findViewById(R.id.add_hotel_city).performClick();
        pickCity(basic);
        type(basic, R.id.add_hotel_state, "Karnataka");
        type(basic, R.id.add_hotel_country, "India");
        type(basic, R.id.add_hotel_pin_code, "560008");
        basic.findViewById(R.id.submit_hotel_btn).performClick();
        // Submitting creates two RestaurantDepartments rows; their count is the signal that saving
        // has finished.
        waitFor(() -> server.rows("RestaurantDepartments").size() == 2);
        // The City comes from the picked place, not from typing, and the new restaurant id 1 is
        // also kept in preferences.
        JsonObject cafe = row("Restaurants", "RestaurantId", 1);
        assertEquals("Bengaluru", cafe.get("City").getAsString());
        assertEquals(1, cafe.get("HotelId").getAsInt());
        assertEquals(1, PreferenceHandler.getInstance(basic).getRestaurantId());

        // A fresh App screen is opened so the slider lists the restaurant just created.
        RestaurantEditScreen menu = edit(openRestaurant(launch(app.getIntent())));
        CategoryListActivity noCategories = entry(menu, R.id.resto_menu, "Category");
        // With no categories, the list starts the add-category screen by itself, without any tap.
        AddCategoriesActivity category = launch(nextStarted(noCategories));
        type(category, R.id.add_category_name_text, "Starters");
        category.findViewById(R.id.add_category_save_btn).performClick();
        waitFor(category::isFinishing);

        SubCategoryListActivity noSubCategories = entry(menu, R.id.resto_menu, "Sub Category");
        settle();
        // Unlike the category list, the empty sub-category list waits for a tap on its add button.
        noSubCategories.findViewById(R.id.add_subcategory).performClick();
        AddSubCategoryActivity subCategory = launch(nextStarted(noSubCategories));
        settle();
        type(subCategory, R.id.add_sub_category_name_text, "Vegetarian");
        subCategory.findViewById(R.id.add_sub_category_save_btn).performClick();
        waitFor(subCategory::isFinishing);
        // The new sub-category links to Starters, the only category, which has id 1.
        assertEquals(1, server.rows("RestaurantSubCategories").get(0).getAsJsonObject().get("CategoriesId").getAsInt());

        FoodListActivity foods = entry(menu, R.id.resto_menu, "Food Menu");
        settle();
        foods.findViewById(R.id.food_list_add_fab).performClick();
        AddFoodActivity food = launch(nextStarted(foods));
        settle();
        type(food, R.id.add_food_name_text, "Paneer Tikka");
        type(food, R.id.add_food_selling_price_text, "240");
        type(food, R.id.add_food_display_price_text, "280");
        // The selling and display prices differ (240 and 280), and only the selling price is
        // checked on the stored row.
        food.findViewById(R.id.add_food_save_btn).performClick();
        waitFor(food::isFinishing);
        JsonObject paneer = server.rows("Foods").get(0).getAsJsonObject();
        // The food row takes the only category's id, 1.
        assertEquals(1, paneer.get("CategoriesId").getAsInt());
        assertEquals(240, paneer.get("SellingPrice").getAsInt());

        RestaurantScreen shown = openRestaurant(launch(app.getIntent()));
        RecyclerView menuRows = shown.findViewById(R.id.category_list);
        // The restaurant shows one category row, and inside it a nested list that must hold the
        // one dish.
        waitFor(() -> count(menuRows) == 1 && menuRows.getChildCount() == 1);
        RecyclerView dishes = menuRows.getChildAt(0).findViewById(R.id.category_food_list);
        waitFor(() -> count(dishes) == 1);
    }

    @Test
    public void restaurantPicturesAndPlaceAreSaved() throws IOException {
        // The restaurant is seeded directly, so this test starts from an existing restaurant
        // instead of creating one.
        add("Restaurants", "{RestaurantId: 1, HotelId: 1, RestaurantName: 'Lake Cafe', DisplayName: 'Lake Cafe', Approved: true}");
        HotelAppDesignScreen app = menu("App");
        // No settle is needed here, since openRestaurant waits for the slider itself.
        RestaurantEditScreen menu = edit(openRestaurant(app));

        RestaurantImageListActivity images = entry(menu, R.id.resto_menu, "Images");
        settle();
        images.findViewById(R.id.add_hotel_images).performClick();
        RestaurantImagesActivity upload = launch(nextStarted(images));
        upload.findViewById(R.id.restaurant_images_pick_btn).performClick();
        pick(upload, picture("terrace.png"));
        upload.findViewById(R.id.restaurant_images_upload_btn).performClick();
        waitFor(upload::isFinishing);
        JsonObject picture = server.rows("RestaurantImages").get(0).getAsJsonObject();
        assertEquals(1, picture.get("RestaurantId").getAsInt());
        // As with offers, the uploaded bytes are fetched back from the stored URL.
        assertArrayEquals(PNG, served(picture.get("Images").getAsString()));

        RestaurantMapActivity map = entry(menu, R.id.resto_menu, "Map");
        settle();
        type(map, R.id.restaurant_map_location_text, "Lake Cafe, Ulsoor");
        type(map, R.id.restaurant_map_lat_text, "12.9814");
        type(map, R.id.restaurant_map_lng_text, "77.6205");
        map.findViewById(R.id.restaurant_map_save_btn).performClick();
        waitFor(map::isFinishing);
        JsonObject place = server.rows("RestaurantMaps").get(0).getAsJsonObject();
        assertEquals(1, place.get("RestaurantId").getAsInt());
        // Longitude is stored under the key "Logitude" and as the typed text "77.6205".
        assertEquals("77.6205", place.get("Logitude").getAsString());

        // The restaurant now shows its pictures instead of the placeholder.
        RestaurantScreen shown = openRestaurant(launch(app.getIntent()));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rest_images_scroller).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.category_image).getVisibility());
    }

    @Test
    public void guestIsAddedAndListed() {
        PromotionOptionScreen promotion = menu("Promotion");
        // Entries are picked from the promotion screen's menu, the same list the restaurant edit
        // menu uses.
        AddCustomerScreen add = entry(promotion, R.id.resto_menu, "Add Traveller");
        type(add, R.id.fullname, "Ravi Kumar");
        type(add, R.id.email, "ravi@guest.test");
        type(add, R.id.phone, "9811122233");
        add.findViewById(R.id.save_guest).performClick();
        // Saving a guest returns to the dashboard instead of the guest list, with TABNAME 4 naming
        // the tab to show.
        Intent home = nextStarted(add);
        assertEquals(DashBoardForHotelScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(4, home.getIntExtra("TABNAME", 0));
        JsonObject ravi = server.rows("Travellers").get(0).getAsJsonObject();
        assertEquals(1, ravi.get("HotelId").getAsInt());

        // The promotion screen is still usable after the add screen, so the next entry opens from
        // it.
        HotelTravellerList guests = entry(promotion, R.id.resto_menu, "View Traveller");
        RecyclerView rows = guests.findViewById(R.id.hotel_traveller_recycler);
        waitFor(() -> count(rows) == 1);
    }

    @Test
    public void promotionIsMailedToPickedGuests() {
        add("Travellers", "{TravellerId: 1, HotelId: 1, FirstName: 'Ravi', Email: 'ravi@guest.test'}");
        add("Travellers", "{TravellerId: 2, HotelId: 1, FirstName: 'Nila', Email: 'nila@guest.test'}");
        // This traveller belongs to hotel 2 and must be left out, so the picker below shows two
        // rows, not three.
        add("Travellers", "{TravellerId: 3, HotelId: 2, FirstName: 'Other hotel', Email: 'x@guest.test'}");
        PromotionOptionScreen promotion = menu("Promotion");
        SendEmailScreen write = entry(promotion, R.id.resto_menu, "Send Email");
        type(write, R.id.subject, "Monsoon offer");
        // The message body goes into the field whose id is R.id.email.
        type(write, R.id.email, "Stay 3 nights, pay for 2.");
        // On this screen the button with id save_guest opens the guest picker.
        write.findViewById(R.id.save_guest).performClick();
        SelectTravellerList pickGuests = launch(nextStarted(write));
        RecyclerView rows = pickGuests.findViewById(R.id.traveller_list);
        waitFor(() -> count(rows) == 2 && rows.getChildCount() == 2);
        // Only the second row, Nila, is checked; rows follow the seeded order.
        rows.getChildAt(1).findViewById(R.id.guest_check).performClick();
        assertEquals("Send", text(pickGuests, R.id.upload_images_btn));
        pickGuests.findViewById(R.id.upload_images_btn).performClick();
        // The mail Intent is wrapped in a chooser, so the Intent the chooser received is read from
        // EXTRA_INTENT.
        Intent chooser = nextStarted(pickGuests);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Picked addresses are joined into one string, each followed by a comma, so one guest
        // gives a single element with a trailing comma.
        assertArrayEquals(new String[]{"nila@guest.test,"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Monsoon offer", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Stay 3 nights, pay for 2.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
    @Test
    public void guestAndMailFormsAreChecked() {
        add("Travellers", "{TravellerId: 1, HotelId: 1, FirstName: 'Ravi', Email: 'ravi@guest.test'}");
        PromotionOptionScreen promotion = menu("Promotion");
        AddCustomerScreen add = entry(promotion, R.id.resto_menu, "Add Traveller");
        type(add, R.id.fullname, "Ravi Kumar");
        // Only a name is given, so saving is refused with a toast.
        add.findViewById(R.id.save_guest).performClick();
        assertEquals("email is required", ShadowToast.getTextOfLatestToast());
        // The count stays at 1, the seeded row, which shows the refused guest was not stored.
        assertEquals(1, server.rows("Travellers").size());

        SendEmailScreen write = entry(promotion, R.id.resto_menu, "Send Email");
        type(write, R.id.email, "Stay 3 nights, pay for 2.");
        // Saving with a body but no subject is refused before the guest picker opens.
        write.findViewById(R.id.save_guest).performClick();
        assertEquals("Subject should not be empty", ShadowToast.getTextOfLatestToast());
        type(write, R.id.subject, "Monsoon offer");
        write.findViewById(R.id.save_guest).performClick();
        SelectTravellerList pickGuests = launch(nextStarted(write));
        RecyclerView rows = pickGuests.findViewById(R.id.traveller_list);
        waitFor(() -> count(rows) == 1);
        // With nobody checked, the send button starts no activity at all.
        pickGuests.findViewById(R.id.upload_images_btn).performClick(); // nobody picked: no mail
        assertNull(shadowOf(pickGuests).getNextStartedActivity());
    }

    @Test
    public void offerAndRestaurantFormsAreChecked() {
        HotelAppDesignScreen app = menu("App");
        settle();
        app.findViewById(R.id.add_offers).performClick();
        AddOfferScreen offer = launch(nextStarted(app));
        // An empty offer form shows an error on the title field instead of submitting.
        offer.findViewById(R.id.add_offer_submit).performClick();
        assertEquals("Please Enter Offer Title", error(offer, R.id.offer_title));

        app.findViewById(R.id.add_restaurant).performClick();
        AddRestaurantActivity basic = launch(nextStarted(app));
        type(basic, R.id.add_hotel_name, "Cafe 24");
        basic.findViewById(R.id.submit_hotel_btn).performClick();
        // Digits in the name are rejected; the message allows only '&' as a special character.
        assertEquals("Hotel name Should not contain numbers or special characters except &", error(basic, R.id.add_hotel_name));
        type(basic, R.id.add_hotel_name, "Lake Cafe");
        type(basic, R.id.add_hotel_display_name, "Lake Cafe");
        type(basic, R.id.add_hotel_star_rating, "4");
        type(basic, R.id.add_hotel_built_year, "2015");
        type(basic, R.id.add_hotel_check_in, "07:00 AM ");
        type(basic, R.id.add_hotel_check_out, "11:00 PM ");
        type(basic, R.id.add_hotel_street_address, "12 Lake Road");
        type(basic, R.id.add_hotel_locality, "Ulsoor");
        type(basic, R.id.add_hotel_state, "Karnataka");
        type(basic, R.id.add_hotel_country, "India");
        basic.findViewById(R.id.submit_hotel_btn).performClick();
        // With every typed field filled but no city picked, the form refuses with a toast.
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
        basic.findViewById(R.id.add_hotel_city).performClick();
        pickCity(basic);
        type(basic, R.id.add_hotel_pin_code, "56000");
        basic.findViewById(R.id.submit_hotel_btn).performClick();
        // A five-digit pin code is rejected only after the city has been picked.
        assertEquals("Pin code should of 6 digits", error(basic, R.id.add_hotel_pin_code));
        // None of the refused forms may have stored a row.
        assertEquals(0, server.rows("Offers").size() + server.rows("Restaurants").size());
    }
}
