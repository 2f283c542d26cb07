/*
 * Computes tax on a pre-tax sell amount as the user types. A text watcher on the sell field waits
 * 300 ms, then parses the entry on the UI thread, picks a slab by amount and writes the rate, the
 * tax and the sum into the other three fields. Amounts up to 999.99 carry 0%, 1000 to 7499.99
 * carry 12%, and 7500 and above carry 18%. While shown, the fragment hides four options-menu
 * items, which works because onCreate opts into the options menu.
 */
package app.zaltanix.com.hotelmanagement.fragments;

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
import androidx.fragment.app.FragmentActivity;

import app.zaltanix.com.hotelmanagement.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class ExGstFragment extends Fragment {
    /**
     * Only sellAmount is read. The other three fields are outputs that the watcher overwrites, so
     * text typed into them is replaced on the next edit of the sell amount.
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
            View rootView = inflater.inflate(R.layout.activity_gst_calculator, container, false);


            sellAmount = rootView.findViewById(R.id.gst_sell);
            percentage = rootView.findViewById(R.id.gst_percentage_cal);
            gstAmount = rootView.findViewById(R.id.gst_amount_cal);
            totalAmount = rootView.findViewById(R.id.gst_total);

            // Groups thousands and keeps at most three decimals, so 1234.5678 becomes "1,234.568".
            // The no-tax branch does not use it and shows the raw double instead.
            decimalFormat = new DecimalFormat("#,###.###");

            sellAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // A fresh Timer is created on every edit and fires once after 300 ms. Its task
                    // runs on the timer's background thread, which is why the view updates are
                    // posted to the UI thread below.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Null once the fragment has left its activity, for example when the
                            // user leaves within the 300 ms delay. The update is then skipped.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String sa = sellAmount.getText().toString();
                                    if (sa.isEmpty() && sa == null) {
                                        Toast.makeText(getActivity(), "Please enter sell amount", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {

                                            // An empty or non-numeric entry makes parseDouble
                                            // throw NumberFormatException. The empty catch below
                                            // swallows it, so the output fields keep their
                                            // previous values.
                                            double sellam = Double.parseDouble(sa);
                                            if (sa == null && sa.isEmpty()) {
                                                percentage.setText("0%");
                                                gstAmount.setText("0");
                                                totalAmount.setText("0");
                                            } else if (sellam >= 0 && sellam <= 999.99) {
                                                // Below the first slab the total equals the input
                                                // and is built by string concatenation, so 500
                                                // appears as "500.0" without grouping.
                                                percentage.setText("0%");
                                                gstAmount.setText("0");
                                                totalAmount.setText("" + sellam);
                                            } else if (sellam >= 1000 && sellam <= 7499.99) {
                                                // Tax is rate times amount over 100: a sell amount
                                                // of 2000 gives 240 tax and a total shown as
                                                // "2,240".
                                                int percentageAmount = 12;
                                                percentage.setText("12%");
                                                double gst =  percentageAmount * sellam / 100;
                                                gstAmount.setText("" + decimalFormat.format(gst));
                                                totalAmount.setText("" + decimalFormat.format(sellam + gst));
                                            } else if (sellam >= 7500 && sellam <= 1000000) {
                                                // At 18% a sell amount of 10000 gives 1800 tax and a
                                                // total of "11,800". Entries strictly between 999.99
                                                // and 1000 or between 7499.99 and 7500, and negative
                                                // entries, match no branch and change nothing.
                                                int percentageAmount = 18;
                                                percentage.setText("18%");
                                                double gst =  percentageAmount * sellam / 100;
                                                gstAmount.setText("" + decimalFormat.format(gst));
                                                totalAmount.setText("" + decimalFormat.format(sellam + gst));
                                            } else if (sellam >= 1000000) {
                                                // Reached only above 1000000, since that value
                                                // itself matches the previous branch. The rate stays
                                                // 18%.
                                                int percentageAmount = 18;
                                                percentage.setText("18%");
                                                double gst = percentageAmount * sellam / 100;
                                                gstAmount.setText("" + decimalFormat.format(gst));
                                                totalAmount.setText("" + decimalFormat.format(sellam + gst));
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
        return null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            try {
                // Each of the four ids is hidden only if present in this menu, so a menu lacking
                // some of them is left unchanged for those items.
                if (menu.findItem(R.id.action_refresh) != null) {
                    menu.findItem(R.id.action_refresh).setVisible(false);
                }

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
