/*
 * Builds its dialog view in code on first show: a header row with previous and next arrows around
 * the year, and a three-column grid of the twelve short month names. The setters set the start
 * month, year, locale and listeners and return this for chaining; the locale is read only when the
 * dialog is built. Clicks change just selectedYear and selectedMonth, and OK turns them into the
 * month's first and last day for the positive listener.
 */
package app.zaltanix.com.hotelmanagement.CustomInterfaces.CustomCalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog to pick a month of a year: arrows step the year, a grid of twelve months picks the month.
 * OK reports the month (1 to 12), its first and last day, the year and the month's short name.
 */
public class CustomMonthPicker {

    /**
     * Called on OK with month 1..12, startDate 1, endDate the month's last day, the year and the
     * month's short name in the chosen locale.
     */
    public interface DateMonthDialogListener {
        void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel);
    }

    /**
     * Called on Cancel with the dialog.
     */
    public interface OnCancelMonthDialogListener {
        void onCancel(AlertDialog dialog);
    }

    /**
     * Background of the selected month; the others are transparent with dark grey text.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#3F51B5");

    private final Context context;
    private Locale locale = Locale.getDefault();
    /** Zero-based, as Calendar.MONTH. */
    private int selectedMonth;
    private int selectedYear;
    private DateMonthDialogListener positiveListener;
    private OnCancelMonthDialogListener negativeListener;
    private AlertDialog dialog;
    private TextView yearView;
    /**
     * Indexed by zero-based month and filled by build, so highlight can recolour them.
     */
    private final TextView[] monthViews = new TextView[12];

    /**
     * Starts on the current month and year until the setters say otherwise.
     */
    public CustomMonthPicker(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        selectedMonth = now.get(Calendar.MONTH);
        selectedYear = now.get(Calendar.YEAR);
    }

    /** The locale of the month names. */
    public CustomMonthPicker setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    /** The month selected when the dialog opens, zero-based (0 = January). */
    public CustomMonthPicker setSelectedMonth(int month) {
        // Clamped into 0..11, e.g. 14 becomes 11 and -1 becomes 0, so names and monthViews can be
        // indexed safely.
        this.selectedMonth = Math.max(0, Math.min(11, month));
        return this;
    }

    /** The year shown when the dialog opens. */
    public CustomMonthPicker setSelectedYear(int year) {
        // Any year is accepted; the arrows later move it by one without bounds.
        this.selectedYear = year;
        return this;
    }

    public CustomMonthPicker setPositiveButton(DateMonthDialogListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CustomMonthPicker setNegativeButton(OnCancelMonthDialogListener listener) {
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog on first use and shows it. */
    public void show() {
        // The dialog is built once and reused, so a second show keeps the year and month chosen
        // before.
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private AlertDialog build() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, 0);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        TextView previous = headerText("\u2039");
        yearView = headerText(String.valueOf(selectedYear));
        yearView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = headerText("\u203A");
        previous.setOnClickListener(v -> {
            selectedYear--;
            yearView.setText(String.valueOf(selectedYear));
        });
        next.setOnClickListener(v -> {
            selectedYear++;
            yearView.setText(String.valueOf(selectedYear));
        });
        // Width 0 with weight 1 lets the year label take all the space between the two arrows.
        LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        header.addView(previous);
        header.addView(yearView, yearParams);
        header.addView(next);
        root.addView(header);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        // getShortMonths can hold a thirteenth entry for calendars with thirteen months; only the
        // first twelve are used.
        String[] names = new DateFormatSymbols(locale).getShortMonths();
        for (int i = 0; i < 12; i++) {
            final int month = i;
            TextView monthView = new TextView(context);
            monthView.setText(names[i]);
            monthView.setGravity(Gravity.CENTER);
            monthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            monthView.setPadding(dp(8), dp(12), dp(8), dp(12));
            monthView.setOnClickListener(v -> {
                selectedMonth = month;
                highlight();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            // Month i goes to row i / 3, column i % 3, e.g. August (i = 7) lands in row 2, column
            // 1; width 0 with weight 1 makes the three columns equal.
            params.columnSpec = GridLayout.spec(i % 3, 1f);
            params.rowSpec = GridLayout.spec(i / 3);
            grid.addView(monthView, params);
            monthViews[i] = monthView;
        }
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Marks the starting month before the dialog first appears.
        highlight();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);
        builder.setPositiveButton(android.R.string.ok, (d, which) -> {
            if (positiveListener != null) {
                Calendar calendar = Calendar.getInstance();
                // clear() drops the current time fields so only year, month and day 1 are set;
                // getActualMaximum then gives the month's length, e.g. February 2024 gives 29 and
                // February 2023 gives 28.
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, 1);
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // selectedMonth + 1 turns the zero-based month into 1..12; the label comes from
                // the names read at build time.
                positiveListener.onDateMonth(selectedMonth + 1, 1, lastDay, selectedYear, names[selectedMonth]);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (d, which) -> {
            if (negativeListener != null) {
                // Receives the picker's own dialog; the button closes it as usual for an
                // AlertDialog.
                negativeListener.onCancel(dialog);
            }
        });
        return builder.create();
    }

    private void highlight() {
        for (int i = 0; i < monthViews.length; i++) {
            boolean selected = i == selectedMonth;
            // Recolours all twelve views each time, so exactly one month is shown as selected.
            monthViews[i].setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            monthViews[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }

    private TextView headerText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setPadding(dp(16), dp(8), dp(16), dp(8));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen and truncates, e.g. dp(16) is 32 px at
        // density 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
