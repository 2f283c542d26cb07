/*
 * Lets staff search the current hotel's quick bookings by mobile number, by a check-in and
 * check-out date range, or by both, and then open one of them to choose an available room.
 * onCreateView wires up the inputs. Tapping a date field calls openDatePicker, which writes
 * MM/dd/yyyy text into it, and the search button checks the fields before calling getBookings.
 * getBookings sends a SearchBooking request built from the stored hotel ID and the field texts. It
 * keeps only results whose status is Quick and shows them through the inner SearchBookingAdapter,
 * whose edit control starts AvailableRoom with that booking's number.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.BookingApi;
import app.zaltanix.com.hotelmanagement.model.SearchBook;
import app.zaltanix.com.hotelmanagement.model.SearchBooking;
import app.zaltanix.com.hotelmanagement.ui.AvailableRoom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickBookRoom extends Fragment {

  /**
   * The two date inputs are made non-focusable in onCreateView, so their text changes only through
   * the date picker.
   */
  EditText searchMobileInput, checkInInput, checkOutInput;
  Button searchButton;
  private RecyclerView booking_list;
  /**
   * Replaced by a new list on each successful response, and the adapter created in that response
   * shows that list.
   */
  ArrayList<SearchBook> searchResults;
  /**
   * Set to today's date each time openDatePicker runs and used only as the picker's initial
   * selection.
   */
  int currentYear, currentMonth, currentDay;
  /**
   * Hold the last dates chosen in the picker. getBookings reads the field texts instead of these
   * values.
   */
  String checkInDate, checkOutDate;

  /**
   * Blocks the screen with a progress dialog and sends the search with the caller's token. When a
   * 200 response arrives, it rebuilds the list with only the Quick-status results.
   */
  private void getBookings() {
    final ProgressDialog progressDialog =
        new ProgressDialog(getActivity());
    // The dialog cannot be cancelled, so the screen stays blocked until a success or failure
    // callback dismisses it.
    progressDialog.setTitle(R.string.loader_message);
    progressDialog.setCancelable(false);
    progressDialog.show();

    final SearchBooking searchRequest = new SearchBooking();
    // The hotel ID comes from PreferenceHandler. The mobile number and both dates are sent exactly
    // as typed, so an empty field is sent as an empty string.
    searchRequest.setHotelId(PreferenceHandler.getInstance(getActivity()).getHotelID());
    searchRequest.setMobile(searchMobileInput.getText().toString());
    searchRequest.setFromdate(checkInInput.getText().toString());
    searchRequest.setToDate(checkOutInput.getText().toString());

    // The call is enqueued from the Runnable given to ThreadExecuter. Retrofit on Android delivers
    // its callbacks on the main thread, so the dialog, toast and adapter are touched there.
    new ThreadExecuter().execute(new Runnable() {
      @Override
      public void run() {
        BookingApi bookingApi = Util.getClient().create(BookingApi.class);
        Call<ArrayList<SearchBook>> call = bookingApi.getSearchBookings(Util.getToken(getActivity()), searchRequest);
        call.enqueue(new Callback<ArrayList<SearchBook>>() {
                       @Override
                       public void onFailure(Call<ArrayList<SearchBook>> call, Throwable t) {
                         // Any transport failure shows a generic toast and unblocks the screen.
                         // The list keeps whatever it showed before.
                         Toast.makeText(getActivity(), "Fail", Toast.LENGTH_LONG).show();
                         if (progressDialog != null)
                           progressDialog.dismiss();
                       }

                       @Override
                       public void onResponse(Call<ArrayList<SearchBook>> call, Response<ArrayList<SearchBook>> response) {
                         if (progressDialog != null)
                           progressDialog.dismiss();
                         try {
                           // Only a 200 response with a body rebuilds the list. Other status codes
                           // dismiss the dialog and leave the old rows on screen with no message.
                           if (response.code() == 200) {
                             if (response.body() != null) {
                               searchResults = new ArrayList<>();
                               ArrayList<SearchBook> responseList = response.body();
                               for (int i = 0; i < responseList.size(); i++) {
                                 // The match ignores case, so "quick" and "QUICK" are kept as
                                 // well. A null status throws here, the catch below logs it, and
                                 // no new adapter is set.
                                 if (responseList.get(i).getBookingStatus().equalsIgnoreCase("Quick"))
                                   searchResults.add(responseList.get(i));
                               }
                               // A new adapter is attached on every search, so the previous
                               // results are replaced rather than merged.
                               SearchBookingAdapter adapter = new SearchBookingAdapter(searchResults);
                               booking_list.setAdapter(adapter);
                             }

                           }
                         } catch (Exception e) {
                           e.printStackTrace();
                         }
                       }
                     }
        );
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Required for this fragment to receive onPrepareOptionsMenu and onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    try {
      View view = inflater.inflate(R.layout.fragment_search_booking, container, false);

      searchMobileInput = view.findViewById(R.id.search_mobile);
      checkInInput = view.findViewById(R.id.search_checkin);
      checkOutInput = view.findViewById(R.id.search_checkout);
      // Without focus the soft keyboard never opens, and a tap reaches the click listeners that
      // show the date picker.
      checkInInput.setFocusable(false);
      checkInInput.setFocusableInTouchMode(false);
      checkOutInput.setFocusable(false);
      checkOutInput.setFocusableInTouchMode(false);

      searchButton = view.findViewById(R.id.all_search_bookings);
      booking_list = view.findViewById(R.id.all_bookings_list);

      searchButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String checkInput = checkInInput.getText().toString();
          String checkOutput = checkOutInput.getText().toString();
          String mobileInput = searchMobileInput.getText().toString();
          // A search runs when both dates are filled in, or when neither date is but a mobile
          // number is. A single date returns with no message, and no dates with no mobile number
          // shows the toast.
          if (checkInput != null && !checkInput.isEmpty()) {
            if (checkOutput != null && !checkOutput.isEmpty()) {
              if ((checkInput != null || !checkInput.isEmpty()) && (checkOutput == null && checkOutput.isEmpty()
                  || mobileInput != null && !mobileInput.isEmpty() && mobileInput == null && mobileInput.isEmpty())) {
                Toast.makeText(getActivity(), "Please fill the field", Toast.LENGTH_SHORT).show();
                return;
              }
            } else {
              // Only a check-in date given: nothing is searched
              if (checkInput != null && !checkInput.isEmpty()) {
                return;
              }
              if (mobileInput == null || mobileInput.isEmpty()) {
                Toast.makeText(getActivity(), "Please fill the field", Toast.LENGTH_SHORT).show();
                return;
              }
            }
          } else {
            // Only a check-out date given: nothing is searched
            if (checkOutput != null && !checkOutput.isEmpty()) {
              return;
            }
            if (mobileInput == null || mobileInput.isEmpty()) {
              Toast.makeText(getActivity(), "Please fill the field", Toast.LENGTH_SHORT).show();
              return;
            }
          }
          getBookings();
        }
      });
      checkInInput.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openDatePicker(checkInInput);
        }
      });
      checkOutInput.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openDatePicker(checkOutInput);
        }
      });
      return view;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when inflating the layout or looking up a view throws, in which case the
    // fragment gets no view.
    return null;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up button closes the whole host activity instead of popping this fragment.
    if (item.getItemId() == android.R.id.home) {
      getActivity().finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Hides these host menu actions while this screen is shown. Each lookup is checked for null
    // because a given menu may not contain that item.
    if (menu != null) {
      try {
        if (menu.findItem(R.id.action_refresh) != null)
          menu.findItem(R.id.action_refresh).setVisible(false);
        if (menu.findItem(R.id.action_notification) != null)
          menu.findItem(R.id.action_notification).setVisible(false);
        if (menu.findItem(R.id.booking_action_refresh) != null)
          menu.findItem(R.id.booking_action_refresh).setVisible(false);
        if (menu.findItem(R.id.search_booking_action) != null)
          menu.findItem(R.id.search_booking_action).setVisible(false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Shows one row per SearchBook from the list passed in. The list is kept by reference and is not
   * copied.
   */
  public class SearchBookingAdapter extends RecyclerView.Adapter<SearchBookingAdapter.ViewHolder> {
    private ArrayList<SearchBook> bookingArrayList;

    public SearchBookingAdapter(ArrayList<SearchBook> myDataset) {
      bookingArrayList = myDataset;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
      TextView personNameView, bookingNumberView, checkInView, checkOutView, roomNoView, statusView, editView;

      public ViewHolder(View view) {
        super(view);
        try {
          personNameView = view.findViewById(R.id.booked_person_name_s);
          bookingNumberView = view.findViewById(R.id.booked_number);
          checkInView = view.findViewById(R.id.booked_from);
          checkOutView = view.findViewById(R.id.booked_to);
          roomNoView = view.findViewById(R.id.booked_room);
          statusView = view.findViewById(R.id.booked_status);
          editView = view.findViewById(R.id.edit);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }




    @Override
    public int getItemCount() {
      return bookingArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
      try {
        // Each row shows the guest's first name, the booking number, both dates, the status and
        // the room number exactly as the server returned them.
        final SearchBook bookingInformation = bookingArrayList.get(position);
        if (bookingInformation != null) {

          holder.personNameView.setText(bookingInformation.getFirstName());
          holder.bookingNumberView.setText(bookingInformation.getBookingNumber());
          holder.checkInView.setText(bookingInformation.getCheckInDate());
          holder.checkOutView.setText(bookingInformation.getCheckOutDate());
          holder.statusView.setText(bookingInformation.getBookingStatus());
          holder.roomNoView.setText(bookingInformation.getRoomNo());
          // The listener is set again on every bind, so a recycled row always opens the booking it
          // currently shows.
          holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              String bookingNumber = bookingInformation.getBookingNumber();
              Bundle bundle = new Bundle();
              // The booking number is read from the list at the bound position. It is passed with
              // the constant Quick under the BookingName key.
              bundle.putString("BookingNumber", bookingArrayList.get(position).getBookingNumber());
              bundle.putString("BookingName", "Quick");
              Intent intent = new Intent(getActivity(),
                  AvailableRoom.class);
              intent.putExtras(bundle);
              startActivity(intent);
            }
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    @Override
    public SearchBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      try {
        // Each row uses the quick_search_list layout. Null is returned only if inflation throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_search_list, parent, false);
        return new SearchBookingAdapter.ViewHolder(view);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

  }

  /**
   * Opens a date picker that starts on today and has no lower limit. The chosen date is written
   * into the given field and also stored in checkInDate or checkOutDate.
   */
  public void openDatePicker(final TextView textView) {
    try {
      // calender class's instance and get current date , month and year from calender
      final Calendar c = Calendar.getInstance();
      currentYear = c.get(Calendar.YEAR); // current year
      currentMonth = c.get(Calendar.MONTH); // current month
      currentDay = c.get(Calendar.DAY_OF_MONTH); // current day
      // date picker dialog
      DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


          Log.d("Date", "DATE SELECTED " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
          Calendar calendar = Calendar.getInstance();
          calendar.set(year, monthOfYear, dayOfMonth);

          // The picker's month is zero-based, so one is added. Parsing and then formatting with
          // MM/dd/yyyy zero-pads the text: month index 2 with day 7 gives "3/7/…", which becomes
          // "03/07/…".
          String selectedDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
          // Views use identity equality, so only the check-in field takes this branch. Any other
          // view passed in is treated as the check-out field.
          if (textView.equals(checkInInput)) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
            try {
              Date strDate = sdf1.parse(selectedDate);
              checkInDate = sdf1.format(strDate);
              textView.setText(checkInDate);
            } catch (ParseException e) {
              e.printStackTrace();
            }
          } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
            try {
              Date strDate = sdf1.parse(selectedDate);
              checkOutDate = sdf1.format(strDate);
              textView.setText(checkOutDate);
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }

        }
      }, currentYear, currentMonth, currentDay);
      datePickerDialog.show();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
