/*
 * Reuses GeneralAdapter unchanged, so its rows, counts, ids and selected values behave exactly as
 * they do there.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;

/**
 * Spinner rows of a string array of payment choices (paid status, payment mode or type, booking source
 * and its titles, rate plans): the same rows as GeneralAdapter.
 */
public class PaidStatusSpinnerAdapter extends GeneralAdapter {

    public PaidStatusSpinnerAdapter(Context context, String[] items) {
        super(context, items);
    }
}
