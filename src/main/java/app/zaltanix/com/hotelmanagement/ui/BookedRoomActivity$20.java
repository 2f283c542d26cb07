package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.model.Bookings1;
import app.zaltanix.com.hotelmanagement.model.Payment;
import app.zaltanix.com.hotelmanagement.model.Service;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a room's bookings. Fills the activity's fields and views from the last
 * booking in the list. Both paths dismiss the progress dialog before anything else.
 */
class BookedRoomActivity$20 implements Callback<ArrayList<Bookings1>> {
    final BookedRoomActivity activity;
    final ProgressDialog progressDialog;
    
    BookedRoomActivity$20(final BookedRoomActivity activity, final ProgressDialog progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public void onFailure(final Call<ArrayList<Bookings1>> call, final Throwable t) {
        // Any exception while building the dialog or toast is printed and swallowed.
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this.activity);
            // If the throwable has no message, the title reads "Due to null ...".
            alertDialog$Builder.setTitle("Due to " + t.getMessage() + " no data is showing.Do you want to refresh?");
            alertDialog$Builder.setPositiveButton("Refresh", new BookedRoomActivity$20$3(this));
            alertDialog$Builder.setNegativeButton("Cancel", new BookedRoomActivity$20$4(this));
            alertDialog$Builder.create().show();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, t.getMessage(), 0).show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onResponse(final Call<ArrayList<Bookings1>> call, final Response<ArrayList<Bookings1>> response) {
        try {
            final int code = response.code();
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // Only 200 counts as success. Any other code shows response.message() as a toast, with
            // no retry dialog.
            if (code == 200) {
                this.activity.bookingList = response.body();
                // A null body and an empty list both lead to the "no data" dialog below.
                if (this.activity.bookingList != null && this.activity.bookingList.size() != 0) {
                    // The last element is taken as the current booking; with 3 bookings, index 2
                    // is used. This relies on the order the server returns.
                    this.activity.booking = this.activity.bookingList.get(-1 + this.activity.bookingList.size());
                    if (this.activity.booking != null) {
                        this.activity.fDate = this.activity.booking.getCheckInDate();
                        this.activity.tDate = this.activity.booking.getCheckOutDate();
                        this.activity.adults = this.activity.booking.getNoOfAdults();
                        this.activity.cinTime = this.activity.booking.getCheckInTime();
                        this.activity.coutTime = this.activity.booking.getCheckOutTime();
                        this.activity.bookNumber = this.activity.booking.getBookingNumber();
                        this.activity.bookId = this.activity.booking.getBookingId();
                        this.activity.roomId = this.activity.booking.getRoomId();
                        // Runs after fDate and tDate are assigned, because it is passed those
                        // values.
                        this.activity.duration(this.activity.fDate, this.activity.tDate);
                        this.activity.bookingStatus = this.activity.booking.getBookingStatus();
                        this.activity.mFDate.setText(this.activity.fDate);
                        this.activity.mTDate.setText(this.activity.tDate);
                        this.activity.mAdult.setText("" + this.activity.adults);
                        this.activity.mChild.setText("" + this.activity.booking.getNoOfChild());
                        // A null time shows a fixed default. cinTime and coutTime themselves stay
                        // null.
                        if (this.activity.cinTime == null) {
                            this.activity.mCITime.setText("12:00 AM");
                        }
                        else {
                            this.activity.mCITime.setText(this.activity.cinTime);
                        }
                        if (this.activity.coutTime == null) {
                            this.activity.mCOTime.setText("11:00 AM");
                        }
                        else {
                            this.activity.mCOTime.setText(this.activity.coutTime);
                        }
                        this.activity.mExtendedHrCharges.setText("" + this.activity.booking.getHourlyCharges());
                        this.activity.getTravellerDetails(this.activity.booking.getTravellerId());
                        this.activity.bookingID = this.activity.booking.getBookingId();
                        this.activity.mBookedRoomDisplayRate.setText("" + this.activity.booking.getDeclaredRate());
                        this.activity.mBookedSellRate.setText("" + this.activity.booking.getSellRate());
                        this.activity.mBookedExtraCharges.setText("" + this.activity.booking.getExtraCharges());
                        this.activity.mBookedDiscount.setText(this.activity.booking.getDiscount() + "%");
                        this.activity.mBookedRoomGst.setText("" + this.activity.booking.getGst());
                        this.activity.mBookedRoomGstAmount.setText("" + this.activity.booking.getGstAmount());
                        this.activity.mBookedRoomType.setText("" + this.activity.booking.getRoomCategory());
                        this.activity.mBookedTotalRoomRent.setText("" + this.activity.booking.getTotalAmount());
                        // Starts as the room total only. It is overwritten below when services
                        // exist.
                        this.activity.mTotalAmount.setText("" + this.activity.booking.getTotalAmount());
                        final String bookingSourceType = this.activity.booking.getBookingSourceType();
                        // indexOf returns -1 when the type is not in bookingSourceTitles, and that
                        // value is passed straight to setSelection.
                        final int index = Arrays.asList(this.activity.bookingSourceTitles).indexOf(bookingSourceType);
                        this.activity.mBookedBookingSourceType.setSelection(index);
                        if ("OTA".equals(bookingSourceType)) {
                            if (this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                                // Each source type swaps the source spinner's adapter to its own
                                // resource array before selecting. If the source is null or empty,
                                // the spinner keeps whatever adapter it had.
                                final String[] otaItems = this.activity.getResources().getStringArray(R.array.OTA_items);
                                this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, otaItems));
                                final int index2 = Arrays.asList(otaItems).indexOf(this.activity.booking.getBookingSource());
                                this.activity.mBookedBookingSource.setSelection(index2);
                            }
                        }
                        else if ("B2B".equals(bookingSourceType)) {
                            if (this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                                final String[] b2bItems = this.activity.getResources().getStringArray(R.array.B2B_items);
                                this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, b2bItems));
                                final int index3 = Arrays.asList(b2bItems).indexOf(this.activity.booking.getBookingSource());
                                this.activity.mBookedBookingSource.setSelection(index3);
                            }
                        }
                        else if ("Offline".equals(bookingSourceType) && this.activity.booking.getBookingSource() != null && !this.activity.booking.getBookingSource().isEmpty()) {
                            final String[] offlineItems = this.activity.getResources().getStringArray(R.array.Offline_items);
                            this.activity.mBookedBookingSource.setAdapter(new GeneralAdapter(this.activity, offlineItems));
                            final int index4 = Arrays.asList(offlineItems).indexOf(this.activity.booking.getBookingSource());
                            this.activity.mBookedBookingSource.setSelection(index4);
                        }
                        // The rate plan is selected only when the booking has one; -1 is passed
                        // when it is not in ratePlans.
                        if (this.activity.booking.getBookingPlan() != null) {
                            final int index5 = Arrays.asList(this.activity.ratePlans).indexOf(this.activity.booking.getBookingPlan());
                            this.activity.mBookedRatePlan.setSelection(index5);
                        }
                        final ArrayList<Service> servicesList = this.activity.booking.getServicesList();
                        final ArrayList<Payment> paymentList = this.activity.booking.getPaymentList();
                        // i is the server's balance, what is still owed once the payments are
                        // taken off; k sums every payment, whatever its name.
                        int i = this.activity.booking.getBalanceAmount();
                        int k = 0;
                        if (paymentList != null && paymentList.size() != 0) {
                            int j = 0;
                            while (j < paymentList.size()) {
                                k += paymentList.get(j).getAmount();
                                if (paymentList.get(j).getPaymentName().equalsIgnoreCase("Room Prepaid Amount")) {
                                    final int amount = paymentList.get(j).getAmount();
                                }
                                ++j;
                            }
                            this.activity.mPaidAmount.setText("" + k);
                            this.activity.mBalanceAmount.setText("" + i);
                            // Set only when payments exist; otherwise totalRoomPaid keeps its
                            // earlier value.
                            this.activity.totalRoomPaid = k;
                        }
                        else {
                            this.activity.mBalanceAmount.setText("" + this.activity.booking.getBalanceAmount());
                            this.activity.mPaidAmount.setText("" + 0);
                        }
                        int n = 0;
                        int n2 = 0;
                        int n3 = 0;
                        // n5 totals all services, n4 those marked exactly "Paid", and n those
                        // marked exactly "Unpaid". Any other status counts only toward n5.
                        if (servicesList != null && servicesList.size() != 0) {
                            int l = 0;
                            int n4 = n3;
                            int n5 = n2;
                            while (l < servicesList.size()) {
                                n5 += servicesList.get(l).getAmount();
                                if (servicesList.get(l).getPaidStatus().equals("Paid")) {
                                    n4 += servicesList.get(l).getAmount();
                                }
                                else if (servicesList.get(l).getPaidStatus().equals("Unpaid")) {
                                    n += servicesList.get(l).getAmount();
                                }
                                ++l;
                            }
                            // Grand total is services plus the room total. Services 500 and room
                            // 4000 give 4500.
                            final int n6 = n5 + this.activity.booking.getTotalAmount();
                            this.activity.mTotalServiceAmount.setText("" + n5);
                            this.activity.mServicePaiAmount.setText("" + n4);
                            this.activity.mServiceBalanceAmount.setText("" + n);
                            this.activity.mTotalAmount.setText("" + n6);
                            this.activity.mBalanceAmount.setText("" + (i + n));
                            // Only room payments (k) are subtracted, not service amounts marked
                            // Paid. 4500 - 3000 = 1500. A negative result shows the refund row
                            // with its absolute value.
                            int n7 = n6 - k;
                            if (n7 < 0) {
                                // 0 is View.VISIBLE.
                                this.activity.mRefundParent.setVisibility(0);
                                this.activity.mRefundAmount.setText("" + Math.abs(n7));
                                this.activity.mBalanceAmount.setText("0");
                            }
                            this.activity.mPaidAmount.setText("" + k);
                            // This write runs after the ones above in every case, so the balance
                            // view ends up showing n7, including a negative value.
                            this.activity.mBalanceAmount.setText("" + n7);
                            if (n7 <= 0 && this.activity.booking.getServicesList() != null) {
                                this.activity.booking.getServicesList().size();
                            }
                        }
                        else {
                            // Without services the total is the room total, and the shown balance
                            // is total minus payments.
                            this.activity.mTotalAmount.setText("" + this.activity.booking.getTotalAmount());
                            this.activity.mPaidAmount.setText("" + k);
                            this.activity.mBalanceAmount.setText("" + (this.activity.booking.getTotalAmount() - k));
                            if (this.activity.booking.getTotalAmount() - k <= 0 && this.activity.booking.getServicesList() != null) {
                                this.activity.booking.getServicesList().size();
                            }
                            // The refund row depends on i (the server balance). The amount shown
                            // is total minus payments.
                            if (i < 0) {
                                this.activity.mRefundParent.setVisibility(0);
                                this.activity.mRefundAmount.setText("" + Math.abs(this.activity.booking.getTotalAmount() - k));
                                this.activity.mBalanceAmount.setText("0");
                            }
                        }
                    }
                }
                else {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.activity, "No data available", 1).show();
                    final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this.activity);
                    alertDialog$Builder.setTitle("No data available for this room.Do you want to update this room as Available?");
                    alertDialog$Builder.setPositiveButton("Update", new BookedRoomActivity$20$1(this));
                    alertDialog$Builder.setNegativeButton("Cancel", new BookedRoomActivity$20$2(this));
                    alertDialog$Builder.create().show();
                }
            }
            else {
                Toast.makeText(this.activity, response.message(), 0).show();
            }
        }
        catch (Exception ex) {
            // An exception partway through leaves the remaining views as they were.
            ex.printStackTrace();
        }
    }
}
