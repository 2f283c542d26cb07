/*
 * Lists each room category's rate plan with its single rate net of commission, and gives each row
 * an edit dialog. The dialog's button checks the six amounts and adds commission back to get sell
 * rates. It then scales those by two factors into declared rates, fills the row's own HotelRates
 * object and hands it to updateRates. updateRates sends it through the Retrofit rates API, starts
 * the booking-checking foreground service on a 200, 201 or 204 reply, and dismisses the dialog on
 * every outcome. When both the category and the stored preference enable the channel manager, a
 * nested BulkPrice of the same values is also built.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.BulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.HotelBulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.Price;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.PriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RatePlan;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.RoomBulkPrice;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelRateAPI;
import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RatesAndRatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;
import app.zaltanix.com.hotelmanagement.services.BookingCheckingForegroundService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateAndRatePlanRecyclerAdapter extends RecyclerView.Adapter<RateAndRatePlanRecyclerAdapter.ViewHolder> {

    /**
     * Used for toasts, dialog and view inflation, the auth token, preferences and starting the
     * service, so it must be a context that can show an AlertDialog, such as an activity.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private ArrayList<RatesAndRatePlans> ratesAndRatePlansArrayList;

    /**
     * Package-private, so only code in this adapter package can create the adapter.
     */
    RateAndRatePlanRecyclerAdapter(Context context, ArrayList<RatesAndRatePlans> ratesAndRatePlansArrayList){
        this.context = context;
        this.ratesAndRatePlansArrayList = ratesAndRatePlansArrayList;
    }

    /**
     * Sends hotelRates to the rates endpoint under its own rate id with the stored token. The
     * dialog passed in is dismissed only once a reply or failure arrives, so it stays open while
     * the request is in flight.
     */
    private void updateRates(HotelRates hotelRates, AlertDialog alertDialog) {
        HotelRateAPI hotelRateAPI = Util.getClient().create(HotelRateAPI.class);
        Call<HotelRates> call = hotelRateAPI.updateRates(Util.getToken(context),hotelRates.getRateId(),hotelRates);
        call.enqueue(new Callback<HotelRates>() {
            @Override
            public void onResponse(@NonNull Call<HotelRates> call, @NonNull Response<HotelRates> response) {
                try {
                    int responseCode = response.code();

                    // Only these three codes count as success; any other, such as 400 or 500,
                    // shows the code in a toast.
                    if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                        Toast.makeText(context, "Rates updated successfully", Toast.LENGTH_SHORT).show();

                        alertDialog.dismiss();
                        // On success the booking-checking service is started in the foreground,
                        // given the loading message under the inputExtra key.
                        Intent serviceIntent = new Intent(context, BookingCheckingForegroundService.class);
                        serviceIntent.putExtra("inputExtra", "Loading the booking data..Please wait");
                        ContextCompat.startForegroundService(context, serviceIntent);

                    }else {
                        Toast.makeText(context, " failed due to status code:"+responseCode, Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    alertDialog.dismiss();
                }

            }

            @Override
            public void onFailure(@NonNull Call<HotelRates> call, @NonNull Throwable t) {
                // Reached for network errors or a reply body that cannot be converted; no status
                // code exists here.
                Log.e("TAG", t.toString());
                Toast.makeText(context, "Rates update failed. Please try again.", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount(){
        return ratesAndRatePlansArrayList == null ? 0:ratesAndRatePlansArrayList.size();
    }

    /**
     * The defaults are kept: there are no stable ids and a single view type, so every row uses the
     * holder from onCreateViewHolder.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position){
        // A null entry returns before any view is touched, so a recycled holder keeps the text and
        // click listener of the row it showed before.
        RatesAndRatePlans ratesAndRatePlans = ratesAndRatePlansArrayList.get(position);
        if(ratesAndRatePlans==null)
            return;

        // Text is cleared when a part is missing, so a recycled holder does not show stale values.
        if(ratesAndRatePlans.getRatePlans()!=null){
            holder.plan_name.setText(ratesAndRatePlans.getRatePlans().getRatePlanName());
        } else {
            holder.plan_name.setText("");
        }
        if(ratesAndRatePlans.getRates()!=null){
            // The commission is truncated to an int before subtracting; with commission 150.75 and
            // a single sell rate of 2000 the row shows 1850. Room categories must be present
            // whenever rates are, or this line throws.
            int zaltanixCharges = (int)ratesAndRatePlans.getRoomCategories().getZaltanixCommissionAmount();
            int singleRatePrice = ratesAndRatePlans.getRates().getSellRateForSingle();
            int prices = singleRatePrice - zaltanixCharges;
            holder.price_for_single.setText(String.valueOf(prices));
        } else {
            holder.price_for_single.setText("");
        }



        // The listener captures this position's entry and replaces any listener left by an earlier
        // bind of the same holder.
        holder.edit_rates.setOnClickListener(view -> {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.rates_update_dialog, null);
            EditText singleInput = dialogView.findViewById(R.id.net_rate_single);
            EditText doubleInput = dialogView.findViewById(R.id.net_rate_double);
            EditText tripleInput = dialogView.findViewById(R.id.net_rate_triple);
            EditText extraBedInput = dialogView.findViewById(R.id.net_rate_extra_bed);
            EditText extraAdultInput = dialogView.findViewById(R.id.net_rate_extra_adult);
            EditText extraChildInput = dialogView.findViewById(R.id.net_rate_extra_child);

            HotelRates hotelRates = ratesAndRatePlans.getRates();
            RoomCategories roomCategories = ratesAndRatePlans.getRoomCategories();

            // With no rates the six inputs start empty.
            if(hotelRates != null) {

                // The three occupancy fields show sell rate minus the truncated commission, as the
                // row does; the extra-bed field shows the stored hourly charges and the two extra
                // fields show stored values unchanged.
                int zaltanixCharges = (int)roomCategories.getZaltanixCommissionAmount();

                String singleRateNetValue = hotelRates.getSellRateForSingle() - zaltanixCharges + "";
                String doubleRateNetValue = hotelRates.getSellRateForDouble() - zaltanixCharges + "";
                String tripleRateNetValue = hotelRates.getSellRateForTriple() - zaltanixCharges + "";
                String extraBedNetValue = hotelRates.getHourlyCharges() + "";
                // These two values are placed crosswise: the declared extra-adult rate goes into
                // the child input and the sell extra-adult rate into the adult input. The save
                // path reads them back the same crosswise way, so each stored field returns to
                // where it came from.
                String extraAdultNetValue = hotelRates.getDeclaredRateForExtraAdult() + "";
                String extraChildNetValue = hotelRates.getSellRateForExtraAdult() + "";

                singleInput.setText(singleRateNetValue);

                doubleInput.setText(doubleRateNetValue);

                tripleInput.setText(tripleRateNetValue);

                extraBedInput.setText(extraBedNetValue);

                extraChildInput.setText(extraAdultNetValue);

                extraAdultInput.setText(extraChildNetValue);
            }


            Button upgrade = dialogView.findViewById(R.id.rates_update);

            dialogBuilder.setView(dialogView);


            // The title reads the category name, so a row with no room categories throws here
            // before the dialog shows.
            dialogBuilder.setTitle("Category "+ratesAndRatePlans.getRoomCategories().getCategoryName()+" Price Update");
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

            // Each press re-reads the inputs; a failed check only toasts and keeps the dialog open
            // so the user can correct it.
            upgrade.setOnClickListener(view2 -> {

                // Both ends use the row's selected date, so one save covers one day; the date must
                // be in yyyy-MM-dd form for the parse below.
                String fromDate = ratesAndRatePlans.getSelectedDate();
                String toDate = ratesAndRatePlans.getSelectedDate();
                String categoryName = ratesAndRatePlans.getRoomCategories().getCategoryName();
                // Assumes the row has a rate plan; unlike binding, this path does not check for
                // null.
                String ratePlanName = ratesAndRatePlans.getRatePlans().getRatePlanName();
                // Kept as the full double, e.g. "150.75". A displayed net of 1850 gives 1850 +
                // 150.75 = 2000.75 below, which is stored as 2000 after truncation.
                String zaltanixCharge = ratesAndRatePlans.getRoomCategories().getZaltanixCommissionAmount()+"";
                String singleAmount = singleInput.getText().toString();
                String doubleAmount = doubleInput.getText().toString();
                String tripleAmount = tripleInput.getText().toString();
                String extraBedAmount = extraBedInput.getText().toString();
                String extraChildAmount = extraChildInput.getText().toString();
                String extraAdultAmount = extraAdultInput.getText().toString();

                // The context fields are checked first with a generic message, then all six inputs
                // must be non-empty.
                if (fromDate.isEmpty())
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                else {
                    if (toDate.isEmpty() || categoryName.isEmpty() || ratePlanName.isEmpty() || zaltanixCharge.isEmpty()) {
                        Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (singleAmount.isEmpty() || doubleAmount.isEmpty() || tripleAmount.isEmpty() || extraBedAmount.isEmpty() || extraChildAmount.isEmpty() || extraAdultAmount.isEmpty())
                            Toast.makeText(context, "Please enter required fields.", Toast.LENGTH_SHORT).show();
                        else {
                            try {

                                // Non-numeric input makes parseDouble throw; that, a bad date or a
                                // missing rates object all land in the catch at the end.
                                double zaltanixChargeDouble = Double.parseDouble(zaltanixCharge);

                                double singleAmountDouble = Double.parseDouble(singleAmount);
                                double doubleAmountDouble = Double.parseDouble(doubleAmount);
                                double tripleAmountDouble = Double.parseDouble(tripleAmount);

                                double extraBedAmountDouble = Double.parseDouble(extraBedAmount);
                                double extraChildAmountDouble = Double.parseDouble(extraChildAmount);
                                double extraAdultAmountDouble = Double.parseDouble(extraAdultAmount);



                                // Sell amounts are the entered net plus commission: 1850 + 150.75
                                // = 2000.75.
                                double calculatedSingleAmount = singleAmountDouble + zaltanixChargeDouble;
                                double calculatedDoubleAmount = doubleAmountDouble + zaltanixChargeDouble;
                                double calculatedTripleAmount = tripleAmountDouble + zaltanixChargeDouble;


                                // Gross the sell amount up to the declared rate
                                double netSingleAmount = (calculatedSingleAmount * 1.36986301369863);
                                // Traced: 2000.75 × 1.36986301369863 ≈ 2740.75, then ×
                                // 1.4705882352941178 ≈ 4030.5, which is truncated to 4030 when
                                // stored as the declared rate.
                                double singleAmountAfterSeason = (netSingleAmount * 1.4705882352941178);


                                double netDoubleAmount = (calculatedDoubleAmount * 1.36986301369863);
                                double doubleAmountAfterSeason = (netDoubleAmount * 1.4705882352941178);


                                double netTripleAmount = (1.36986301369863 * calculatedTripleAmount);
                                double tripleAmountAfterSeason = (netTripleAmount * 1.4705882352941178);

                                // Locale.US keeps the digits ASCII; a selected date not in
                                // yyyy-MM-dd form makes parse throw ParseException.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                Date startDate = simpleDateFormat.parse(fromDate);
                                Date endDate = simpleDateFormat.parse(toDate);

                                String startDateValue = sdf.format(startDate);

                                String endDateValue = sdf.format(endDate);

                                // These are the list's own objects, changed in place before the
                                // request, so the edits stay in the list whatever the server
                                // replies. The row is not rebound here, so its shown price changes
                                // only on a later bind.
                                HotelRates updatedHotelRates = ratesAndRatePlans.getRates();
                                RoomCategories updatedRoomCategories = ratesAndRatePlans.getRoomCategories();
                                RatePlans updatedRatePlans = ratesAndRatePlans.getRatePlans();


                                // If the row has no rates, this first setter throws and the catch
                                // reports it.
                                updatedHotelRates.setRoomCategoryId(updatedRoomCategories.getRoomCategoryId());
                                updatedHotelRates.setCompanyId(40);
                                updatedHotelRates.setFromDate(startDateValue);
                                updatedHotelRates.setToDate(endDateValue);
                                // The meal plan type is filled from the rate plan's name.
                                updatedHotelRates.setMealPlanType(updatedRatePlans.getRatePlanName());

                                // Each int cast truncates toward zero, so an input of 499.9 is
                                // stored as 499.
                                int extraBedPriceInt = (int) extraBedAmountDouble;
                                updatedHotelRates.setHourlyCharges(extraBedPriceInt);

                                int singleDeclaredRate = (int) singleAmountAfterSeason;
                                updatedHotelRates.setDeclaredRateForSingle(singleDeclaredRate);
                                updatedHotelRates.setSellRateForSingle((int) calculatedSingleAmount);

                                int doubleDeclaredRate = (int) doubleAmountAfterSeason;
                                updatedHotelRates.setDeclaredRateForDouble(doubleDeclaredRate);

                                updatedHotelRates.setSellRateForDouble((int) calculatedDoubleAmount);

                                int tripleDeclaredRate = (int) tripleAmountAfterSeason;
                                updatedHotelRates.setDeclaredRateForTriple(tripleDeclaredRate);

                                updatedHotelRates.setSellRateForTriple((int) calculatedTripleAmount);

                                // The child input is stored as the declared extra-adult rate and
                                // the adult input as the sell extra-adult rate, matching how the
                                // dialog was filled.
                                int extraAdultValue = (int) extraChildAmountDouble;
                                updatedHotelRates.setDeclaredRateForExtraAdult(extraAdultValue);

                                int extraChildValue = (int) extraAdultAmountDouble;
                                updatedHotelRates.setSellRateForExtraAdult(extraChildValue);

                                // The hotel id comes from preferences, the same source the bulk
                                // price uses below.
                                updatedHotelRates.setHotelId(PreferenceHandler.getInstance(context).getHotelID());
                                updatedHotelRates.setRatePlanId(updatedRatePlans.getRatePlanId());

                               // Both the category's flag and the stored preference must be true
                               // for the bulk price to be built.
                               if (updatedRoomCategories.isCMEnabled() && PreferenceHandler.getInstance(context).getCMEnabled()) {
                                    BulkPrice bulkPrice = new BulkPrice();
                                    bulkPrice.setAccessKey("YOUR_ACCESS_KEY");
                                    bulkPrice.setChannelId("YOUR_CHANNEL_ID");
                                    ArrayList<HotelBulkPrice> hotelBulkPriceList = new ArrayList<>();
                                    ArrayList<RoomBulkPrice> roomBulkPriceList = new ArrayList<>();
                                    ArrayList<RatePlan> ratePlanArrayList = new ArrayList<>();
                                    ArrayList<PriceDetails> priceDetailsArrayList = new ArrayList<>();
                                    HotelBulkPrice hotelBulkPrice = new HotelBulkPrice();
                                    hotelBulkPrice.setHotelId("" + PreferenceHandler.getInstance(context).getHotelID());
                                    RoomBulkPrice roomBulkPrice = new RoomBulkPrice();
                                    roomBulkPrice.setRoomId("" + updatedRoomCategories.getRoomCategoryId());
                                    RatePlan ratePlan = new RatePlan();
                                    ratePlan.setRateplanId("" + updatedRatePlans.getRatePlanId());
                                    // A null or empty OTA list falls back to an array holding only
                                    // id 1.
                                    if (ratesAndRatePlans.getOtasList() != null && ratesAndRatePlans.getOtasList().length != 0) {
                                       ratePlan.setOtaIds(ratesAndRatePlans.getOtasList());
                                   } else {
                                       ratePlan.setOtaIds(new int[]{1});
                                   }
                                   PriceDetails priceDetails = new PriceDetails();
                                   Price price = new Price();
                                   // Unlike HotelRates, the price details keep the raw yyyy-MM-dd
                                   // dates.
                                   priceDetails.setStartDate(fromDate);
                                    priceDetails.setEndDate(toDate);
                                    price.setSingle(singleDeclaredRate);
                                    price.setDouble(doubleDeclaredRate);
                                    price.setTriple(tripleDeclaredRate);
                                   price.setExtraBed(extraBedPriceInt);
                                   // Here each extra field gets the value typed in the input of
                                   // the same name, since extraAdultValue holds the child input
                                   // and extraChildValue the adult input.
                                   price.setExtraChild(extraAdultValue);
                                    price.setExtraAdult(extraChildValue);
                                    priceDetails.setPrice(price);
                                    priceDetailsArrayList.add(priceDetails);
                                    ratePlan.setPriceDetails(priceDetailsArrayList);
                                    ratePlanArrayList.add(ratePlan);
                                    // The nesting is one hotel holding one room, holding one rate
                                    // plan, holding one price detail.
                                    roomBulkPrice.setRateplans(ratePlanArrayList);
                                    roomBulkPriceList.add(roomBulkPrice);
                                    hotelBulkPrice.setRoomsBulk(roomBulkPriceList);
                                    hotelBulkPriceList.add(hotelBulkPrice);
                                    bulkPrice.setHotels(hotelBulkPriceList);
                                }

                                // Called whether or not the bulk price was built; only the
                                // HotelRates object is passed on.
                                updateRates(updatedHotelRates, alertDialog);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(context, "" + ex.getCause(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }


            });
        });
    }





    /**
     * Holds the row's plan name, its single-rate field and its edit button; price_for_single is
     * only written by binding, and edits are read from the dialog instead.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView plan_name;
        private final EditText price_for_single;
        private final ImageButton edit_rates;


        public ViewHolder(@NonNull View itemView){
            super(itemView);

            plan_name = itemView.findViewById(R.id.plan_name);
            price_for_single = itemView.findViewById(R.id.price_for_single);
            edit_rates = itemView.findViewById(R.id.edit_rates);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The rateplan_price_adapter layout must contain plan_name, price_for_single and
        // edit_rates, or the holder's fields are null and binding throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rateplan_price_adapter, parent, false);
        return new ViewHolder(view);
    }
}
