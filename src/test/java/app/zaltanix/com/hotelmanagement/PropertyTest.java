/*
 * Drives the Property menu end to end against the `server` object inherited from ServerTest. Each
 * test opens the menu, reaches a screen through tab() or option(), fills its fields and clicks its
 * submit control. It then reads the server's stored rows to check what the screen sent. Screens
 * that work asynchronously are followed by waitFor or settle before any assertion. Reopening a tab
 * checks how a saved record comes back, locked or prefilled. The later tests feed malformed,
 * duplicate or missing input, and most end by checking that nothing was stored.
 */
package app.zaltanix.com.hotelmanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.Autocomplete;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.ActivityAddRoomViews;
import app.zaltanix.com.hotelmanagement.ui.AddBankDetailsActivity;
import app.zaltanix.com.hotelmanagement.ui.AddCompanyActivity;
import app.zaltanix.com.hotelmanagement.ui.AddContactInfoActivity;
import app.zaltanix.com.hotelmanagement.ui.AddFreeAmenity;
import app.zaltanix.com.hotelmanagement.ui.AddPaidAmenitiesActivity;
import app.zaltanix.com.hotelmanagement.ui.AddRoomCategoryActivity;
import app.zaltanix.com.hotelmanagement.ui.AddRoomsActivity;
import app.zaltanix.com.hotelmanagement.ui.AmenitiesButtonActivity;
import app.zaltanix.com.hotelmanagement.ui.CompanyListActivity;
import app.zaltanix.com.hotelmanagement.ui.DetailedContactActivity;
import app.zaltanix.com.hotelmanagement.ui.DocumentListActivity;
import app.zaltanix.com.hotelmanagement.ui.FillGSTActivity;
import app.zaltanix.com.hotelmanagement.ui.HotelDocumentsActivity;
import app.zaltanix.com.hotelmanagement.ui.HotelImagesList;
import app.zaltanix.com.hotelmanagement.ui.MapLocation;
import app.zaltanix.com.hotelmanagement.ui.PropertyActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomCategoryActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomCategoryListScreen;
import app.zaltanix.com.hotelmanagement.ui.RoomListActivity;
import app.zaltanix.com.hotelmanagement.ui.RoomOptionCategory;
import app.zaltanix.com.hotelmanagement.ui.RoomViewListActivity;
import app.zaltanix.com.hotelmanagement.ui.UpdateCategoryScreen;
import app.zaltanix.com.hotelmanagement.ui.ViewNOCSample;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.NavBarListActivity;

/**
 * The property set-up from the Property menu: GST registration and bank account, amenities, hotel
 * photos, policies, rooms with their categories and views, contacts and map location, hotel
 * documents, B2B companies; then the rules they rest on.
 */
public class PropertyTest extends ServerTest {

    /** The menu's "Property" entry. */
    private static PropertyActivity property(NavBarListActivity menu) {
        // choose(menu, "Property") yields the Intent that the menu entry starts, and launch turns
        // it into the running screen, so callers get a live PropertyActivity without touching the
        // menu's list themselves.
        return launch(choose(menu, "Property"));
    }

    private static PropertyActivity openProperty() {
        // Opens a fresh menu on every call, so two calls give two separate PropertyActivity
        // instances.
        return property(openMenu());
    }

    /** The screen a Property tab opens. */
    private static <T extends Activity> T tab(PropertyActivity property, String label) {
        GridView grid = property.findViewById(R.id.property_menu);
        // The position is looked up by label in the approved-hotel tab array, so a renamed label
        // changes which position is clicked. indexOf gives -1 for a label not in the array, and
        // that -1 is passed on as the position.
        int position = Arrays.asList(property.getResources().getStringArray(R.array.property_tabs_approved)).indexOf(label);
        // performItemClick needs a row view, so the adapter builds one for that position; the
        // position is also passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The tab starts its screen rather than returning it, so the Intent is taken from what
        // PropertyActivity started and launched here. The caller's variable type fixes T, which is
        // how the missing-hotel test receives an AddHotelActivity from the Hotel Documents label.
        return launch(nextStarted(property));
    }


    @Test
    public void gstAndBankAccountAreSavedThenLocked() {
        PropertyActivity property = openProperty();
        FillGSTActivity gst = tab(property, "GST Details");
        // settle lets the screen finish loading what is stored before anything is typed.
        settle();
        type(gst, R.id.gst_num, "29ABCDE1234F1Z5");
        type(gst, R.id.name, "Lakeview Residency");
        type(gst, R.id.state, "Karnataka");
        gst.findViewById(R.id.submit_gst_btn).performClick();
        // The screen finishing is the point after which the saved row is read.
        waitFor(gst::isFinishing);
        JsonObject saved = row("GSTDetails", "GSTDetailsId", 1);
        assertEquals("29ABCDE1234F1Z5", saved.get("GSTNumber").getAsString());
        // HotelId is never typed; 1 is the hotel the session has picked, and the form sends it on
        // its own.
        assertEquals(1, saved.get("HotelId").getAsInt());

        // Reopening the same tab after a save shows the stored number in a disabled field with
        // submit gone, so a GST record is written once and afterwards only shown.
        FillGSTActivity again = tab(property, "GST Details");
        settle();
        assertEquals("29ABCDE1234F1Z5", ((EditText) again.findViewById(R.id.gst_num)).getText().toString());
        assertFalse(again.findViewById(R.id.gst_num).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.submit_gst_btn).getVisibility());

        AddBankDetailsActivity bank = tab(property, "Bank Details");
        settle();
        type(bank, R.id.ac_no, "001122334455");
        type(bank, R.id.name, "Lakeview Hotels Pvt Ltd");
        type(bank, R.id.branch_name, "Ulsoor");
        type(bank, R.id.ifsc, "HDFC0001234");
        // The bank name comes from a Spinner list rather than free text, so it is chosen with
        // select.
        select(bank, R.id.bank_name, "HDFC Bank");
        bank.findViewById(R.id.submit).performClick();
        waitFor(bank::isFinishing);
        assertEquals("HDFC Bank", row("BankDetails", "BankDetailsId", 1).get("BankName").getAsString());

        // Bank details lock the same way: the spinner returns on the saved bank and submit is
        // hidden.
        AddBankDetailsActivity locked = tab(property, "Bank Details");
        settle();
        assertEquals("001122334455", ((EditText) locked.findViewById(R.id.ac_no)).getText().toString());
        assertEquals("HDFC Bank", ((Spinner) locked.findViewById(R.id.bank_name)).getSelectedItem());
        assertEquals(View.GONE, locked.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void gstNumberAndBankFormAreChecked() {
        PropertyActivity property = openProperty();
        FillGSTActivity gst = tab(property, "GST Details");
        settle();
        // Eleven characters, against the fifteen accepted in the test above; the field error is
        // checked right after the click with no wait.
        type(gst, R.id.gst_num, "29ABCDE1234");
        gst.findViewById(R.id.submit_gst_btn).performClick();
        assertEquals("Invalid GST Number", error(gst, R.id.gst_num));

        AddBankDetailsActivity bank = tab(property, "Bank Details");
        settle();
        type(bank, R.id.ac_no, "001122334455");
        type(bank, R.id.name, "Lakeview Hotels Pvt Ltd");
        type(bank, R.id.branch_name, "Ulsoor");
        // An IFSC of seven characters is refused, and eleven, as above, passes. The next failing
        // check is the bank spinner left unselected, which is reported by a toast rather than as a
        // field error.
        type(bank, R.id.ifsc, "HDFC001");
        bank.findViewById(R.id.submit).performClick();
        assertEquals("Invalid IFSC", error(bank, R.id.ifsc));
        type(bank, R.id.ifsc, "HDFC0001234");
        bank.findViewById(R.id.submit).performClick();
        assertEquals("Please select bank name", ShadowToast.getTextOfLatestToast());
        // Adding both tables' row counts checks in one assertion that neither rejected form
        // reached the server.
        assertEquals(0, server.rows("GSTDetails").size() + server.rows("BankDetails").size());
    }
    @Test
    public void freeAndPaidAmenitiesAreAddedUpdatedAndDeleted() throws IOException {
        PropertyActivity property = openProperty();
        AmenitiesButtonActivity amenities = tab(property, "Amenities");
        settle();
        // With no paid amenity stored, the list's empty-state view is shown.
        assertEquals(View.VISIBLE, amenities.findViewById(R.id.paid_amenity_no_data).getVisibility());

        amenities.findViewById(R.id.add_free_amenity_btn).performClick();
        AddFreeAmenity free = launch(nextStarted(amenities));
        type(free, R.id.free_amenity__name, "Wi-Fi");
        type(free, R.id.free_amenity_description, "Free in all rooms");
        free.findViewById(R.id.add_free_amenity_submit).performClick();
        waitFor(free::isFinishing);
        // Free amenities go to table Amenities, apart from the PaidAmenities rows below.
        assertEquals("Wi-Fi", row("Amenities", "AmenitiesId", 1).get("AmenitiesName").getAsString());

        amenities.findViewById(R.id.add_paid_amenity_btn).performClick();
        AddPaidAmenitiesActivity paid = launch(nextStarted(amenities));
        type(paid, R.id.paid_amenity_text, "Spa");
        paid.findViewById(R.id.paid_amenity_pick_image_btn).performClick();
        // pick hands the picture back to the screen as the picker's result. The stored Image value
        // is then fetched through served, and its bytes must equal PNG.
        pick(paid, picture("spa.png"));
        paid.findViewById(R.id.add_paid_amenity_submit).performClick();
        waitFor(paid::isFinishing);
        JsonObject spa = row("PaidAmenities", "PaidAmenityId", 1);
        assertEquals(1, spa.get("HotelId").getAsInt());
        String picture = spa.get("Image").getAsString();
        assertArrayEquals(PNG, served(picture));

        AmenitiesButtonActivity list = tab(property, "Amenities");
        ListView paidList = list.findViewById(R.id.paid_amenity_list);
        waitFor(() -> paidList.getAdapter() != null && paidList.getAdapter().getCount() == 1);
        View first = paidList.getAdapter().getView(0, null, paidList);
        // The row's book_category control opens a dialog. Its positive button leads to the edit
        // screen here, and its negative button deletes further down.
        first.findViewById(R.id.book_category).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddPaidAmenitiesActivity update = launch(nextStarted(list));
        assertEquals("Spa", ((EditText) update.findViewById(R.id.paid_amenity_text)).getText().toString());
        type(update, R.id.paid_amenity_text, "Spa and sauna");
        update.findViewById(R.id.add_paid_amenity_submit).performClick();
        waitFor(update::isFinishing);
        spa = row("PaidAmenities", "PaidAmenityId", 1);
        assertEquals("Spa and sauna", spa.get("Text").getAsString());
        // Only the text was changed, so the stored Image must still be the value uploaded earlier;
        // an update without a new picture keeps it.
        assertEquals(picture, spa.get("Image").getAsString());

        // The row view built before the update is reused; its dialog still targets row 1, and the
        // negative button removes it.
        first.findViewById(R.id.book_category).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> server.rows("PaidAmenities").size() == 0);
    }

    @Test
    public void deletedPaidAmenityLeavesTheList() {
        // Two rows are seeded on the server before the screen opens, so the list starts with two
        // entries, Spa first.
        server.addRow("PaidAmenities", new Gson().fromJson("{HotelId: 1, Text: 'Spa'}", JsonObject.class));
        server.addRow("PaidAmenities", new Gson().fromJson("{HotelId: 1, Text: 'Gym'}", JsonObject.class));
        AmenitiesButtonActivity amenities = tab(openProperty(), "Amenities");
        ListView paidList = amenities.findViewById(R.id.paid_amenity_list);
        waitFor(() -> paidList.getAdapter() != null && paidList.getAdapter().getCount() == 2);
        paidList.getAdapter().getView(0, null, paidList).findViewById(R.id.book_category).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.rows("PaidAmenities").size());
        // The adapter count drops to 1 without reopening the screen, so the delete removes the
        // entry in place, and the second seeded row is what remains.
        assertEquals(1, paidList.getAdapter().getCount());
        assertEquals("Gym", text(paidList.getAdapter().getView(0, null, paidList), R.id.description));
    }

    @Test
    public void hotelPhotosAreUploadedOrderedAndHidden() throws IOException {
        PropertyActivity property = openProperty();
        HotelImagesList images = tab(property, "Hotel Images");
        settle();
        images.findViewById(R.id.hotel_images_add_fab).performClick();
        Intent chosen = new Intent();
        // A multiple choice comes back as ClipData with one item per picture; the MIME type array
        // describes both items.
        chosen.setClipData(new ClipData("pictures", new String[]{"image/png"}, new ClipData.Item(picture("front.png").getData())));
        chosen.getClipData().addItem(new ClipData.Item(picture("lobby.png").getData()));
        pick(images, chosen);
        LinearLayout rows = images.findViewById(R.id.hotel_images_list_parent);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, server.rows("HotelImages").size());
        // Two uploads get OrderNo 1 and 2, so the array is sized 3 and index 0 is never written.
        // idByOrder maps each order number to its image id, so later checks find images by order
        // rather than by row position.
        int[] idByOrder = new int[3];
        for (int i = 0; i < 2; i++) {
            JsonObject image = server.rows("HotelImages").get(i).getAsJsonObject();
            idByOrder[image.get("OrderNo").getAsInt()] = image.get("HotelImageId").getAsInt();
            assertArrayEquals(PNG, served(image.get("Images").getAsString()));
        }

        ((EditText) rows.getChildAt(0).findViewById(R.id.row_hotel_image_order)).setText("3");
        ((Switch) rows.getChildAt(1).findViewById(R.id.row_hotel_image_hide)).setChecked(true);
        // Worked case: row 0 is the image with order 1, and its order field is set to 3; row 1,
        // with order 2, has its hide switch turned on. After saving, idByOrder[1] must carry
        // OrderNo 3 and idByOrder[2] must have Image "Hidden". So hiding is stored in the Image
        // field, and the on-screen rows follow order numbers.
        images.findViewById(R.id.hotel_images_save_btn).performClick();
        waitFor(() -> "Images updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, row("HotelImages", "HotelImageId", idByOrder[1]).get("OrderNo").getAsInt());
        assertEquals("Hidden", row("HotelImages", "HotelImageId", idByOrder[2]).get("Image").getAsString());
    }
    @Test
    public void policyIsAddedThenUpdated() {
        PropertyActivity property = openProperty();
        // AddPolicyActivity, like AddHotelActivity later, is used without an import, so it
        // resolves from this test's own package.
        AddPolicyActivity policy = tab(property, "Policy");
        settle();
        type(policy, R.id.hotel_policies, "No pets");
        type(policy, R.id.hotel_std_policies, "Free cancellation up to 24 hours before check-in");
        type(policy, R.id.hotel_services, "Airport pick-up");
        policy.findViewById(R.id.submit_policy_btn).performClick();
        waitFor(policy::isFinishing);
        assertEquals("No pets", row("Policies", "PolicyId", 1).get("HotelPolicy").getAsString());

        AddPolicyActivity edit = tab(property, "Policy");
        settle();
        assertEquals("Airport pick-up", ((EditText) edit.findViewById(R.id.hotel_services)).getText().toString());
        type(edit, R.id.hotel_policies, "Pets up to 10 kg");
        edit.findViewById(R.id.submit_policy_btn).performClick();
        // The second save changes an existing policy, so a confirmation dialog comes first. Its
        // positive button goes ahead, and the single stored row is updated rather than a second
        // one added.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        assertEquals(1, server.rows("Policies").size());
        assertEquals("Pets up to 10 kg", row("Policies", "PolicyId", 1).get("HotelPolicy").getAsString());
    }

    /** An entry of the Rooms & Category option list, or of the Room Category options. */
    private static <T extends Activity> T option(Activity screen, int listId, String label) {
        ListView list = screen.findViewById(listId);
        // Matches on the adapter item itself, so the list's items must equal the label strings. If
        // nothing matches, the AssertionError names the missing label.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // As in tab(), the started Intent is launched here, and the caller's variable type
                // fixes which screen class comes back.
                return launch(nextStarted(screen));
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void roomViewCategoryAndRoomAreSetUp() {
        PropertyActivity property = openProperty();
        RoomCategoryActivity rooms = tab(property, "Rooms & Category");

        RoomViewListActivity views = option(rooms, R.id.room_category_option_list, "Room View");
        settle();
        views.findViewById(R.id.fab_add_room_view).performClick();
        ActivityAddRoomViews addView = launch(nextStarted(views));
        type(addView, R.id.add_room_view_name, "Lake View");
        addView.findViewById(R.id.add_room_view_save_btn).performClick();
        // The room added later gets RoomViewId 1 without a view being chosen on its form.
        waitFor(addView::isFinishing);

        RoomOptionCategory categories = option(rooms, R.id.room_category_option_list, "Room Category");
        AddRoomCategoryActivity addCategory = option(categories, R.id.room_option_category_list, "Add Category");
        type(addCategory, R.id.category_name, "Family");
        type(addCategory, R.id.description, "Two queen beds");
        addCategory.findViewById(R.id.submit).performClick();
        waitFor(addCategory::isFinishing);
        // The new category gets id 3, so two categories already exist for hotel 1; the hotel key
        // in this table is HotelsId.
        assertEquals(1, row("RoomCategories", "RoomCategoryId", 3).get("HotelsId").getAsInt());

        RoomCategoryListScreen list = option(categories, R.id.room_option_category_list, "Update Category");
        RecyclerView cards = list.findViewById(R.id.hotel_category_list);
        // count(cards) reaching 3 means the new category is listed. getChildCount above 0 also
        // waits until cards are laid out, so getChildAt can be tapped.
        waitFor(() -> count(cards) == 3 && cards.getChildCount() > 0);
        // Child 2 is the third card, the category just made; its room count is then set to 1.
        cards.getChildAt(2).findViewById(R.id.category).performClick();
        UpdateCategoryScreen update = launch(nextStarted(list));
        type(update, R.id.room_count, "1");
        update.findViewById(R.id.upadate).performClick();
        // The wait polls the stored row itself until NoOfRooms reads 1.
        waitFor(() -> row("RoomCategories", "RoomCategoryId", 3).get("NoOfRooms").getAsInt() == 1);

        // The hotel's declared room count (4, all built) is raised to 5 under Basic Info.
        AddHotelActivity basic = tab(property, "Basic Info");
        settle();
        type(basic, R.id.add_hotel_rooms_text, "5");
        basic.findViewById(R.id.add_hotel_save_btn).performClick();
        waitFor(basic::isFinishing);

        RoomListActivity roomList = option(rooms, R.id.room_category_option_list, "Rooms");
        RecyclerView roomCards = roomList.findViewById(R.id.room_list);
        // Four existing rooms against the new limit of 5, so the add button is visible.
        waitFor(() -> count(roomCards) == 4);
        assertEquals(View.VISIBLE, roomList.findViewById(R.id.add_rooms).getVisibility());
        roomList.findViewById(R.id.add_rooms).performClick();
        AddRoomsActivity add = launch(nextStarted(roomList));
        settle();
        Spinner category = add.findViewById(R.id.room_category_spinner);
        // Index 2 is the third category, the one made above. The spinner's items are
        // RoomCategories objects, so the name is read through getCategoryName.
        category.setSelection(2);
        assertEquals("Family", ((RoomCategories) category.getSelectedItem()).getCategoryName());
        type(add, R.id.add_room_number, "301");
        type(add, R.id.floor, "3");
        // Entering the room number and floor starts a check against stored rooms, as the duplicate
        // test shows, and its answer is awaited before the other fields are typed.
        settle();
        type(add, R.id.base_adults, "2");
        type(add, R.id.room_sell_rate, "3500");
        type(add, R.id.room_display_rate, "4000");
        add.findViewById(R.id.room_save_and_continue).performClick();
        RoomListActivity after = launch(nextStarted(add));
        JsonObject room = row("Rooms", "RoomId", 5);
        assertEquals("301", room.get("RoomNo").getAsString());
        assertEquals(3, room.get("RoomCategoryId").getAsInt());
        assertEquals(1, room.get("RoomViewId").getAsInt());
        // RoomViewId and BedTypeId were never set on the form, so 1 is what the screen picks on
        // its own for each.
        assertEquals(1, room.get("BedTypeId").getAsInt());
        // Occupancy is a separate row linked through RoomOccupancyId, and it carries the adult
        // count typed on the form.
        assertEquals(2, row("RoomOccupancies", "RoomOccupancyId", room.get("RoomOccupancyId").getAsInt()).get("NoOfAdults").getAsInt());

        RecyclerView afterCards = after.findViewById(R.id.room_list);
        waitFor(() -> count(afterCards) == 5);
        // The list is loaded both on opening and on resuming; both answers are awaited.
        settle();
        // Five rooms now match the declared five, so the add button is hidden.
        assertEquals(View.GONE, after.findViewById(R.id.add_rooms).getVisibility());
        afterCards.scrollToPosition(4);
        // Scrolling first makes sure position 4, the new room, is laid out before it is tapped.
        waitFor(() -> afterCards.getLayoutManager().findViewByPosition(4) != null);
        tapRow(afterCards, 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> count(afterCards) == 4);
        // Deleting the room through the dialog's negative button also removes its occupancy row,
        // leaving none stored.
        assertEquals(0, server.rows("RoomOccupancies").size());
    }
    @Test
    public void contactIsAddedPerCategoryThenEdited() {
        PropertyActivity property = openProperty();
        DetailedContactActivity contacts = tab(property, "Detailed Contact");
        settle();
        RecyclerView categories = contacts.findViewById(R.id.contact_details_categories);
        waitFor(() -> categories.getChildCount() > 1);
        // The add button on the first category row opens the form. The saved value starts with
        // Reservations although the test ticks only Sales.
        categories.getChildAt(0).findViewById(R.id.add_contact_info).performClick();
        AddContactInfoActivity add = launch(nextStarted(contacts));
        select(add, R.id.person_title, "Ms.");
        select(add, R.id.person_designation, "Reservation Manager");
        type(add, R.id.contact_person_name, "Meera Nair");
        type(add, R.id.contact_email, "meera@hotel.test");
        type(add, R.id.contact_mobile_number, "9812345678");
        RecyclerView ticks = add.findViewById(R.id.contact_category_list);
        waitFor(() -> ticks.getChildCount() > 2);
        ticks.getChildAt(2).findViewById(R.id.contact_category_type).performClick(); // Sales
        add.findViewById(R.id.submit_contact_info_btn).performClick();
        waitFor(add::isFinishing);
        JsonObject meera = row("DetailedContacts", "DetailedContactId", 1);
        // Each category name is followed by a comma, the last one included, so two categories give
        // "Reservations,Sales,".
        assertEquals("Reservations,Sales,", meera.get("Category").getAsString());
        // The ten typed digits are stored with a +91- prefix; the edit screen below shows them
        // without it.
        assertEquals("+91-9812345678", meera.get("MobileNumber").getAsString());

        DetailedContactActivity again = tab(property, "Detailed Contact");
        settle();
        RecyclerView rows = again.findViewById(R.id.contact_details_categories);
        waitFor(() -> rows.getChildCount() > 2);
        // Tapping the Sales name expands the contacts filed under it; this contact appears there
        // because it is in both categories.
        rows.getChildAt(2).findViewById(R.id.contact_category_name).performClick();
        RecyclerView sales = rows.getChildAt(2).findViewById(R.id.contact_details);
        waitFor(() -> sales.getChildCount() == 1);
        sales.getChildAt(0).findViewById(R.id.edit_contact_details_btn).performClick();
        AddContactInfoActivity edit = launch(nextStarted(again));
        assertEquals("Ms.", ((Spinner) edit.findViewById(R.id.person_title)).getSelectedItem());
        assertEquals("Reservation Manager", ((Spinner) edit.findViewById(R.id.person_designation)).getSelectedItem());
        assertEquals("9812345678", ((EditText) edit.findViewById(R.id.contact_mobile_number)).getText().toString());
        type(edit, R.id.contact_email, "reservations@hotel.test");
        edit.findViewById(R.id.submit_contact_info_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals(1, server.rows("DetailedContacts").size());
        assertEquals("reservations@hotel.test", row("DetailedContacts", "DetailedContactId", 1).get("Email").getAsString());
        // The edit updates row 1 in place and keeps the category string unchanged.
        assertEquals("Reservations,Sales,", row("DetailedContacts", "DetailedContactId", 1).get("Category").getAsString());
    }

    @Test
    public void mapLocationIsPickedSavedAndMoved() {
        PropertyActivity property = openProperty();
        MapLocation map = tab(property, "Map");
        settle();
        map.findViewById(R.id.location_et).performClick();
        // Tapping the location field starts the place search for a result, restricted to country
        // IN.
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        // Robolectric records this start both as a for-result start and as a plain start, so the
        // plain record is taken off as well.
        shadowOf(map).getNextStartedActivity();
        assertEquals("IN", search.intent.getStringExtra(Autocomplete.EXTRA_COUNTRY));
        Intent place = new Intent()
                .putExtra(Autocomplete.EXTRA_ID, "place-ulsoor-lake")
                .putExtra(Autocomplete.EXTRA_NAME, "Ulsoor Lake")
                .putExtra(Autocomplete.EXTRA_ADDRESS, "Ulsoor, Bengaluru")
                .putExtra(Autocomplete.EXTRA_LATITUDE, 12.9814)
                .putExtra(Autocomplete.EXTRA_LONGITUDE, 77.6205);
        // receiveResult delivers the made-up place as the search's answer; the field then shows
        // name and address joined by a comma.
        shadowOf(map).receiveResult(search.intent, Activity.RESULT_OK, place);
        assertEquals("Ulsoor Lake,Ulsoor, Bengaluru", ((TextView) map.findViewById(R.id.location_et)).getText().toString());
        map.findViewById(R.id.save_map).performClick();
        waitFor(map::isFinishing);
        JsonObject saved = row("Maps", "MapId", 1);
        // Coordinates are stored as text, along with the place id.
        assertEquals("12.9814", saved.get("Latitude").getAsString());
        assertEquals("place-ulsoor-lake", saved.get("PlaceID").getAsString());

        MapLocation again = tab(property, "Map");
        settle();
        // Reopening prefills the longitude. The saved map is edited in place, so one row stays,
        // and its longitude field is named Logitude.
        assertEquals("77.6205", ((EditText) again.findViewById(R.id.lng_et)).getText().toString());
        type(again, R.id.lng_et, "77.6210");
        again.findViewById(R.id.save_map).performClick();
        waitFor(again::isFinishing);
        assertEquals(1, server.rows("Maps").size());
        assertEquals("77.6210", row("Maps", "MapId", 1).get("Logitude").getAsString());
    }
    @Test
    public void documentIsPhotographedSavedAndUpdated() throws IOException {
        PropertyActivity property = openProperty();
        DocumentListActivity documents = tab(property, "Hotel Documents");
        settle();
        // The owner add control reveals the owner section holding the PAN entry.
        documents.findViewById(R.id.owner_add).performClick();
        assertEquals(View.VISIBLE, documents.findViewById(R.id.owner_layout).getVisibility());
        documents.findViewById(R.id.extra_pan).performClick();
        HotelDocumentsActivity pan = launch(nextStarted(documents));
        // The document screen arrives with its name already filled in for the entry tapped.
        assertEquals("PAN Card", ((EditText) pan.findViewById(R.id.doc_name)).getText().toString());
        type(pan, R.id.doc_num, "ABCDE1234F");
        type(pan, R.id.doc_num_re, "ABCDE1234F");
        type(pan, R.id.doc_name_holder, "Asha Rao");
        pan.findViewById(R.id.upload_doc).performClick();
        // The upload control opens a dialog of sources; item 1 leads to the picker whose result
        // pick delivers.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Choose from Library
        pick(pan, picture("pan.png"));
        pan.findViewById(R.id.submit).performClick();
        waitFor(pan::isFinishing);
        JsonObject saved = row("HotelDocuments", "HotelDocumentId", 1);
        assertEquals("Owner Documents", saved.get("DocumentType").getAsString());
        assertEquals("ABCDE1234F", saved.get("DocumentNumber").getAsString());
        // A new document is stored under the section's type, with status Pending and a non-empty
        // image value.
        assertEquals("Pending", saved.get("Status").getAsString());
        assertFalse(saved.get("Image").getAsString().isEmpty());

        DocumentListActivity list = tab(property, "Hotel Documents");
        list.findViewById(R.id.owner_add).performClick();
        RecyclerView panList = list.findViewById(R.id.pan_list);
        waitFor(() -> panList.getChildCount() == 1);
        // Tapping a stored document opens a dialog whose positive button leads to the update
        // screen, where update_doc is shown.
        panList.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HotelDocumentsActivity update = launch(nextStarted(list));
        settle();
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_doc).getVisibility());
        assertEquals("Asha Rao", ((EditText) update.findViewById(R.id.doc_name_holder)).getText().toString());
        type(update, R.id.doc_num, "ABCDE1234G");
        type(update, R.id.doc_num_re, "ABCDE1234G");
        update.findViewById(R.id.update_doc).performClick();
        waitFor(update::isFinishing);
        // The number is changed in both fields because the screen compares them, as the last test
        // shows. Row 1 is updated in place.
        assertEquals(1, server.rows("HotelDocuments").size());
        assertEquals("ABCDE1234G", row("HotelDocuments", "HotelDocumentId", 1).get("DocumentNumber").getAsString());

        list.findViewById(R.id.sample_noc).performClick();
        ViewNOCSample sample = launch(nextStarted(list));
        sample.findViewById(R.id.download).performClick();
        // The sample's download writes a file under external storage and posts a notification with
        // id 0 that carries a content intent.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sample_Invoice.jpg").length() > 0);
        NotificationManager notifications = (NotificationManager) sample.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals("Download Completed", shadowOf(done).getContentTitle().toString());
        assertTrue(done.contentIntent != null);
    }
    /** Picks a date in the picker a tap on the field opens. */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        // The tap opens a DatePickerDialog, read back as the latest dialog. updateDate takes a
        // zero-based month, as DatePicker does.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the chosen date reach the field before the caller's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void companyIsAddedUpdatedAndDeleted() {
        PropertyActivity property = openProperty();
        CompanyListActivity companies = tab(property, "Company");
        settle();
        companies.findViewById(R.id.add_company_floating_btn).performClick();
        AddCompanyActivity add = launch(nextStarted(companies));
        select(add, R.id.company_type, "Travel Agent");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the type's payment list is set
        select(add, R.id.payment_type, "BTC(Postpaid)");
        // Choosing BTC(Postpaid) reveals the due period row, and the wait covers that before
        // typing into it.
        waitFor(() -> add.findViewById(R.id.due_period_parent).getVisibility() == View.VISIBLE);
        type(add, R.id.due_priod, "15");
        select(add, R.id.priority_type, "Medium");
        type(add, R.id.company_name, "Skyline Travels");
        type(add, R.id.company_mail, "desk@skyline.test");
        type(add, R.id.company_mobile, "9900112233");
        type(add, R.id.company_commision_percentage, "10");
        // Months 0 and 11 are January and December under the zero-based picker. The end date is
        // stored as a date-time at midnight, and the start date returns as day/month/year text on
        // the edit screen.
        pickDate(add, R.id.start_date, 2026, 0, 1);
        pickDate(add, R.id.end_date, 2026, 11, 31);
        add.findViewById(R.id.add_company).performClick();
        waitFor(add::isFinishing);
        JsonObject skyline = row("Companies", "CompanyId", 1);
        assertEquals("Travel Agent", skyline.get("CompanyType").getAsString());
        assertEquals("BTC(Postpaid)", skyline.get("PaymentType").getAsString());
        assertEquals("Medium", skyline.get("PriorityType").getAsString());
        assertEquals(10, skyline.get("CommisionPercentage").getAsInt());
        // Only a percentage was entered, so the amount is sent as 0; the forms test shows that one
        // of the two is required.
        assertEquals(0, skyline.get("CommissionAmount").getAsInt());
        assertEquals("2026-12-31T00:00:00", skyline.get("ValidToDate").getAsString());
        assertEquals(15, skyline.get("DuePeriod").getAsInt());

        CompanyListActivity list = tab(property, "Company");
        RecyclerView rows = list.findViewById(R.id.company_list);
        waitFor(() -> rows.getChildCount() == 1);
        // tapRow opens the row's dialog: the positive button leads to editing, and the negative
        // one deletes further down.
        tapRow(rows, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddCompanyActivity edit = launch(nextStarted(list));
        assertEquals("10", ((EditText) edit.findViewById(R.id.company_commision_percentage)).getText().toString());
        assertEquals("01/01/2026", ((EditText) edit.findViewById(R.id.start_date)).getText().toString());
        type(edit, R.id.company_mobile, "9900112244");
        edit.findViewById(R.id.add_company).performClick();
        waitFor(edit::isFinishing);
        // The update confirms with a toast and stores the new phone number while the payment type
        // stays as saved.
        assertEquals("Company updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9900112244", row("Companies", "CompanyId", 1).get("PhoneNumber").getAsString());
        assertEquals("BTC(Postpaid)", row("Companies", "CompanyId", 1).get("PaymentType").getAsString());

        tapRow(rows, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> server.rows("Companies").size() == 0);
    }
    @Test
    public void propertyTabsNeedAPickedHotel() {
        NavBarListActivity menu = openMenu();
        menu.findViewById(R.id.go_to_hotel_list).performClick(); // switch hotel: none picked now
        // The hotel list screen that switching starts is taken off the menu's started queue and
        // never launched.
        nextStarted(menu);
        PropertyActivity property = property(menu);
        // With no hotel picked, the tab leads to AddHotelActivity instead, with a toast and an
        // "Activity" extra set to Property.
        AddHotelActivity addHotel = tab(property, "Hotel Documents");
        assertEquals(property.getString(R.string.no_hotels_added), ShadowToast.getTextOfLatestToast());
        assertEquals("Property", addHotel.getIntent().getStringExtra("Activity"));
    }

    @Test
    public void duplicateRoomNumberIsRefused() {
        // One room view is seeded on the server before the add screen loads.
        server.addRow("RoomViews", new Gson().fromJson("{RoomViewId: 1, RoomViewName: 'Lake View'}", JsonObject.class));
        PropertyActivity property = openProperty();
        RoomCategoryActivity rooms = tab(property, "Rooms & Category");
        // The room list hides its add button at the hotel's room limit; this is the Intent it sends.
        AddRoomsActivity add = launch(new Intent(rooms, AddRoomsActivity.class));
        settle();
        type(add, R.id.add_room_number, "101");
        type(add, R.id.floor, "1");
        settle();
        // Room 101 is already stored, so once the floor is entered and the check has answered, the
        // number field shows the error.
        assertEquals("Already Exists", error(add, R.id.add_room_number));
        type(add, R.id.base_adults, "2");
        type(add, R.id.room_sell_rate, "2500");
        type(add, R.id.room_display_rate, "3000");
        add.findViewById(R.id.room_save_and_continue).performClick();
        // With the duplicate flagged, save neither closes the screen nor writes: rooms stay at
        // four, and no occupancy row appears.
        assertFalse(add.isFinishing());
        assertEquals(4, server.rows("Rooms").size());
        assertEquals(0, server.rows("RoomOccupancies").size());
    }

    @Test
    public void contactAndCompanyFormsAreChecked() {
        PropertyActivity property = openProperty();
        DetailedContactActivity contacts = tab(property, "Detailed Contact");
        settle();
        // The Intent a category's add button sends.
        AddContactInfoActivity contact = launch(new Intent(contacts, AddContactInfoActivity.class));
        // Two characters fall under the three-character minimum. Each later click reaches the next
        // failing field, name then email then mobile, because each field is corrected before the
        // next click.
        type(contact, R.id.contact_person_name, "Al");
        contact.findViewById(R.id.submit_contact_info_btn).performClick();
        assertEquals("Person name should be minimum of 3 characters", error(contact, R.id.contact_person_name));
        type(contact, R.id.contact_person_name, "Alan");
        type(contact, R.id.contact_email, "alan@hotel");
        contact.findViewById(R.id.submit_contact_info_btn).performClick();
        assertEquals("Please enter valid email id", error(contact, R.id.contact_email));
        type(contact, R.id.contact_email, "alan@hotel.test");
        // Five digits are refused for not being ten.
        type(contact, R.id.contact_mobile_number, "98123");
        contact.findViewById(R.id.submit_contact_info_btn).performClick();
        assertEquals("Please enter 10 digit mobile number", error(contact, R.id.contact_mobile_number));

        CompanyListActivity companies = tab(property, "Company");
        settle();
        companies.findViewById(R.id.add_company_floating_btn).performClick();
        AddCompanyActivity company = launch(nextStarted(companies));
        // An empty form stops first at the company name and leaves that field empty.
        company.findViewById(R.id.add_company).performClick();
        assertEquals("Please Enter Company Name", error(company, R.id.company_name));
        assertEquals("", ((EditText) company.findViewById(R.id.company_name)).getText().toString());
        type(company, R.id.company_name, "Skyline Travels");
        type(company, R.id.company_mail, "desk@skyline.test");
        type(company, R.id.company_mobile, "9900112233");
        company.findViewById(R.id.add_company).performClick();
        // With name, mail and phone given, the next check wants a commission amount or a
        // percentage and reports it by toast.
        assertEquals("Please Enter Either Commission Amount or Commission Percentage", ShadowToast.getTextOfLatestToast());
        // Adding both tables' row counts shows neither form reached the server.
        assertEquals(0, server.rows("DetailedContacts").size() + server.rows("Companies").size());
    }

    @Test
    public void documentNumberIsCheckedAndTypedTwice() {
        PropertyActivity property = openProperty();
        DocumentListActivity documents = tab(property, "Hotel Documents");
        settle();
        documents.findViewById(R.id.extra_aadhar).performClick();
        HotelDocumentsActivity aadhaar = launch(nextStarted(documents));
        // Four digits are refused; the twelve given next pass that check.
        type(aadhaar, R.id.doc_num, "1234");
        type(aadhaar, R.id.doc_name_holder, "Asha Rao");
        aadhaar.findViewById(R.id.submit).performClick();
        assertEquals("Invalid AADHAR", error(aadhaar, R.id.doc_num));
        type(aadhaar, R.id.doc_num, "123412341234");
        // The confirmation field differs in its last digit, so submit stops with a mismatch toast,
        // and nothing is stored.
        type(aadhaar, R.id.doc_num_re, "123412341235");
        aadhaar.findViewById(R.id.submit).performClick();
        assertEquals("Document number dose not match.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.rows("HotelDocuments").size());
    }
}
