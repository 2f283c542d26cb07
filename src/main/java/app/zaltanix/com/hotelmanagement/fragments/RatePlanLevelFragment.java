/*
 * Shows a rate-plan form with a spinner of hotel types, a policy list, and start and end date
 * fields. onCreateView inflates the layout, fills the spinner from the hotel_type string array and
 * attaches a PoliciesAdapter created with null data. onResume attaches the click listeners. Both
 * date fields go through datePicker, and the submit control only shows a toast.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.PoliciesAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;

import java.util.Calendar;

public class RatePlanLevelFragment extends Fragment {
  private EditText date_start, date_end;
  private CustomFontTextView submit_btn;
  private RecyclerView policy_list;
  private Spinner rate_plan;
  /**
   * Set to today's date each time datePicker runs and used as the picker's initial selection.
   */
  private int mYear, mMonth, mDay;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    try {
      View view = inflater.inflate(R.layout.fragment_rate_plan_level, container, false);
      submit_btn = view.findViewById(R.id.submit_btn);
      date_start = view.findViewById(R.id.date_start);
      date_end = view.findViewById(R.id.date_end);
      policy_list = view.findViewById(R.id.policy_list);
      rate_plan = view.findViewById(R.id.rate_plan);

      // The spinner shows the hotel_type resource array with the platform's simple one-line item
      // layout.
      String stringArrayRes[] = this.getResources().getStringArray(R.array.hotel_type);
      ArrayAdapter hotelTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, stringArrayRes);
      rate_plan.setAdapter(hotelTypeAdapter);

      // The adapter receives null in place of a list of items.
      PoliciesAdapter adapter = new PoliciesAdapter(getActivity(), null);
      policy_list.setAdapter(adapter);
      return view;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // The listeners are attached in onResume, so each resume replaces them with new instances on
      // the same views.
      date_start.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          datePicker(date_start);
        }
      });
      date_end.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          datePicker(date_end);
        }
      });
      submit_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Toast.makeText(getActivity(), "Coming soon..", Toast.LENGTH_SHORT).show();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens a picker that starts on today and writes the chosen date into the given field.
   */
  private void datePicker(final EditText editText) {
    try {
      // Get Current Date
      final Calendar c = Calendar.getInstance();
      mYear = c.get(Calendar.YEAR);
      mMonth = c.get(Calendar.MONTH);
      mDay = c.get(Calendar.DAY_OF_MONTH);

      DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
          new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
              // The text is day-month-year without zero padding, with the zero-based month plus
              // one: day 5 with month index 0 gives "5-1-" followed by the year.
              editText.setText(dayOfMonth + "-"
                  + (monthOfYear + 1) + "-" + year);
            }
          }, mYear, mMonth, mDay);
      // The minimum is the current moment, so days before today cannot be picked.
      datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
      datePickerDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
