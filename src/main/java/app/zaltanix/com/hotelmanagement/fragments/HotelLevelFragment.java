/*
 * Shows a form with start and end date fields, a submit button and a policy list. onCreateView
 * binds the views and gives the list its adapter, while onResume attaches the click handlers, so
 * it depends on a view having been created. Tapping either date field opens a date picker that
 * starts at today and writes the chosen date back into that field. Submit only shows a placeholder
 * toast.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.adapter.PoliciesAdapter;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;

import java.util.Calendar;

public class HotelLevelFragment extends Fragment {

    private CustomFontTextView submit_btn;
    private EditText date_start, date_end;
    /**
     * Scratch values refilled from the current date on every datePicker call and used only as the
     * dialog's starting date.
     */
    private int mYear, mMonth, mDay;
    private RecyclerView policy_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.fragment_hotel_level, container, false);
            submit_btn = rootView.findViewById(R.id.submit_btn);
            date_start = rootView.findViewById(R.id.date_start);
            date_end = rootView.findViewById(R.id.date_end);
            policy_list = rootView.findViewById(R.id.policy_list);


            PoliciesAdapter policiesAdapter = new PoliciesAdapter(getActivity(), null);
            policy_list.setAdapter(policiesAdapter);
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when inflation or a lookup threw. onResume would then hit null views and
        // just print the resulting exception.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // setOnClickListener replaces any earlier listener, so attaching again on every resume
            // does not stack handlers.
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

    private void datePicker(final EditText dateField) {
        try {
            // Today's date both seeds the picker and, through setMinDate below, is the earliest
            // day it allows.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months count from 0, hence the + 1. No zero padding is
                            // added, so day 5 with month index 2 becomes "5-3-" followed by the
                            // year.
                            dateField.setText(dayOfMonth
                                    + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
