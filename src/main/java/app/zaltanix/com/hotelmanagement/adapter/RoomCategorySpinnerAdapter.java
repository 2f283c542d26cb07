/*
 * Inherits everything from RoomTypeAdapter, so its rows, its null handling and getItem returning
 * the RoomCategories are identical.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;

import app.zaltanix.com.hotelmanagement.model.RoomCategories;

import java.util.ArrayList;

/**
 * Spinner rows of room categories (AddRoomsActivity, RatePlaneActivity): the same rows as RoomTypeAdapter.
 */
public class RoomCategorySpinnerAdapter extends RoomTypeAdapter {

    public RoomCategorySpinnerAdapter(Context context, ArrayList<RoomCategories> roomCategories) {
        super(context, roomCategories);
    }
}
