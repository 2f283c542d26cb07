/*
 * Works backwards from a tax-inclusive total. A text watcher on the total field waits 300 ms, then
 * parses the total on the UI thread, picks a rate slab and writes the rate, the pre-tax sell
 * amount and the tax into the other three fields. Totals up to 999.99 get 0%, 1120 to 8399.989 get
 * 12%, and 8850 and above get 18%. Any other total, negative ones included, clears the outputs and
 * shows a toast. It also hides four options-menu items, relying on onCreate opting into the
 * options menu.
 */
package app.zaltanix.com.hotelmanagement.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.zaltanix.com.hotelmanagement.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class IncluGSTFragment extends Fragment {

    /**
     * Only totalAmount is watched. sellAmount is written by the watcher, so editing it directly
     * triggers no calculation.
     */
    EditText sellAmount, percentage, gstAmount, totalAmount;
    private DecimalFormat decimalFormat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View rootView = inflater.inflate(R.layout.inclusive_gst_fragment, container, false);

            sellAmount = rootView.findViewById(R.id.gst_in_sell);
            percentage = rootView.findViewById(R.id.gst_in_percentage_cal);
            gstAmount = rootView.findViewById(R.id.gst_in_amount_cal);
            totalAmount = rootView.findViewById(R.id.gst_in_total);
            decimalFormat = new DecimalFormat("#,###.###");

            totalAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {

                    // Each edit creates its own Timer, whose task runs once 300 ms later on a
                    // background thread. That is why the work is handed to runOnUiThread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Null after the fragment has left its activity during the delay, in
                            // which case nothing is updated.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String ta = totalAmount.getText().toString();
                                    if (ta.isEmpty() && ta == null) {
                                        Toast.makeText(getActivity(), "Please enter total amount", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            // Empty or non-numeric text throws
                                            // NumberFormatException here. The empty catch swallows
                                            // it and the outputs keep their old values.
                                            double totalAmountValue = Double.parseDouble(ta);

                                            if (ta == null && ta.isEmpty()) {
                                                percentage.setText("0%");
                                                gstAmount.setText("0");
                                                sellAmount.setText("0");
                                            } else if (totalAmountValue >= 0 && totalAmountValue <= 999.99) {
                                                // With no tax the sell amount equals the total,
                                                // shown as a raw double such as "500.0".
                                                percentage.setText("0%");
                                                gstAmount.setText("0");
                                                sellAmount.setText("" + totalAmountValue);
                                            } else if (totalAmountValue >= 1120 && totalAmountValue <= 8399.989) {
                                                // The slabs apply to the pre-tax amount: 12% from
                                                // 1000 (1120 with tax), 18% from 7500 (8850 with
                                                // tax). Totals between them fit no slab.
                                                int percentageAmount = 12;
                                                // The upper bound is 7499.99 plus 12%, which is
                                                // 8399.9888, so every total produced by a 12% sale
                                                // falls inside this branch.
                                                percentage.setText("12%");
                                                // Removing tax divides by 100 plus the rate, then
                                                // multiplies by 100. A total of 2240 gives 2240 /
                                                // 112 * 100 = 2000 pre-tax and 240 tax. A total of
                                                // 8000 gives "7,142.857" and "857.143" after
                                                // formatting.
                                                double preTaxAmount = totalAmountValue / (percentageAmount+100) * 100;
                                                sellAmount.setText("" + decimalFormat.format(preTaxAmount));
                                                gstAmount.setText("" + decimalFormat.format(preTaxAmount * percentageAmount / 100));
                                            } else if (totalAmountValue >= 8850) {
                                                // An 11800 total gives 11800 / 118 * 100 = 10000
                                                // pre-tax and 1800 tax.
                                                int percentageAmount = 18;
                                                percentage.setText("18%");
                                                double preTaxAmount = totalAmountValue / (percentageAmount+100) * 100;
                                                sellAmount.setText("" + decimalFormat.format(preTaxAmount));
                                                gstAmount.setText("" + decimalFormat.format(preTaxAmount * percentageAmount / 100));
                                            } else {
                                                // Covers totals that fall between slabs, such as
                                                // 1000 or 8500, and negative totals. The return only
                                                // ends this UI-thread runnable.
                                                percentage.setText("0%");
                                                gstAmount.setText("0");
                                                sellAmount.setText("0");
                                                Toast.makeText(getActivity(), "This value can't accept as per GST Rules", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                        } catch (NumberFormatException e) {
                                        }

                                    }

                                }
                            });

                        }
                    }, 300);

                }
            });
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when setup threw, after the exception has been printed.
        return null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            try {
                if (menu.findItem(R.id.action_refresh) != null) {
                    menu.findItem(R.id.action_refresh).setVisible(false);
                }

                // Each id is hidden only when found in the supplied menu. Menus lacking some of
                // the four are left as they are for those items.
                if (menu.findItem(R.id.action_notification) != null) {
                    menu.findItem(R.id.action_notification).setVisible(false);
                }
                if (menu.findItem(R.id.booking_action_refresh) != null) {
                    menu.findItem(R.id.booking_action_refresh).setVisible(false);
                }
                if (menu.findItem(R.id.search_booking_action) != null) {
                    menu.findItem(R.id.search_booking_action).setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
