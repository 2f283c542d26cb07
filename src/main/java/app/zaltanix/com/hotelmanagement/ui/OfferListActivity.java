/*
 * Shows the hotel's offers in a RecyclerView and keeps them current by fetching them again
 * whenever the screen resumes, including after a return from AddOfferScreen. onCreate first shows
 * a one-item list built from the tapped offer, so something is visible at once. onResume then
 * starts the request, and a 200 response replaces the list through showOffers, which also scrolls
 * back to the tapped offer. Failed requests leave whatever list was showing and only show a toast.
 * selectedOffer is set once in onCreate and is shared by every later showOffers call.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OfferAPI;
import app.zaltanix.com.hotelmanagement.adapter.OfferRecyclerAdapter;
import app.zaltanix.com.hotelmanagement.model.Offers;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All offers of the stored hotel (from a tap on the App screen's offer slider), scrolled to the
 * tapped one, which comes in the Serializable extra "Offer". The add button opens AddOfferScreen;
 * the list is read again on every resume. Until the list has loaded, only the tapped offer shows.
 */
public class OfferListActivity extends AppCompatActivity {

    RecyclerView offerList;
    TextView noOffersText;
    FloatingActionButton addOfferButton;
    /**
     * Null when the intent has no extras or no "Offer" entry; then showOffers does no scrolling.
     */
    Offers selectedOffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors while binding are only printed; onResume still runs and calls getOffers, which
        // uses these views.
        try {
            setContentView(R.layout.activity_offer_list);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Offers");

            offerList = findViewById(R.id.offer_list_recycler);
            noOffersText = findViewById(R.id.offer_list_empty);
            addOfferButton = findViewById(R.id.add_offer_fab);
            offerList.setLayoutManager(new LinearLayoutManager(this));

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Read before the first showOffers call, which needs it to build the initial list
                // and to scroll.
                selectedOffer = (Offers) bundle.getSerializable("Offer");
            }
            ArrayList<Offers> offers = new ArrayList<>();
            if (selectedOffer != null) {
                offers.add(selectedOffer);
            }
            // With no tapped offer, this shows the no-offers text until the first response
            // arrives.
            showOffers(offers);

            // Inside the lambda, this is the activity itself, so it serves as the Intent's
            // context.
            addOfferButton.setOnClickListener(v -> startActivity(new Intent(this, AddOfferScreen.class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate as well, so the first fetch starts here, not in onCreate.
        getOffers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the offers and scrolls to the tapped one (the first with the same title and image).
     */
    private void showOffers(ArrayList<Offers> offers) {
        // A fresh adapter replaces the whole list on each call; nothing is merged with the
        // previous one.
        offerList.setAdapter(new OfferRecyclerAdapter(this, offers));
        offerList.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
        noOffersText.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
        if (selectedOffer == null) {
            return;
        }
        // Matching is by title and image rather than identity, because the fetched objects are
        // separate from the one in the intent; Objects.equals also lets two nulls match. For
        // example, if the tapped offer has title "A" and the fetch returns B, A, A with the same
        // image, position 1 is chosen.
        for (int i = 0; i < offers.size(); i++) {
            if (Objects.equals(offers.get(i).getTitle(), selectedOffer.getTitle())
                    && Objects.equals(offers.get(i).getOfferImage(), selectedOffer.getOfferImage())) {
                offerList.scrollToPosition(i);
                break;
            }
        }
    }

    private void getOffers() {
        // Not cancelable; both callbacks dismiss it first. A new dialog is created on every
        // resume.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<Offers>> call = Util.getClient().create(OfferAPI.class)
                .getOffersByHotelId(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<Offers>>() {
            @Override
            public void onResponse(Call<ArrayList<Offers>> call, Response<ArrayList<Offers>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A 200 with a null body becomes an empty list, which shows the no-offers text.
                if (response.code() == 200) {
                    showOffers(response.body() != null ? response.body() : new ArrayList<>());
                } else {
                    // On other codes the list already shown, which may be just the tapped offer,
                    // stays as it was.
                    Toast.makeText(OfferListActivity.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Offers>> call, Throwable t) {
                // As in the error branch, no view changes here; there is only the dialog
                // dismissal, a toast and a log line.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(OfferListActivity.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
