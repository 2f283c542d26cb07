/*
 * Lets a hotel user look up today's channel-manager rate for one room category and rate plan, move
 * it up or down by a percentage, and push the new rate back. onCreate starts two loads: the
 * CM-enabled room categories, which then load the rate plans and fill both spinners, and the OTA
 * reference ids used when saving. Selecting a category asks availability for every category, sums
 * today's free rooms into an occupancy figure and then fetches the current rates; selecting a rate
 * plan fetches rates directly. Percentage edits and the decrease radio recompute the derived rate
 * fields, and the save button checks them, builds a nested bulk price request and, on success,
 * posts a log entry.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.BulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.HotelBulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAInventoryAvailable;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAPriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Price;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.PriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RatePlan;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseFetchPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseModel;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RoomBulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.WebAPI.CMRatesAP;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.InventoryNotificationAPI;
import app.zaltanix.com.hotelmanagement.WebApi.OTAListAPI;
import app.zaltanix.com.hotelmanagement.adapter.RatePlanAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RoomTypeAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.CategoryInventory;
import app.zaltanix.com.hotelmanagement.model.InventoryNotificationMangaers;
import app.zaltanix.com.hotelmanagement.model.OTAMapping;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields below are shared between the spinner listeners and the Retrofit callbacks; on Android
 * Retrofit delivers enqueue callbacks on the main thread, so they run one at a time with the
 * listeners.
 */
public class DynamicPriceDetails extends AppCompatActivity {

    /**
     * Filled by getCategories with only the CM-enabled categories; its indices match the room
     * spinner, so a spinner position indexes straight into this list.
     */
    ArrayList<RoomCategories> roomCategories;
    /**
     * Rate plans of the hotel sorted by ratePlansComparator; indices match the meal plan spinner
     * set in getRatePlan. Null until that response arrives, so rateFetch and validate need it
     * loaded first.
     */
    ArrayList<RatePlans> ratePlans;

    Spinner mealPlanSpinner, roomCategorySpinner;
    Button addRatePlanButton;
    /**
     * True while the decrease radio is checked; the percentage watcher uses it to choose between
     * lowering (pos 0) and raising (pos 1) the rates in calculation. It starts false, so typing
     * before touching the radio raises rates.
     */
    boolean isDecrease = false;
    /**
     * Set from the "Firebase" intent extra; when true, getCategories preselects roomCategoryId and
     * rateFetch builds a fetch log.
     */
    boolean fromFirebase = false;
    /**
     * When true, the next price response posts fetchLog once; rateFetch sets it from its argument
     * and getOTAPrice clears it after posting.
     */
    boolean logEnabled = true;
    /**
     * Written as the first part of the fetch log message, before the slash and the date.
     */
    double logValue = 0.00;
    /**
     * Room category to preselect, from the "RoomCategoryId" extra; 0 means no preselection.
     */
    int roomCategoryId = 0;
    TextView selectedCategoryText, occupancyPercentageText;
    EditText pricePercentage;
    /**
     * Latest occupancy computed in getOTAAvailabel, capped at 100.
     */
    double occupancyPercent = 0.00;
    /**
     * Rates of the selected category and plan for today as returned to getOTAPrice; calculation
     * parses these texts as whole numbers.
     */
    EditText pRateSingle, pRateDouble, pRateTriple, pRateExtraBed, pRateExtraChild, pRateExtraAdult;
    /**
     * Adjusted rates written by calculation and still editable by the user; validate sends exactly
     * these values.
     */
    EditText nRateSingle, nRateDouble, nRateTriple, nRateExtraBed, nRateExtraChild, nRateExtraAdult;
    /**
     * The fetched rates less 30%, written by getOTAPrice.
     */
    EditText pnRateSingle, pnRateDouble, pnRateTriple, pnRateExtraBed, pnRateExtraChild, pnRateExtraAdult;
    /**
     * The adjusted rates less a further 30% of their truncated value, written by calculation.
     */
    EditText nnRateSingle, nnRateDouble, nnRateTriple, nnRateExtraBed, nnRateExtraChild, nnRateExtraAdult;
    /**
     * Checked selects the decrease branch of calculation, unchecked the increase branch.
     */
    RadioButton decreaseRadio;
    /**
     * Free rooms today of the categories that have answered for the latest room selection, used
     * for occupancy.
     */
    private int free1 = 0;
    /** Counts the room selections, so that answers for an earlier one are dropped. */
    private int selectionCount = 0;

    /**
     * Built by validate before the update request and posted only when that update reports
     * Success.
     */
    InventoryNotificationMangaers updateLog;
    /**
     * Built by rateFetch when fromFirebase and logging are both on; getOTAPrice attaches the
     * fetched rates to it and posts it.
     */
    InventoryNotificationMangaers fetchLog;

    /**
     * OTA reference ids from getOTAs, in response order; validate falls back to a one-element
     * array while this is null or empty.
     */
    int[] otaRefIds;

    /**
     * Loads the hotel's room categories, keeps only the CM-enabled ones and hands them, with the
     * spinner index to preselect, to getRatePlan. The list field is replaced with an empty one
     * before the request, so it is empty rather than null until the response arrives.
     */
    private void getCategories() {
        roomCategories = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String key = Util.getToken(this);
        Call<ArrayList<RoomCategories>> call = Util.getClient().create(IRegistrasionService.class).fetchRoomCategoriesByHotelId(key, PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new retrofit2.Callback<ArrayList<RoomCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RoomCategories>> call, Response<ArrayList<RoomCategories>> response) {
                try {
                    int statusCode = response.code();
                    // The dialog is closed before branching so it goes away for every status.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A failed or empty response leaves both spinners without adapters, so no
                    // availability or rate request follows.
                    if (statusCode == 200 && response.body() != null && response.body().size() != 0) {
                        for (RoomCategories room : response.body()) {
                            if (room.isCMEnabled()) {
                                roomCategories.add(room);
                            }
                        }
                        // With fromFirebase set and roomCategoryId 12 matching the third enabled
                        // category, position becomes 2; an id that matches none leaves position 0,
                        // the first category.
                        int position = 0;
                        if (fromFirebase && roomCategoryId != 0 && roomCategories != null && roomCategories.size() != 0) {
                            for (int i = 0; i < roomCategories.size(); i++) {
                                if (roomCategoryId == roomCategories.get(i).getRoomCategoryId()) {
                                    position = i;
                                    break;
                                }
                            }
                            // getRatePlan applies this position to the room spinner only after the
                            // rate plans are in place.
                            getRatePlan(roomCategories, position);
                        } else if (roomCategories != null && roomCategories.size() != 0) {
                            getRatePlan(roomCategories, 0);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any non-200 status ends here with the status code shown in a toast.
                        Toast.makeText(DynamicPriceDetails.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RoomCategories>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Asks the inventory service for one category's availability today, adds its free rooms to
     * free1, then recomputes occupancy and starts a logged rate fetch. Only the hotel and room ids
     * of the passed model are read here; the dates are today's in the CMConstants format.
     */
    private void getOTAAvailabel(OTAInventoryAvailable updatedModel) {
        // The same string is sent as start and end date and then used as the key into the returned
        // availability map, so the request and the lookup share one format.
        String today = CMConstants.date_month_year.format(new Date());
        Call<RoomCount> call = CMUtil.getClient().create(InventoryAPI.class).getAvailablity(
                CMConstants.PMS_ID,
                Integer.parseInt(updatedModel.getHotelId()),
                Integer.parseInt(updatedModel.getRoomId()),
                today,
                today,
                "YOUR_AUTH_TOKEN");
        // Captures the selection number at send time; a response whose number no longer matches
        // belongs to an earlier room selection and is ignored, so its rooms are not added to the
        // new total.
        final int selection = selectionCount;
        call.enqueue(new Callback<RoomCount>() {
            @Override
            public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                if (selection != selectionCount) {
                    return;
                }
                if (response.body() != null) {
                    RoomCount model = response.body();
                    if (model.isStatus() && model.getMessage().equalsIgnoreCase("Success")) {
                        if (model.getAvailability() != null && model.getAvailability().size() != 0) {
                            // The room listener sends one request per category, so each response
                            // adds its free rooms today to those of the others.
                            free1 = free1 + model.getAvailability().get(today);
                            int hotelRooms = PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelRooms();
                            // With 20 hotel rooms and 3 free in the first answering category this
                            // gives (20 - 3) / 20 * 100 = 85%; when a second category answers with
                            // 5 free, free1 becomes 8 and occupancy 60%. The text therefore
                            // updates as each answer arrives.
                            occupancyPercent = ((double) (hotelRooms - free1) * 1.00 / ((double) hotelRooms * 1.00)) * 100.00;
                            // A figure above 100 is shown as 100 and stored as 100.
                            if (occupancyPercent <= 100) {
                                occupancyPercentageText.setText("Your hotel is having " + (int) occupancyPercent + "% of Occupancy on "
                                        + new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date()) + ". Do you want to do?");
                            } else {
                                occupancyPercentageText.setText("Your hotel is having 100% of Occupancy on "
                                        + new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(new Date()) + ". Do you want to do?");
                                occupancyPercent = 100.00;
                            }
                            // Every answering category starts a rate fetch for today with logging
                            // on, so one room selection can lead to several rate fetches.
                            rateFetch(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true);
                        }
                    } else if (model.isStatus() && model.getMessage().equalsIgnoreCase("Error")) {
                        if (model.getMessage() != null && !model.getMessage().isEmpty()) {
                            occupancyPercentageText.setText("Failed : " + model.getMessage());
                            Toast.makeText(DynamicPriceDetails.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Retrofit gives no body for a non-2xx response, so such statuses end here.
                    occupancyPercentageText.setText("Failed : due to technical error");
                }
            }

            @Override
            public void onFailure(Call<RoomCount> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(DynamicPriceDetails.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                occupancyPercentageText.setText(" Failed due to " + t.getMessage());

            }
        });
    }

    /**
     * Fetches one day's rates for one category and plan, shows the first result in the
     * fetched-rate fields and the 30%-off fields, and posts the fetch log once while logging is
     * on. The category and plan named in the log are read from the spinners when the response
     * arrives, not when the request was sent.
     */
    private void getOTAPrice(OTAPriceDetails priceDetails, InventoryNotificationMangaers fetchLog) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        CMUtil.getClient().create(CMRatesAP.class).getPrices(priceDetails).enqueue(new Callback<ResponseFetchPrice>() {
            @Override
            public void onResponse(Call<ResponseFetchPrice> call, Response<ResponseFetchPrice> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    ResponseFetchPrice model = response.body();
                    if (model.getStatus() != null && model.getStatus().equalsIgnoreCase("Success")) {
                        if (model.getPriceDetails() != null && model.getPriceDetails().size() != 0) {
                            // Only the first price-details entry is shown; any further entries in
                            // the response are ignored.
                            pRateSingle.setText("" + model.getPriceDetails().get(0).getPrice().getSingle());
                            pRateDouble.setText("" + model.getPriceDetails().get(0).getPrice().getDouble());
                            pRateTriple.setText("" + model.getPriceDetails().get(0).getPrice().getTriple());
                            pRateExtraBed.setText("" + model.getPriceDetails().get(0).getPrice().getExtraBed());
                            pRateExtraChild.setText("" + model.getPriceDetails().get(0).getPrice().getExtraChild());
                            pRateExtraAdult.setText("" + model.getPriceDetails().get(0).getPrice().getExtraAdult());
                            // A single rate of 1000 shows 1000 - 300.0, that is 700.0; the double
                            // arithmetic keeps a decimal part in the text.
                            pnRateSingle.setText("" + (model.getPriceDetails().get(0).getPrice().getSingle() - (model.getPriceDetails().get(0).getPrice().getSingle() * 0.30)));
                            pnRateDouble.setText("" + (model.getPriceDetails().get(0).getPrice().getDouble() - (model.getPriceDetails().get(0).getPrice().getDouble() * 0.30)));
                            pnRateTriple.setText("" + (model.getPriceDetails().get(0).getPrice().getTriple() - (model.getPriceDetails().get(0).getPrice().getTriple() * 0.30)));
                            pnRateExtraBed.setText("" + (model.getPriceDetails().get(0).getPrice().getExtraBed() - (model.getPriceDetails().get(0).getPrice().getExtraBed() * 0.30)));
                            pnRateExtraChild.setText("" + (model.getPriceDetails().get(0).getPrice().getExtraChild() - (model.getPriceDetails().get(0).getPrice().getExtraChild() * 0.30)));
                            pnRateExtraAdult.setText("" + (model.getPriceDetails().get(0).getPrice().getExtraAdult() - (model.getPriceDetails().get(0).getPrice().getExtraAdult() * 0.30)));

                            int roomCategoryPos = roomCategorySpinner.getSelectedItemPosition();
                            int ratePlanPos = mealPlanSpinner.getSelectedItemPosition();
                            RoomCategories room = roomCategories.get(roomCategoryPos);
                            RatePlans ratePlan = ratePlans.get(ratePlanPos);
                            ArrayList<CategoryInventory> inventoryArrayList = new ArrayList<>();
                            CategoryInventory categoryInventory = new CategoryInventory();
                            categoryInventory.setCategoryName(room.getCategoryName() + " - " + ratePlan.getRatePlanName());
                            // The six fetched values are joined with commas, ending in a trailing
                            // comma, in the order single, double, triple, extra bed, extra child,
                            // extra adult.
                            categoryInventory.setCategoryCount(model.getPriceDetails().get(0).getPrice().getSingle()
                                    + "," + model.getPriceDetails().get(0).getPrice().getDouble()
                                    + "," + model.getPriceDetails().get(0).getPrice().getTriple()
                                    + "," + model.getPriceDetails().get(0).getPrice().getExtraBed()
                                    + "," + model.getPriceDetails().get(0).getPrice().getExtraChild()
                                    + "," + model.getPriceDetails().get(0).getPrice().getExtraAdult()
                                    + ",");
                            inventoryArrayList.add(categoryInventory);
                            // fetchLog stays null unless rateFetch built one, which happens only
                            // for fromFirebase; clearing logEnabled makes a second response that
                            // arrives before the next rateFetch call skip posting.
                            if (logEnabled && fetchLog != null) {
                                fetchLog.setCategoryInventoryList(inventoryArrayList);
                                postLogs(fetchLog);
                                logEnabled = false;
                            }
                        }
                    } else if (model.getStatus() != null && model.getStatus().equalsIgnoreCase("Error")) {
                        if (model.getMessage() != null && !model.getMessage().isEmpty()) {
                            Toast.makeText(DynamicPriceDetails.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseFetchPrice> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(DynamicPriceDetails.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the hotel's OTA mappings and keeps only their reference ids in otaRefIds for validate.
     * A failed or empty response leaves any earlier array unchanged. It runs alongside
     * getCategories and nothing waits for it.
     */
    private void getOTAs() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String key = Util.getToken(this);
        Call<ArrayList<OTAMapping>> call = Util.getClient().create(OTAListAPI.class).getOTAsByHotelId(key, PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new retrofit2.Callback<ArrayList<OTAMapping>>() {
            @Override
            public void onResponse(Call<ArrayList<OTAMapping>> call, Response<ArrayList<OTAMapping>> response) {
                try {
                    int statusCode = response.code();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (statusCode == 200) {
                        if (response.body() != null && response.body().size() != 0) {
                            // The array is sized to the list so the ids keep the response order.
                            otaRefIds = new int[response.body().size()];
                            for (int i = 0; i < response.body().size(); i++) {
                                otaRefIds[i] = response.body().get(i).getOTARefId();
                            }
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(DynamicPriceDetails.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OTAMapping>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Loads the hotel's rate plans, sorts them and installs adapters on both spinners, then
     * selects the given category position. That selection makes the room spinner report a choice,
     * which starts the availability and rate requests, so ratePlans has to be assigned first. The
     * roomCategories parameter is the list just filtered by getCategories.
     */
    private void getRatePlan(ArrayList<RoomCategories> roomCategories, int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String key = Util.getToken(this);
        Call<ArrayList<RatePlans>> call = Util.getClient().create(IRegistrasionService.class).getRatePlanByHotelId(key, PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new retrofit2.Callback<ArrayList<RatePlans>>() {
            @Override
            public void onResponse(Call<ArrayList<RatePlans>> call, Response<ArrayList<RatePlans>> response) {
                try {
                    int statusCode = response.code();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (statusCode == 200) {
                        ratePlans = response.body();
                        // Sorting before the adapter is built keeps spinner positions and
                        // ratePlans indices in step.
                        Collections.sort(ratePlans, RatePlans.ratePlansComparator);
                        RatePlanAdapter customAdapter = new RatePlanAdapter(DynamicPriceDetails.this, ratePlans);
                        mealPlanSpinner.setAdapter(customAdapter);
                        RoomTypeAdapter customAdapter1 = new RoomTypeAdapter(DynamicPriceDetails.this, roomCategories);
                        // The meal plan spinner, once given an adapter, also reports its first
                        // selection, which runs an unlogged rate fetch.
                        roomCategorySpinner.setAdapter(customAdapter1);
                        roomCategorySpinner.setSelection(position);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(DynamicPriceDetails.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RatePlans>> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Sends the bulk price request; only a Success status shows the confirmation toast and posts
     * updateLog, which validate built beforehand. An Error status shows the server's message, and
     * a missing body only closes the dialog.
     */
    private void updateRates(BulkPrice bulkPrice) {
        Gson gson = new Gson();
        String json = gson.toJson(bulkPrice);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        CMUtil.getClient().create(CMRatesAP.class).postbulkPriceUpdate(bulkPrice).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() != null) {
                    ResponseModel model = response.body();
                    if (model.getStatus() != null && model.getStatus().equalsIgnoreCase("Success")) {
                        Toast.makeText(DynamicPriceDetails.this, "Rates Updated Successfully", Toast.LENGTH_SHORT).show();
                        if (updateLog != null) {
                            postLogs(updateLog);
                        }
                    } else if (model.getStatus() != null && model.getStatus().equalsIgnoreCase("Error")) {
                        if (model.getMessage() != null && !model.getMessage().isEmpty()) {
                            Toast.makeText(DynamicPriceDetails.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                Toast.makeText(DynamicPriceDetails.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Derives the adjusted rates from the fetched ones: pos 0 lowers each by the percentage, pos 1
     * raises it, and any other pos changes nothing. Work happens only when all six fetched fields
     * have text, and each result is truncated to an int. For 10% on a single of 1000, a decrease
     * gives 900 and 1000 - 100 - 270 = 630; an increase gives 1100 and 770.
     */
    public void calculation(String value, int pos) {
        double percentage = 0.00;

        if (value != null && !value.isEmpty()) {
            // Text that does not parse, such as "." or "-" while typing, counts as 0%.
            try {
                percentage = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                percentage = 0.00;
            }
        } else {
            percentage = 0.00;
        }

        String pRateSingleString = pRateSingle.getText().toString();
        String pRateDoubleString = pRateDouble.getText().toString();
        String pRateTripleString = pRateTriple.getText().toString();
        String pRateExtraBedString = pRateExtraBed.getText().toString();
        String pRateExtraChildString = pRateExtraChild.getText().toString();
        String pRateExtraAdultString = pRateExtraAdult.getText().toString();
        if (pRateSingleString != null && !pRateSingleString.isEmpty()) {
            if (pRateDoubleString != null && !pRateDoubleString.isEmpty()) {
                if (pRateTripleString != null && !pRateTripleString.isEmpty()) {
                    if (pRateExtraBedString != null && !pRateExtraBedString.isEmpty()) {
                        if (pRateExtraChildString != null && !pRateExtraChildString.isEmpty()) {
                            if (pRateExtraAdultString != null && !pRateExtraAdultString.isEmpty()) {
                                // The fetched texts are read with Integer.parseInt, so they must
                                // hold whole numbers; the percentage itself may be fractional or
                                // negative.
                                double totalAmount = (percentage / 100) * Integer.parseInt(pRateSingleString);
                                double totalExtraChildAmount = (percentage / 100) * Integer.parseInt(pRateExtraChildString);
                                double totalExtraAdultAmount = (percentage / 100) * Integer.parseInt(pRateExtraAdultString);
                                double totalTripleAmount = (percentage / 100) * Integer.parseInt(pRateTripleString);
                                double totalDoubleAmount = (percentage / 100) * Integer.parseInt(pRateDoubleString);
                                double totalRateExtraBedAmount = (percentage / 100) * Integer.parseInt(pRateExtraBedString);
                                double singleCut = 0.00;
                                double doubleCut = 0.00;
                                if (pos == 0) {
                                    nRateSingle.setText("" + (int) (Integer.parseInt(pRateSingleString) - totalAmount));
                                    nRateDouble.setText("" + (int) (Integer.parseInt(pRateDoubleString) - totalDoubleAmount));
                                    nRateTriple.setText("" + (int) (Integer.parseInt(pRateTripleString) - totalTripleAmount));
                                    nRateExtraBed.setText("" + (int) (Integer.parseInt(pRateExtraBedString) - totalRateExtraBedAmount));
                                    nRateExtraChild.setText("" + (int) (Integer.parseInt(pRateExtraChildString) - totalExtraChildAmount));
                                    nRateExtraAdult.setText("" + (int) (Integer.parseInt(pRateExtraAdultString) - totalExtraAdultAmount));

                                    // The cast binds to the bracketed rate, so the cut is 30% of
                                    // the truncated adjusted rate; for 900 that is 270.0.
                                    singleCut = (int) (Integer.parseInt(pRateSingleString) - totalAmount) * 0.30;
                                    doubleCut = (int) (Integer.parseInt(pRateDoubleString) - totalDoubleAmount) * 0.30;
                                    double tripleCut = (int) (Integer.parseInt(pRateTripleString) - totalTripleAmount) * 0.30;
                                    double extraBedCut = (int) (Integer.parseInt(pRateExtraBedString) - totalRateExtraBedAmount) * 0.30;
                                    double extraChildCut = (int) (Integer.parseInt(pRateExtraChildString) - totalExtraChildAmount) * 0.30;
                                    double extraAdultCut = (int) (Integer.parseInt(pRateExtraAdultString) - totalExtraAdultAmount) * 0.30;

                                    nnRateSingle.setText("" + (int) (Integer.parseInt(pRateSingleString) - totalAmount - singleCut));
                                    nnRateDouble.setText("" + (int) (Integer.parseInt(pRateDoubleString) - totalDoubleAmount - doubleCut));
                                    nnRateTriple.setText("" + (int) (Integer.parseInt(pRateTripleString) - totalTripleAmount - tripleCut));
                                    nnRateExtraBed.setText("" + (int) (Integer.parseInt(pRateExtraBedString) - totalRateExtraBedAmount - extraBedCut));
                                    nnRateExtraChild.setText("" + (int) (Integer.parseInt(pRateExtraChildString) - totalExtraChildAmount - extraChildCut));
                                    nnRateExtraAdult.setText("" + (int) (Integer.parseInt(pRateExtraAdultString) - totalExtraAdultAmount - extraAdultCut));

                                } else if (pos == 1) {
                                    nRateSingle.setText("" + (int) (Integer.parseInt(pRateSingleString) + totalAmount));
                                    nRateDouble.setText("" + (int) (Integer.parseInt(pRateDoubleString) + totalDoubleAmount));
                                    nRateTriple.setText("" + (int) (Integer.parseInt(pRateTripleString) + totalTripleAmount));
                                    nRateExtraBed.setText("" + (int) (Integer.parseInt(pRateExtraBedString) + totalRateExtraBedAmount));
                                    nRateExtraChild.setText("" + (int) (Integer.parseInt(pRateExtraChildString) + totalExtraChildAmount));
                                    nRateExtraAdult.setText("" + (int) (Integer.parseInt(pRateExtraAdultString) + totalExtraAdultAmount));

                                    // The same 30% cut is taken from the raised rate, so 1100
                                    // gives 330.0.
                                    singleCut = (int) (Integer.parseInt(pRateSingleString) + totalAmount) * 0.30;
                                    doubleCut = (int) (Integer.parseInt(pRateDoubleString) + totalDoubleAmount) * 0.30;
                                    double tripleCut = (int) (Integer.parseInt(pRateTripleString) + totalTripleAmount) * 0.30;
                                    double extraBedCut = (int) (Integer.parseInt(pRateExtraBedString) + totalRateExtraBedAmount) * 0.30;
                                    double extraChildCut = (int) (Integer.parseInt(pRateExtraChildString) + totalExtraChildAmount) * 0.30;
                                    double extraAdultCut = (int) (Integer.parseInt(pRateExtraAdultString) + totalExtraAdultAmount) * 0.30;

                                    nnRateSingle.setText("" + (int) (Integer.parseInt(pRateSingleString) + totalAmount - singleCut));
                                    nnRateDouble.setText("" + (int) (Integer.parseInt(pRateDoubleString) + totalDoubleAmount - doubleCut));
                                    nnRateTriple.setText("" + (int) (Integer.parseInt(pRateTripleString) + totalTripleAmount - tripleCut));
                                    nnRateExtraBed.setText("" + (int) (Integer.parseInt(pRateExtraBedString) + totalRateExtraBedAmount - extraBedCut));
                                    nnRateExtraChild.setText("" + (int) (Integer.parseInt(pRateExtraChildString) + totalExtraChildAmount - extraChildCut));
                                    nnRateExtraAdult.setText("" + (int) (Integer.parseInt(pRateExtraAdultString) + totalExtraAdultAmount - extraAdultCut));
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Checks the six adjusted-rate fields in order single, double, triple, extra bed, extra child,
     * extra adult, and marks only the first empty one with an error and focus. It checks emptiness
     * only; text that is not a whole number passes here and fails later when validate parses it.
     */
    public boolean checkcondition() {
        String nRateSingleString = nRateSingle.getText().toString();
        String nRateDoubleString = nRateDouble.getText().toString();
        String nRateTripleString = nRateTriple.getText().toString();
        String nRateExtraBedString = nRateExtraBed.getText().toString();
        String nRateExtraChildString = nRateExtraChild.getText().toString();
        String nRateExtraAdultString = nRateExtraAdult.getText().toString();

        if (nRateSingleString != null && !nRateSingleString.isEmpty()) {
            if (nRateDoubleString != null && !nRateDoubleString.isEmpty()) {
                if (nRateTripleString != null && !nRateTripleString.isEmpty()) {
                    if (nRateExtraBedString != null && !nRateExtraBedString.isEmpty()) {
                        if (nRateExtraChildString != null && !nRateExtraChildString.isEmpty()) {
                            if (nRateExtraAdultString != null && !nRateExtraAdultString.isEmpty()) {
                                return true;
                            } else {
                                nRateExtraAdult.setError("Please Enter Atleast Zero");
                                nRateExtraAdult.requestFocus();
                                return false;
                            }
                        } else {
                            nRateExtraChild.setError("Please Enter Atleast Zero");
                            nRateExtraChild.requestFocus();
                            return false;
                        }
                    } else {
                        nRateExtraBed.setError("Please Enter Atleast Zero");
                        nRateExtraBed.requestFocus();
                        return false;
                    }
                } else {
                    nRateTriple.setError("Please Enter Atleast Zero");
                    nRateTriple.requestFocus();
                    return false;
                }
            } else {
                nRateDouble.setError("Please Enter Atleast Zero");
                nRateDouble.requestFocus();
                return false;
            }
        } else {
            nRateSingle.setError("Please Enter Atleast Zero");
            nRateSingle.requestFocus();
            return false;
        }
    }

    /**
     * Opens the dashboard with the TABNAME extra set to 4.
     */
    public void goback() {
        Intent intent = new Intent(this, DashBoardForHotelScreen.class);
        intent.putExtra("TABNAME", 4);
        startActivity(intent);
    }

    /**
     * The default back handling runs first and the dashboard is started after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goback();
    }

    /**
     * Binds views and reads the launch extras before starting the loads, since getCategories reads
     * fromFirebase and roomCategoryId in its callback. Listeners are attached right after the
     * requests are queued; responses arrive on later main-thread turns, so the spinners have
     * listeners before their adapters are set. Any exception during setup is printed and the rest
     * of setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_dynamic_price_details);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Dynamic Price");

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle getters return false and 0 for missing keys, which getCategories treats
                // as no preselection.
                fromFirebase = extras.getBoolean("Firebase");
                roomCategoryId = extras.getInt("RoomCategoryId");
            }

            roomCategorySpinner = findViewById(R.id.hotel_category_list);
            mealPlanSpinner = findViewById(R.id.meal_plan_name);
            addRatePlanButton = findViewById(R.id.add_rate_plan);
            selectedCategoryText = findViewById(R.id.cate_selected);
            occupancyPercentageText = findViewById(R.id.occupancy_percentage_text);
            pricePercentage = findViewById(R.id.price_percentage);
            decreaseRadio = findViewById(R.id.decrease_radio);
            pRateSingle = findViewById(R.id.p_rate_single);
            pRateDouble = findViewById(R.id.p_rate_double);
            pRateTriple = findViewById(R.id.p_rate_triple);
            pRateExtraBed = findViewById(R.id.p_rate_extra_bed);
            pRateExtraChild = findViewById(R.id.p_rate_extra_child);
            pRateExtraAdult = findViewById(R.id.p_rate_extra_adult);
            nRateSingle = findViewById(R.id.n_rate_single);
            nRateDouble = findViewById(R.id.n_rate_double);
            nRateTriple = findViewById(R.id.n_rate_triple);
            nRateExtraBed = findViewById(R.id.n_rate_extra_bed);
            nRateExtraChild = findViewById(R.id.n_rate_extra_child);
            nRateExtraAdult = findViewById(R.id.n_rate_extra_adult);
            pnRateSingle = findViewById(R.id.pn_rate_single);
            pnRateDouble = findViewById(R.id.pn_rate_double);
            pnRateTriple = findViewById(R.id.pn_rate_triple);
            pnRateExtraBed = findViewById(R.id.pn_rate_extra_bed);
            pnRateExtraChild = findViewById(R.id.pn_rate_extra_child);
            pnRateExtraAdult = findViewById(R.id.pn_rate_extra_adult);
            nnRateSingle = findViewById(R.id.nn_rate_single);
            nnRateDouble = findViewById(R.id.nn_rate_double);
            nnRateTriple = findViewById(R.id.nn_rate_triple);
            nnRateExtraBed = findViewById(R.id.nn_rate_extra_bed);
            nnRateExtraChild = findViewById(R.id.nn_rate_extra_child);
            nnRateExtraAdult = findViewById(R.id.nn_rate_extra_adult);

            // Both loads run at once; only getCategories leads on to rate plans, availability and
            // rates.
            getCategories();
            getOTAs();

            roomCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Resetting free1 and advancing selectionCount before sending makes this
                    // selection's total start at zero and makes late answers for a previous
                    // selection drop out.
                    selectedCategoryText.setText("" + roomCategories.get(i).getCategoryName());
                    free1 = 0;
                    selectionCount++;
                    // One availability request goes out per enabled category, not only the
                    // selected one, so occupancy covers every enabled category.
                    for (RoomCategories roomCat : roomCategories) {
                        OTAInventoryAvailable model = new OTAInventoryAvailable();
                        model.setAccessKey("YOUR_ACCESS_KEY");
                        model.setChannelId("179");
                        model.setOtaId("0");
                        model.setHotelId("" + PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelID());
                        model.setRoomId("" + roomCat.getRoomCategoryId());
                        model.setStartDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        model.setEndDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                        getOTAAvailabel(model);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            mealPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Rates of the newly selected plan are fetched without logging, which also
                    // switches logEnabled off.
                    rateFetch(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            decreaseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle recomputes the adjusted fields at once; an empty percentage
                    // counts as 0, which copies the fetched rates unchanged.
                    if (isChecked) {
                        isDecrease = true;
                        if (pricePercentage.getText().toString() != null && !pricePercentage.getText().toString().isEmpty()) {
                            calculation(pricePercentage.getText().toString(), 0);
                        } else {
                            calculation("0", 0);
                        }
                    } else {
                        isDecrease = false;
                        if (pricePercentage.getText().toString() != null && !pricePercentage.getText().toString().isEmpty()) {
                            calculation(pricePercentage.getText().toString(), 1);
                        } else {
                            calculation("0", 1);
                        }
                    }
                }
            });


            pricePercentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, with the direction taken from isDecrease.
                    if (isDecrease) {
                        calculation(pricePercentage.getText().toString(), 0);
                    } else {
                        calculation(pricePercentage.getText().toString(), 1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            addRatePlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving goes only through validate, which checks the fields before anything
                    // is sent.
                    validate();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                goback();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a log entry with the user token; 200, 201 and 204 are silent, any other status shows
     * the response message, and a network failure shows the connection toast. Nothing is retried.
     */
    public void postLogs(InventoryNotificationMangaers updateLog) {
        String key = Util.getToken(this);

        Call<InventoryNotificationMangaers> call = Util.getClient().create(InventoryNotificationAPI.class).postLogs(key, updateLog);
        call.enqueue(new Callback<InventoryNotificationMangaers>() {

            @Override
            public void onResponse(Call<InventoryNotificationMangaers> call, Response<InventoryNotificationMangaers> response) {
                int statusCode = response.code();
                if (statusCode == 204 || statusCode == 200 || statusCode == 201) {
                } else {
                    Toast.makeText(DynamicPriceDetails.this, "Error: due to " + response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InventoryNotificationMangaers> call, Throwable t) {
                Toast.makeText(DynamicPriceDetails.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a one-day rate query for the spinner-selected category and plan and passes it to
     * getOTAPrice, storing isLogEnabled in logEnabled for getOTAPrice to read. Both lists must be
     * loaded and both spinners must have a selection, or the list lookup throws.
     */
    public void rateFetch(String date, boolean isLogEnabled) {
        logEnabled = isLogEnabled;
        int roomCategoryPos = roomCategorySpinner.getSelectedItemPosition();
        int ratePlanPos = mealPlanSpinner.getSelectedItemPosition();
        RoomCategories room = roomCategories.get(roomCategoryPos);
        RatePlans ratePlan = ratePlans.get(ratePlanPos);
        OTAPriceDetails priceDetails = new OTAPriceDetails();
        priceDetails.setAccessKey("YOUR_ACCESS_KEY");
        priceDetails.setChannelId("179");
        priceDetails.setOtaId("0");
        priceDetails.setHotelId("" + PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelID());
        priceDetails.setRoomId("" + room.getRoomCategoryId());
        priceDetails.setRateplanId("" + ratePlan.getRatePlanId());
        priceDetails.setStartDate(date);
        priceDetails.setEndDate(date);
        // Only with fromFirebase and logging on is a new fetchLog built; its message is logValue,
        // a slash and today's date as "MMM dd,yyyy". If building it throws, no price request is
        // sent for this call.
        if (logEnabled && fromFirebase) {
            try {
                fetchLog = new InventoryNotificationMangaers();
                SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
                fetchLog.setHotelId(PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelID());
                fetchLog.setNotificationDate(new SimpleDateFormat("MMM dd,yyyy").format(new Date()));
                fetchLog.setNotificationTime(new SimpleDateFormat("hh:mm a").format(new Date()));
                fetchLog.setTitle("Dynamic reports");
                fetchLog.setProfileId(0);
                fetchLog.setTravellerAgentId(0);
                // Formatting today, parsing it back and formatting again yields today's date in
                // "MMM dd,yyyy" form.
                fetchLog.setMessage(logValue + "/" + format.format(new SimpleDateFormat("yyyy-MM-dd").parse(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
                getOTAPrice(priceDetails, fetchLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the current fetchLog field is passed along; getOTAPrice posts it only
            // while logEnabled is true.
            getOTAPrice(priceDetails, fetchLog);
        }
    }

    /**
     * When every adjusted field has text, packs their values into a bulk price for one hotel, one
     * room, one plan and today only, builds updateLog and sends the request through updateRates. A
     * field that is not a whole number throws while parsing; the exception is printed and nothing
     * is sent.
     */
    public void validate() {
        try {
            if (checkcondition()) {
                int roomCategoryPos = roomCategorySpinner.getSelectedItemPosition();
                int ratePlanPos = mealPlanSpinner.getSelectedItemPosition();
                String rateString = mealPlanSpinner.getSelectedItem().toString();
                String nRateSingleString = nRateSingle.getText().toString();
                String nRateDoubleString = nRateDouble.getText().toString();
                String nRateTripleString = nRateTriple.getText().toString();
                String nRateExtraBedString = nRateExtraBed.getText().toString();
                String nRateExtraChildString = nRateExtraChild.getText().toString();
                String nRateExtraAdultString = nRateExtraAdult.getText().toString();

                RoomCategories room = roomCategories.get(roomCategoryPos);
                RatePlans ratePlan = ratePlans.get(ratePlanPos);

                BulkPrice bulkPrice = new BulkPrice();
                bulkPrice.setAccessKey("YOUR_ACCESS_KEY");
                bulkPrice.setChannelId("179");

                ArrayList<HotelBulkPrice> hotelBulkPrices = new ArrayList<>();
                ArrayList<RoomBulkPrice> roomBulkPrices = new ArrayList<>();
                ArrayList<RatePlan> rateplans = new ArrayList<>();
                ArrayList<PriceDetails> priceDetailsList = new ArrayList<>();

                HotelBulkPrice bulkPrices = new HotelBulkPrice();
                bulkPrices.setHotelId("" + PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelID());

                RoomBulkPrice bulkPrice1 = new RoomBulkPrice();
                bulkPrice1.setRoomId("" + room.getRoomCategoryId());

                RatePlan ratePlan1 = new RatePlan();
                ratePlan1.setRateplanId("" + ratePlan.getRatePlanId());
                // The OTA ids loaded by getOTAs are sent with the plan; until they arrive, or if
                // none came back, the single id 1 is sent.
                if (otaRefIds != null && otaRefIds.length != 0) {
                    ratePlan1.setOtaIds(otaRefIds);
                } else {
                    ratePlan1.setOtaIds(new int[]{
                            1
                    });
                }

                PriceDetails priceDetails = new PriceDetails();
                Price price1 = new Price();
                priceDetails.setStartDate((new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
                priceDetails.setEndDate((new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
                price1.setSingle(Integer.parseInt(nRateSingleString));
                price1.setDouble(Integer.parseInt(nRateDoubleString));
                price1.setTriple(Integer.parseInt(nRateTripleString));
                price1.setExtraBed(Integer.parseInt(nRateExtraBedString));
                price1.setExtraChild(Integer.parseInt(nRateExtraChildString));
                price1.setExtraAdult(Integer.parseInt(nRateExtraAdultString));
                // Text of the sent rates, kept for the category entry of updateLog.
                String categoryCount = "Single: " + nRateSingleString + " Double: " + nRateDoubleString
                        + "Triple: " + nRateTripleString + " Extra Bed: " + nRateExtraBedString
                        + "Extra Child: " + nRateExtraChildString + " Extra Adult: " + nRateExtraAdultString;

                priceDetails.setPrice(price1);

                priceDetailsList.add(priceDetails);

                // Nesting order: price details into the rate plan, plan into the room, room into
                // the hotel, hotel into the request.
                ratePlan1.setPriceDetails(priceDetailsList);
                rateplans.add(ratePlan1);
                bulkPrice1.setRateplans(rateplans);
                roomBulkPrices.add(bulkPrice1);
                bulkPrices.setRoomsBulk(roomBulkPrices);
                hotelBulkPrices.add(bulkPrices);
                bulkPrice.setHotels(hotelBulkPrices);

                updateLog = new InventoryNotificationMangaers();
                SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
                updateLog.setHotelId(PreferenceHandler.getInstance(DynamicPriceDetails.this).getHotelID());
                updateLog.setNotificationDate(new SimpleDateFormat("MMM dd,yyyy").format(new Date()));
                updateLog.setNotificationTime(new SimpleDateFormat("hh:mm a").format(new Date()));
                updateLog.setTitle("Log reports");
                updateLog.setProfileId(0);
                updateLog.setTravellerAgentId(0);
                // Both halves of the message are today's date as "MMM dd,yyyy", so it reads as a
                // one-day range.
                updateLog.setMessage(format.format(new SimpleDateFormat("yyyy-MM-dd").parse(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) + "/"
                        + format.format(new SimpleDateFormat("yyyy-MM-dd").parse(
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
                ArrayList<CategoryInventory> inventoryArrayList = new ArrayList<>();
                CategoryInventory categoryInventory = new CategoryInventory();
                categoryInventory.setCategoryName(room.getCategoryName() + " - " + ratePlan.getRatePlanName());
                categoryInventory.setCategoryCount(categoryCount);
                inventoryArrayList.add(categoryInventory);
                updateLog.setCategoryInventoryList(inventoryArrayList);

                // updateLog is set before the request so updateRates can post it when the update
                // succeeds.
                updateRates(bulkPrice);
            } else {
                Toast.makeText(DynamicPriceDetails.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
