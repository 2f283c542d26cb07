/*
 * Shows the guest app's amenities page as two stacked lists built row by row rather than through
 * an adapter. onResume starts two independent requests, free and paid, each with its own progress
 * dialog. Each response clears and refills only its own LinearLayout through addRow and then sets
 * its own empty text from that container's child count, so the two may arrive in either order. As
 * an AppPreviewScreen, the page gets its edit menu from the superclass, which opens the class
 * returned by editScreen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.FreeAmenitiesApi;
import app.zaltanix.com.hotelmanagement.WebApi.PaidAmenitiesOperations;
import app.zaltanix.com.hotelmanagement.model.FreeAmenities;
import app.zaltanix.com.hotelmanagement.model.PaidAmenities;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guest app's amenities page (from the App screen): the hotel's free amenities (name and
 * description) and its paid amenities (text and picture). The edit action opens
 * AmenitiesButtonActivity; both lists are read again on return.
 */
public class AmenitiesScreen extends AppPreviewScreen {

    /**
     * Each is emptied and refilled by its own request on every resume; rows are never reused.
     */
    LinearLayout freeAmenitiesParent, paidAmenitiesParent;
    /**
     * Visible exactly when the matching container has no children after a response.
     */
    TextView noFreeAmenitiesText, noPaidAmenitiesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A setup exception is printed and the activity stays open.
        try {
            setContentView(R.layout.activity_amenities_screen);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Amenities");

            freeAmenitiesParent = findViewById(R.id.amenities_screen_free_parent);
            paidAmenitiesParent = findViewById(R.id.amenities_screen_paid_parent);
            noFreeAmenitiesText = findViewById(R.id.amenities_screen_no_free);
            noPaidAmenitiesText = findViewById(R.id.amenities_screen_no_paid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests go out on every resume, so two progress dialogs can be on screen at once.
        getFreeAmenities();
        getPaidAmenities();
    }

    @Override
    protected Class<?> editScreen() {
        // Read by AppPreviewScreen when the edit action is tapped.
        return AmenitiesButtonActivity.class;
    }

    /**
     * Adds one amenity row; the picture shows only when an address is given.
     */
    private void addRow(LinearLayout parent, String name, String description, String image) {
        // Inflated against the parent for its layout params but not attached; the row is added at
        // the end.
        View row = LayoutInflater.from(this).inflate(R.layout.row_amenities_screen, parent, false);
        TextView nameText = row.findViewById(R.id.row_amenity_name);
        TextView descriptionText = row.findViewById(R.id.row_amenity_description);
        ImageView imageView = row.findViewById(R.id.row_amenity_image);
        // A null name becomes empty text so the row still appears.
        nameText.setText(name != null ? name : "");
        // Free amenities pass their description and paid ones pass null, so paid rows never show
        // this text and take no space for it.
        if (description != null && !description.isEmpty()) {
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        if (image != null && !image.isEmpty()) {
            // Picasso loads asynchronously; no_media shows while loading and again if the load
            // fails.
            Picasso.with(this).load(image).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        parent.addView(row);
    }

    private void getFreeAmenities() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<FreeAmenities>> call = Util.getClient().create(FreeAmenitiesApi.class)
                .getAmenitiesByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<FreeAmenities>>() {
            @Override
            public void onResponse(Call<ArrayList<FreeAmenities>> call, Response<ArrayList<FreeAmenities>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cleared before the status is checked, so a non-200 response also removes the
                // rows from the previous load.
                freeAmenitiesParent.removeAllViews();
                // A 200 with a null body leaves the list empty without a toast.
                if (response.code() == 200 && response.body() != null) {
                    for (FreeAmenities amenity : response.body()) {
                        addRow(freeAmenitiesParent, amenity.getAmenitiesName(), amenity.getDescription(), null);
                    }
                } else if (response.code() != 200) {
                    // Only a failing status shows a toast; the null-body case stays silent.
                    Toast.makeText(AmenitiesScreen.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                }
                // Based on the child count rather than the body, so it covers the filled, empty
                // and failed-status cases alike.
                noFreeAmenitiesText.setVisibility(freeAmenitiesParent.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<FreeAmenities>> call, Throwable t) {
                // A transport failure neither clears the rows nor changes the empty text, so the
                // last loaded list stays.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AmenitiesScreen.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }

    private void getPaidAmenities() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<PaidAmenities>> call = Util.getClient().create(PaidAmenitiesOperations.class)
                .getPaidAmenitiesByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<PaidAmenities>>() {
            @Override
            public void onResponse(Call<ArrayList<PaidAmenities>> call, Response<ArrayList<PaidAmenities>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                paidAmenitiesParent.removeAllViews();
                if (response.code() == 200 && response.body() != null) {
                    for (PaidAmenities amenity : response.body()) {
                        // The amenity text serves as the row name; no description is passed, and
                        // the picture shows when the image address is non-empty.
                        addRow(paidAmenitiesParent, amenity.getText(), null, amenity.getImage());
                    }
                } else if (response.code() != 200) {
                    Toast.makeText(AmenitiesScreen.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                }
                // Same child-count rule as the free list.
                noPaidAmenitiesText.setVisibility(paidAmenitiesParent.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<PaidAmenities>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AmenitiesScreen.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
