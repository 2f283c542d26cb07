// Stand-in for com.shagi.materialdatepicker's DatePickerFragmentDialog (not served by any registry
// here): an androidx DialogFragment around the framework DatePickerDialog.
package com.shagi.materialdatepicker.date;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog. It opens on the date given to {@link #newInstance}, limits the choice to
 * the year range and min/max dates set on it, shows the OK/Cancel texts and colours set on it, and
 * on OK hands the chosen date (month zero-based) to the caller's listener.
 * The setters may be called before or after {@link #show}: they are applied when the dialog
 * starts, or at once if it is already showing.
 */
public class DatePickerFragmentDialog extends DialogFragment {

    /** Receives the chosen date; monthOfYear is zero-based, as in {@link Calendar}. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";
    private static final String ARG_DAY = "day";

    private OnDateSetListener listener;
    private int minYear = -1;
    private int maxYear = -1;
    private long minDate = -1;
    private long maxDate = -1;
    private Integer okColor;
    private Integer cancelColor;
    private Integer accentColor;
    private String okText;
    private String cancelText;

    public DatePickerFragmentDialog() {
    }

    public static DatePickerFragmentDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerFragmentDialog dialog = new DatePickerFragmentDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, monthOfYear);
        args.putInt(ARG_DAY, dayOfMonth);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /** Only dates from 1 January of minYear to 31 December of maxYear can be chosen. */
    public void setYearRange(int minYear, int maxYear) {
        if (maxYear < minYear) {
            throw new IllegalArgumentException("Year end must be larger than or equal to year start");
        }
        this.minYear = minYear;
        this.maxYear = maxYear;
        apply();
    }

    /** The earliest date that can be chosen, in milliseconds since the epoch. */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
        apply();
    }

    /** The latest date that can be chosen, in milliseconds since the epoch. */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        apply();
    }

    public void setOkColor(int color) {
        okColor = color;
        apply();
    }

    public void setCancelColor(int color) {
        cancelColor = color;
        apply();
    }

    /** Colour of the buttons that have no colour of their own. */
    public void setAccentColor(int color) {
        accentColor = color;
        apply();
    }

    public void setOkText(String text) {
        okText = text;
        apply();
    }

    public void setCancelText(String text) {
        cancelText = text;
        apply();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int year = args.getInt(ARG_YEAR, today.get(Calendar.YEAR));
        int month = args.getInt(ARG_MONTH, today.get(Calendar.MONTH));
        int day = args.getInt(ARG_DAY, today.get(Calendar.DAY_OF_MONTH));
        return new DatePickerDialog(requireContext(), (DatePicker picker, int y, int m, int d) -> {
            if (listener != null) {
                listener.onDateSet(DatePickerFragmentDialog.this, y, m, d);
            }
        }, year, month, day);
    }

    @Override
    public void onStart() {
        super.onStart();
        apply();
    }

    /** Applies the limits, texts and colours to the dialog once it is showing. */
    private void apply() {
        Dialog dialog = getDialog();
        if (!(dialog instanceof DatePickerDialog) || !dialog.isShowing()) {
            return;
        }
        DatePickerDialog pickerDialog = (DatePickerDialog) dialog;
        DatePicker picker = pickerDialog.getDatePicker();

        long min = minDate;
        if (minYear >= 0) {
            Calendar start = Calendar.getInstance();
            start.clear();
            start.set(minYear, Calendar.JANUARY, 1);
            min = Math.max(min, start.getTimeInMillis());
        }
        long max = maxDate >= 0 ? maxDate : Long.MAX_VALUE;
        if (maxYear >= 0) {
            Calendar end = Calendar.getInstance();
            end.clear();
            end.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
            max = Math.min(max, end.getTimeInMillis());
        }
        if (max == Long.MAX_VALUE) {
            max = picker.getMaxDate();
        }
        if (min < 0) {
            min = picker.getMinDate();
        }
        // A max before the min would leave nothing to choose; the min then wins.
        max = Math.max(max, min);
        // The order keeps the picker's min never above its max in between.
        if (min > picker.getMaxDate()) {
            picker.setMaxDate(max);
            picker.setMinDate(min);
        } else {
            picker.setMinDate(min);
            picker.setMaxDate(max);
        }

        styleButton(pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE), okText, okColor);
        styleButton(pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelText, cancelColor);
    }

    private void styleButton(Button button, String text, Integer color) {
        if (button == null) {
            return;
        }
        if (text != null) {
            button.setText(text);
        }
        if (color != null) {
            button.setTextColor(color);
        } else if (accentColor != null) {
            button.setTextColor(accentColor);
        }
    }
}
