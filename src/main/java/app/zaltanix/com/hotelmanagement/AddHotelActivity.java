/*
 * Shows a form for a hotel's basic details and either creates a hotel or updates the selected one
 * on the server. onCreate decides the mode, then three loads run strictly one after another:
 * chains fill the spinner, cities fill the city suggestions, and only in edit mode the hotel fills
 * the form, so its chain is matched against chains already loaded. Saving goes through
 * validateFields, which builds a HotelDetails and hands it to addHotel or updateHotel. A new hotel
 * then passes through tagIfProfileHasTags and openHotelList; an update rewrites the stored
 * selected-hotel details and returns to the previous screen.
 */
package app.zaltanix.com.hotelmanagement;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.ChainNameApi;
import app.zaltanix.com.hotelmanagement.WebApi.CityOperations;
import app.zaltanix.com.hotelmanagement.WebApi.HotelOperations;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.ChainName;
import app.zaltanix.com.hotelmanagement.model.City;
import app.zaltanix.com.hotelmanagement.model.HotelDetails;
import app.zaltanix.com.hotelmanagement.model.ProfileHotelTag;
import app.zaltanix.com.hotelmanagement.ui.profilesBasedScreens.HotelListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a hotel to the logged-in profile, or edits the basic info of the selected hotel.
 * Extra "Activity": "Property" (Property "Basic Info") edits the hotel in PreferenceHandler.getHotelID(),
 * or adds one when none is selected; "HotelList" (the hotel list's add button) or none adds a hotel.
 * A new hotel is owned by the profile and, when the profile already has tagged hotels, tagged to it
 * too, so that the hotel list shows it; the hotel list is then opened afresh to pick it.
 */
public class AddHotelActivity extends AppCompatActivity {

    /**
     * Used both to write picked times and to read a field's text back in pickTime. The fixed US
     * locale keeps the AM/PM markers the same on every device, e.g. 14:30 is written "02:30 PM"
     * and parses back to 14:30.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm a", Locale.US);

    EditText hotelNameText, displayNameText, addressText, localityText, stateText, pincodeText, roomsText,
            checkInText, checkOutText;
    AutoCompleteTextView cityText;
    Spinner chainSpinner;
    Button saveButton;

    /**
     * Replaced wholesale by the server lists in getChains and getCities; both start empty so the
     * spinner and the city lookup work before any reply.
     */
    ArrayList<City> cities = new ArrayList<>();
    /**
     * Index i of chains sits at spinner position i + 1, behind the "No chain" entry; selectChain
     * and selectedChainId both rely on that offset.
     */
    ArrayList<ChainName> chains = new ArrayList<>();
    /**
     * The hotel being edited, as loaded from the server (null when adding).
     */
    HotelDetails editingHotel;
    /**
     * Decides the title, the button text, whether getHotel runs and whether saving adds or
     * updates.
     */
    boolean editMode;
    /**
     * Read once from PreferenceHandler in onCreate; 0 means no hotel is selected.
     */
    int hotelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and the activity stays open.
        try {
            setContentView(R.layout.activity_add_hotel);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            hotelNameText = findViewById(R.id.add_hotel_name_text);
            displayNameText = findViewById(R.id.add_hotel_display_name_text);
            addressText = findViewById(R.id.add_hotel_address_text);
            localityText = findViewById(R.id.add_hotel_locality_text);
            cityText = findViewById(R.id.add_hotel_city_text);
            stateText = findViewById(R.id.add_hotel_state_text);
            pincodeText = findViewById(R.id.add_hotel_pincode_text);
            roomsText = findViewById(R.id.add_hotel_rooms_text);
            checkInText = findViewById(R.id.add_hotel_check_in_text);
            checkOutText = findViewById(R.id.add_hotel_check_out_text);
            chainSpinner = findViewById(R.id.add_hotel_chain_spinner);
            saveButton = findViewById(R.id.add_hotel_save_btn);

            String sourceActivity = getIntent().getStringExtra("Activity");
            hotelId = PreferenceHandler.getInstance(this).getHotelID();
            // e.g. extra "property" with hotelId 42 edits hotel 42, while "Property" with hotelId
            // 0, "HotelList" or no extra adds a new hotel.
            editMode = "Property".equalsIgnoreCase(sourceActivity) && hotelId != 0;
            setTitle(editMode ? R.string.add_hotel_edit_title : R.string.add_hotel_title);
            saveButton.setText(editMode ? R.string.add_hotel_update : R.string.add_hotel_save);

            // The defaults apply only to an empty field: check-in opens at 12:00 PM, check-out at
            // 11:00 AM.
            checkInText.setOnClickListener(v -> pickTime(checkInText, 12, 0));
            checkOutText.setOnClickListener(v -> pickTime(checkOutText, 11, 0));
            // Picking a known city fills its state.
            cityText.setOnItemClickListener((parent, view, position, id) -> {
                // Runs only when a suggestion is picked, so a city typed by hand never fills the
                // state; the first city with that name in any letter case and a non-null state
                // wins.
                String name = (String) parent.getItemAtPosition(position);
                for (City city : cities) {
                    if (name.equalsIgnoreCase(city.getCityName()) && city.getState() != null) {
                        stateText.setText(city.getState());
                        break;
                    }
                }
            });
            saveButton.setOnClickListener(v -> validateFields());
            // Called before any load so the spinner already offers "No chain" while chains are
            // fetched.
            showChains();

            // Chains, then cities, then (when editing) the hotel, one call after another.
            getChains();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen, back to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a time picker; the chosen time is written as e.g. "12:00 PM".
     */
    private void pickTime(EditText target, int defaultHour, int defaultMinute) {
        // Starts from the default time; a field that already holds a time overrides it, so the
        // dialog reopens at the last choice.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
        calendar.set(Calendar.MINUTE, defaultMinute);
        String current = target.getText().toString();
        if (!current.isEmpty()) {
            try {
                // Only hour and minute matter: setTime replaces the whole calendar with the parsed
                // time on the epoch day. Text that fails to parse throws, is printed, and the
                // default stays.
                Date time = TIME_FORMAT.parse(current);
                if (time != null) {
                    calendar.setTime(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // false selects the 12-hour picker, matching the AM/PM format; picking also clears any
        // "required" error left by validateFields.
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
            picked.set(Calendar.MINUTE, minute);
            target.setText(TIME_FORMAT.format(picked.getTime()));
            target.setError(null);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    /**
     * Fills the chain spinner: "No chain" first, then the loaded chains.
     */
    private void showChains() {
        // Rebuilt from scratch on each call, so calling it after chains is replaced shows the new
        // list; position 0 is always the no-chain entry.
        ArrayList<String> names = new ArrayList<>();
        names.add(getResources().getString(R.string.add_hotel_no_chain));
        for (ChainName chain : chains) {
            names.add(chain.getChainName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chainSpinner.setAdapter(adapter);
    }

    /**
     * Selects position i + 1 for the matching chain id; an id not in the list, including 0 or any
     * id when chains failed to load, selects "No chain". e.g. chains [id 5, id 9] with chainId 9
     * selects position 2.
     */
    private void selectChain(int chainId) {
        for (int i = 0; i < chains.size(); i++) {
            if (chains.get(i).getChainId() == chainId) {
                chainSpinner.setSelection(i + 1);
                return;
            }
        }
        chainSpinner.setSelection(0);
    }

    /**
     * Reverses selectChain: position 2 with chains [id 5, id 9] gives chains.get(1), id 9;
     * position 0, or -1 when nothing is selected, gives 0, meaning no chain.
     */
    private int selectedChainId() {
        int position = chainSpinner.getSelectedItemPosition();
        return position > 0 && position <= chains.size() ? chains.get(position - 1).getChainId() : 0;
    }

    /**
     * Loads the hotel chains for the spinner, then the cities. A failure leaves only "No chain".
     */
    private void getChains() {
        // The dialog cannot be cancelled by the user; each callback dismisses it before anything
        // else.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(ChainNameApi.class).getChains(Util.getToken(this))
                .enqueue(new Callback<ArrayList<ChainName>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ChainName>> call, Response<ArrayList<ChainName>> response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // A reply without a body, as a 204 has, fails the body check and leaves
                        // chains as it was.
                        if ((response.code() == 200 || response.code() == 201 || response.code() == 204)
                                && response.body() != null) {
                            try {
                                chains = response.body();
                                showChains();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("TAG", "Chains failed due to status code:" + response.code());
                        }
                        // getCities runs whatever the outcome, so a chain failure never blocks the
                        // cities or the hotel load.
                        getCities();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ChainName>> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                        getCities();
                    }
                });
    }

    /**
     * Loads the cities offered in the city field, then, when editing, the hotel. The city may also
     * be typed freely.
     */
    private void getCities() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(CityOperations.class).fetchCities(Util.getToken(this))
                .enqueue(new Callback<ArrayList<City>>() {
                    @Override
                    public void onResponse(Call<ArrayList<City>> call, Response<ArrayList<City>> response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        if ((response.code() == 200 || response.code() == 201 || response.code() == 204)
                                && response.body() != null) {
                            try {
                                cities = response.body();
                                // Nameless cities get no suggestion; they stay in cities but can
                                // never match a picked name.
                                ArrayList<String> names = new ArrayList<>();
                                for (City city : cities) {
                                    if (city.getCityName() != null) {
                                        names.add(city.getCityName());
                                    }
                                }
                                cityText.setAdapter(new ArrayAdapter<>(AddHotelActivity.this,
                                        android.R.layout.simple_dropdown_item_1line, names));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("TAG", "Cities failed due to status code:" + response.code());
                        }
                        // The hotel loads last in both callbacks, so the chain list is in place
                        // when selectChain runs on it; in add mode the load chain ends here.
                        if (editMode) {
                            getHotel(hotelId);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<City>> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.e("TAG", t.toString());
                        if (editMode) {
                            getHotel(hotelId);
                        }
                    }
                });
    }

    /**
     * Loads the hotel being edited and fills the form with it.
     */
    private void getHotel(int id) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(IRegistrasionService.class).getHotelById(Util.getToken(this), id)
                .enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Only 200 counts here, unlike the 200/201/204 accepted for lists; any
                        // other status leaves the form empty and editingHotel null, which later
                        // blocks saving.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                editingHotel = response.body();
                                hotelNameText.setText(editingHotel.getHotelName());
                                displayNameText.setText(editingHotel.getHotelDisplayName());
                                addressText.setText(editingHotel.getHotelStreetAddress());
                                localityText.setText(editingHotel.getLocalty());
                                // false turns off filtering, so filling the field does not pop up
                                // the city suggestions.
                                cityText.setText(editingHotel.getCity(), false);
                                stateText.setText(editingHotel.getState());
                                pincodeText.setText(editingHotel.getPincode());
                                roomsText.setText(editingHotel.getNoOfRoomsInHotel());
                                checkInText.setText(editingHotel.getStandardCheckInTime());
                                checkOutText.setText(editingHotel.getStandardCheckOutTime());
                                // Can find the chain because getChains finished before getCities
                                // started this load.
                                selectChain(editingHotel.getChainId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(AddHotelActivity.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(AddHotelActivity.this, getResources().getString(R.string.add_hotel_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Marks the first empty required field; when all are filled, adds or updates the hotel.
     * The display name falls back to the hotel name.
     */
    private void validateFields() {
        try {
            // Checked in this order, so the topmost empty field gets the error and focus; the
            // display name is optional and not listed.
            EditText[] required = {hotelNameText, addressText, localityText, cityText, stateText, pincodeText,
                    roomsText, checkInText, checkOutText};
            for (EditText field : required) {
                if (field.getText().toString().trim().isEmpty()) {
                    field.setError(getResources().getString(R.string.add_hotel_required));
                    field.requestFocus();
                    return;
                }
            }
            // The trimmed rooms text must be a whole number above zero: "12" passes, while "0",
            // "-3", "abc" or a number too big for int end up 0 or below and are rejected.
            int rooms;
            try {
                rooms = Integer.parseInt(roomsText.getText().toString().trim());
            } catch (NumberFormatException e) {
                rooms = 0;
            }
            if (rooms <= 0) {
                roomsText.setError(getResources().getString(R.string.add_hotel_rooms_error));
                roomsText.requestFocus();
                return;
            }

            // Without the loaded hotel there is no hotel id to update, so saving is refused when
            // getHotel failed.
            if (editMode && editingHotel == null) {
                Toast.makeText(this, getResources().getString(R.string.add_hotel_failed), Toast.LENGTH_LONG).show();
                return;
            }
            // Editing changes the loaded object in place, so fields the form does not show, such
            // as its id and profile, go back to the server as loaded.
            HotelDetails hotel = editMode ? editingHotel : new HotelDetails();
            String name = hotelNameText.getText().toString().trim();
            String displayName = displayNameText.getText().toString().trim();
            hotel.setHotelName(name);
            // e.g. name "Sea View" with an empty display name stores "Sea View" for both.
            hotel.setHotelDisplayName(displayName.isEmpty() ? name : displayName);
            hotel.setHotelStreetAddress(addressText.getText().toString().trim());
            hotel.setLocalty(localityText.getText().toString().trim());
            hotel.setCity(cityText.getText().toString().trim());
            hotel.setState(stateText.getText().toString().trim());
            hotel.setPincode(pincodeText.getText().toString().trim());
            // Stored as the parsed number, so " 012 " is saved as "12".
            hotel.setNoOfRoomsInHotel(String.valueOf(rooms));
            hotel.setStandardCheckInTime(checkInText.getText().toString().trim());
            hotel.setStandardCheckOutTime(checkOutText.getText().toString().trim());
            hotel.setChainId(selectedChainId());
            if (editMode) {
                updateHotel(hotel);
            } else {
                // Only a new hotel gets an owner here; an edited hotel keeps the profile it came
                // with.
                hotel.setProfileId(PreferenceHandler.getInstance(this).getUserId());
                addHotel(hotel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHotel(HotelDetails hotel) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(HotelOperations.class).addHotel(Util.getToken(this), hotel)
                .enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Success needs a body carrying a non-zero hotel id, since that id is what
                        // gets tagged; otherwise the form stays open for another try.
                        if ((response.code() == 200 || response.code() == 201) && response.body() != null
                                && response.body().getHotelId() != 0) {
                            tagIfProfileHasTags(response.body().getHotelId());
                        } else {
                            Toast.makeText(AddHotelActivity.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(AddHotelActivity.this, getResources().getString(R.string.add_hotel_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The hotel list shows only the tagged hotels once a profile has any, and the hotels the
     * profile owns otherwise. So the new hotel is tagged to the profile when it already has tags.
     */
    private void tagIfProfileHasTags(int newHotelId) {
        // One dialog covers both the tag lookup and the tag creation; every path below dismisses
        // it before opening the list.
        final int profileId = PreferenceHandler.getInstance(this).getUserId();
        final String token = Util.getToken(this);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final HotelOperations hotelOperations = Util.getClient().create(HotelOperations.class);
        hotelOperations.getTaggedHotels(token, profileId).enqueue(new Callback<ArrayList<ProfileHotelTag>>() {
            @Override
            public void onResponse(Call<ArrayList<ProfileHotelTag>> call, Response<ArrayList<ProfileHotelTag>> response) {
                // At least one tag means the profile's hotel list is filtered by tags, so the new
                // hotel needs its own tag to appear; an empty or failed lookup skips tagging.
                if ((response.code() == 200 || response.code() == 201 || response.code() == 204)
                        && response.body() != null && response.body().size() != 0) {
                    ProfileHotelTag tag = new ProfileHotelTag();
                    tag.setProfileId(profileId);
                    tag.setHotelId(newHotelId);
                    hotelOperations.addProfileHotelTag(token, tag).enqueue(new Callback<ProfileHotelTag>() {
                        @Override
                        public void onResponse(Call<ProfileHotelTag> call, Response<ProfileHotelTag> response) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // A failed tag is reported, yet the list still opens, since the hotel
                            // itself was created.
                            if (!(response.code() == 200 || response.code() == 201 || response.code() == 204)) {
                                Toast.makeText(AddHotelActivity.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                            }
                            openHotelList();
                        }

                        @Override
                        public void onFailure(Call<ProfileHotelTag> call, Throwable t) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(AddHotelActivity.this, getResources().getString(R.string.add_hotel_failed), Toast.LENGTH_LONG).show();
                            openHotelList();
                        }
                    });
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    openHotelList();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ProfileHotelTag>> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A failed lookup is treated like a profile without tags.
                openHotelList();
            }
        });
    }

    /**
     * The hotel is saved: the hotel list is opened afresh, so it shows the new hotel to pick.
     */
    private void openHotelList() {
        // Shown on every path after a hotel was created, including right after a failed-tag toast.
        Toast.makeText(this, getResources().getString(R.string.add_hotel_added), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, HotelListActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so the hotel list starts as
        // the only one and loads the new hotel; back does not return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void updateHotel(HotelDetails hotel) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The path id is taken from the hotel object, which in edit mode is the one getHotel
        // loaded.
        Util.getClient().create(HotelOperations.class).updateHotel(Util.getToken(this), hotel.getHotelId(), hotel)
                .enqueue(new Callback<HotelDetails>() {
                    @Override
                    public void onResponse(Call<HotelDetails> call, Response<HotelDetails> response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // 204 counts as success; the reply body is not read, so the stored values
                        // come from the form.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            try {
                                // The selected hotel's stored details follow the edit.
                                PreferenceHandler preferences = PreferenceHandler.getInstance(AddHotelActivity.this);
                                preferences.setHotelName(hotel.getHotelName());
                                preferences.setHotelPlace(hotel.getCity());
                                preferences.setHotelCheckInTime(hotel.getStandardCheckInTime());
                                preferences.setHotelCheckOutTime(hotel.getStandardCheckOutTime());
                                // parseInt cannot fail here, since validateFields set the rooms as
                                // String.valueOf of a positive int; the same count goes to both
                                // the hotel rooms and the room count.
                                preferences.setHotelRooms(Integer.parseInt(hotel.getNoOfRoomsInHotel()));
                                preferences.setRoomCount(Integer.parseInt(hotel.getNoOfRoomsInHotel()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(AddHotelActivity.this, getResources().getString(R.string.add_hotel_updated), Toast.LENGTH_SHORT).show();
                            // Unlike adding, an update just returns to the screen that opened the
                            // form.
                            finish();
                        } else {
                            Toast.makeText(AddHotelActivity.this, " Failed due to status code:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<HotelDetails> call, Throwable t) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(AddHotelActivity.this, getResources().getString(R.string.add_hotel_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
