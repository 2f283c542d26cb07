/*
 * Binds one row per room category for a chosen calendar date. Each row shows the category name, a
 * room count over a total, an occupancy percentage with a progress bar, and a nested list of rate
 * plans priced for that date. Categories flagged for the channel manager get their counts from an
 * availability request made on each bind. The rest use the occupied and room counts held on the
 * category itself. Rates and rate plans are read from data saved on the device, filtered to the
 * category and date, paired one rate per plan, and handed to a RateAndRatePlanRecyclerAdapter for
 * the inner list.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMUtil;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount.RoomCount;
import app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.WebAPI.InventoryAPI;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.CommonAppMember;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.model.HotelRates;
import app.zaltanix.com.hotelmanagement.model.RatePlans;
import app.zaltanix.com.hotelmanagement.model.RatesAndRatePlans;
import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomCategoryAdapterForCalendar extends RecyclerView.Adapter<RoomCategoryAdapterForCalendar.ViewHolder>{
    private ArrayList<RoomCategories> roomCategories;
    /**
     * Date string for the shown column: it is matched as a substring of each rate's calendar date
     * and converted by CMConstants.dateMonthYear for availability requests.
     */
    private String selectedDate;
    Context context;
    private SimpleDateFormat date_month_year=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Handed unchanged to every RatesAndRatePlans item built for the inner list.
     */
    private int[] otasList;

    public RoomCategoryAdapterForCalendar(Context context, ArrayList<RoomCategories> roomCategories, String selectedDate, int[] otasList) {
        this.context=context;
        this.roomCategories = roomCategories;
        this.selectedDate=selectedDate;
        this.otasList=otasList;
    }

    @Override
    public int getItemCount() {
        return roomCategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final RoomCategories categories=roomCategories.get(position);
        // Saved rates are parsed again on every bind of every row, before the category is checked
        // for null.
        final ArrayList<HotelRates> rates=CommonAppMember.parseRates(CommonAppMember.getSavedRates(context));
        if(categories!=null){
            String room_category=categories.getCategoryName();
            if(room_category!=null && !room_category.isEmpty()){
                holder.categoryName.setText(room_category);
            }
            if(categories.isCMEnabled()){
                RoomCount roomCount=new RoomCount();
                // The hotel id is stored here as a string and parsed back to an int when the
                // request is built.
                roomCount.setHotelId(""+PreferenceHandler.getInstance(context).getHotelID());
                // Categories on the channel manager fetch availability on every bind and fill the
                // holder when the reply arrives. Both the from and to dates are the selected date.
                final String day=CMConstants.dateMonthYear(selectedDate);
                CMUtil.getClient().create(InventoryAPI.class).getAvailablity(CMConstants.PMS_ID,Integer.parseInt(roomCount.getHotelId()),categories.getRoomCategoryId(), day,day,"YOUR_API_KEY").enqueue(new Callback<RoomCount>() {
                    @Override
                    public void onFailure(Call<RoomCount> call, Throwable t) {
                        Log.e("Error", String.valueOf(t.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<RoomCount> call, Response<RoomCount> response) {
                        if(response.body()!=null){
                            RoomCount roomCount1=response.body();
                            // Counts are applied only for a true status, a message equal to
                            // Success ignoring case, and a non-empty availability; otherwise the
                            // holder keeps whatever it showed before.
                            if(roomCount1.isStatus() && roomCount1.getMessage().equalsIgnoreCase("Success") && roomCount1.getAvailability()!=null && roomCount1.getAvailability().size()!=0){
                                int total;
                                // The total is the configured room count; with none configured it
                                // falls back to the number of availability entries, with 1 as a
                                // last resort.
                                if(categories.getNoOfRooms()==0){
                                    total=roomCount1.getAvailability().size();
                                }else{
                                    total=categories.getNoOfRooms();
                                }
                                if(total==0){
                                    total=1;
                                }
                                // Occupancy percentage, clamped to 0..100
                                double percent=(((categories.getNoOfRooms() - roomCount1.getAvailability().get(day) * 1.0) / total) * 100);
                                // Example: 10 rooms of which 3 are free give (10 - 3) / 10 * 100 =
                                // 70. With 0 configured rooms the numerator is negative, so the
                                // result is clamped to 0.
                                if (percent>100){
                                    percent=100d;
                                }else if (percent<0){
                                    percent=0;
                                }
                                // The figure shown is the free-room count of the selected date.
                                String rooms=""+String.valueOf(roomCount1.getAvailability().get(day));
                                // The denominator is the total picked above, while the percentage
                                // uses the configured count; with 0 configured rooms, 5 entries
                                // and 2 free, the text reads 2/5 and the bar shows 0.
                                String total_rooms="/"+total;
                                Spannable spanRange = new SpannableString(rooms+total_rooms);
                                // The count before the slash is drawn at 1.1 times the text size
                                // and the slash and total at 0.8 times; the span bounds come from
                                // the lengths of the two pieces.
                                spanRange.setSpan(new RelativeSizeSpan(1.1f), 0, rooms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanRange.setSpan(new RelativeSizeSpan(0.8f), rooms.length(), rooms.length() + total_rooms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.totalRoomCount.setText(spanRange);
                                // The #.## pattern prints at most two decimals and drops trailing
                                // zeros, so 66.666 shows as 66.67% and 70.0 as 70%.
                                String occupancy="Occupancy - "+new DecimalFormat("#.##").format(percent)+"%";
                                holder.occupancyText.setText(occupancy);
                                // The bar gets the percentage truncated to an int, so 66.67 fills
                                // to 66.
                                holder.occupancyProgress.setProgress((int) percent);
                            }
                        }
                    }
                });
            }else{
                double total;
                // A category with zero rooms divides by 1; total is a double, so the text shows it
                // with a decimal, such as 4/10.0.
                total=categories.getNoOfRooms()==0?1:categories.getNoOfRooms();

                // Example: 4 occupied of 10 gives 40; 12 occupied of 10 gives 120, which the clamp
                // below turns into 100.
                double percent = (((categories.getOccupiedRoom()* 1.0) / total) * 100);
                String rooms=""+categories.getOccupiedRoom();
                String total_rooms="/"+total;
                Spannable spanRange = new SpannableString(rooms+total_rooms);
                spanRange.setSpan(new RelativeSizeSpan(1.1f), 0, rooms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanRange.setSpan(new RelativeSizeSpan(0.8f), rooms.length(), rooms.length() + total_rooms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.totalRoomCount.setText(spanRange);
                percent=percent>100?100d:percent<0?0d:percent;
                String occupancy="Occupancy - "+new DecimalFormat("#.##").format(percent)+"%";
                holder.occupancyText.setText(occupancy);
                holder.occupancyProgress.setProgress((int) percent);
            }
            // Clearing the inner adapter first keeps a reused holder from showing another
            // category's plans when no rate matches this one.
            holder.ratePlanList.setAdapter(null);
            if(rates!=null && rates.size()!=0){
                ArrayList<HotelRates> ratesArrayList=new ArrayList<HotelRates>();
                for(HotelRates rates1:rates){
                    // A rate is kept when its calendar date string contains the selected date and
                    // its category id equals this row's.
                    if(rates1.getCalendarDate()!=null && !rates1.getCalendarDate().isEmpty() && rates1.getCalendarDate().contains(selectedDate) && rates1.getRoomCategoryId()== categories.getRoomCategoryId()){
                        ratesArrayList.add(rates1);
                    }
                }
                if(ratesArrayList.size()!=0){
                    ArrayList<RatesAndRatePlans> ratesAndRatePlansArrayList=new ArrayList<RatesAndRatePlans>();
                    // Reversing makes the pairing loop meet the last saved matching rate first, so
                    // that rate is the one paired with a plan.
                    Collections.reverse(ratesArrayList);
                    ArrayList<RatePlans> ratePlans=CommonAppMember.parseRatePlans(CommonAppMember.getSavedRatePlans(context));
                    if(ratePlans!=null && ratePlans.size()!=0){
                        // For each saved plan, the first rate whose meal plan type equals the plan
                        // name ignoring case is paired and the break stops the search, giving at
                        // most one entry per plan in saved plan order. Example: saved rates EP at
                        // 1000 then EP at 1200 pair the EP plan with 1200.
                        for(RatePlans ratePlans1:ratePlans){
                            for(HotelRates rates1:ratesArrayList){
                                if(ratePlans1.getRatePlanName().equalsIgnoreCase(rates1.getMealPlanType())){
                                    RatesAndRatePlans ratesAndRatePlans=new RatesAndRatePlans();
                                    ratesAndRatePlans.setSelectedDate(selectedDate);
                                    ratesAndRatePlans.setRoomCategories(categories);
                                    ratesAndRatePlans.setRatePlans(ratePlans1);
                                    ratesAndRatePlans.setRates(rates1);
                                    ratesAndRatePlans.setOtasList(otasList);
                                    ratesAndRatePlansArrayList.add(ratesAndRatePlans);
                                    break;
                                }
                            }
                        }
                    }
                    // The inner list gets an adapter only when some plan matched; otherwise it
                    // stays empty from the clear above.
                    if(ratesAndRatePlansArrayList.size()!=0){
                        RateAndRatePlanRecyclerAdapter ratesAndRatePlansAdapter=new RateAndRatePlanRecyclerAdapter(context, ratesAndRatePlansArrayList);
                        holder.ratePlanList.setAdapter(ratesAndRatePlansAdapter);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_calendar_date_data, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the row's views, found once in category_calendar_date_data; the inner rate plan list
     * receives a new adapter on each bind.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName,totalRoomCount,occupancyText;
        ProgressBar occupancyProgress;
        RecyclerView ratePlanList;
        public ViewHolder(View itemView) {
            super(itemView);
            categoryName=itemView.findViewById(R.id.category_name);
            totalRoomCount=itemView.findViewById(R.id.category_total_room);
            occupancyText=itemView.findViewById(R.id.occupancy_for_category);
            occupancyProgress=itemView.findViewById(R.id.progress_occupancy);
            ratePlanList=itemView.findViewById(R.id.rateplan_price_list);
        }
    }
}
