/*
 * Collects an offer title and an optional picture, then saves the offer under the hotel id held in
 * PreferenceHandler. Submit runs validate, which creates one progress dialog that the whole save
 * shares. If a picture was picked, uploadImage hands it to PictureUpload, and that callback
 * continues into addOffer; otherwise addOffer runs directly. Every error path goes through failed,
 * which dismisses the shared dialog and shows a toast, while success dismisses it and finishes the
 * screen.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.OfferAPI;
import app.zaltanix.com.hotelmanagement.model.Offers;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an offer to the stored hotel's guest app (from the App screen's "add offers" text and the
 * offer list): a title and an optional picture. A picture picked from the device is first sent to
 * the upload route, and the address it returns is stored as the offer's image. The screen closes
 * once the offer is saved.
 */
public class AddOfferScreen extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to recognise the picker's answer among other
     * results delivered to this activity.
     */
    public static final int PICK_IMAGE_REQUEST = 51;

    TextInputEditText titleEdit;
    ImageView offerImage;
    Button pickImageButton, submitButton;
    /**
     * Set only by a successful pick. While it is null the offer is saved without an image, and a
     * later pick replaces an earlier one.
     */
    Uri pickedImage;
    /**
     * Shared by validate, addOffer and failed so that whichever callback ends the save can dismiss
     * it; each submit replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_offer_screen);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Offer");

            titleEdit = findViewById(R.id.offer_title);
            offerImage = findViewById(R.id.offer_image);
            pickImageButton = findViewById(R.id.offer_pick_image_btn);
            submitButton = findViewById(R.id.add_offer_submit);

            pickImageButton.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE_REQUEST);
            });
            submitButton.setOnClickListener(v -> validate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves any earlier choice in pickedImage as
        // it was.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pickedImage = data.getData();
            try {
                // Shows the picked picture as a preview; the Uri is already stored, so it is still
                // uploaded even if the preview throws.
                offerImage.setImageURI(pickedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow only closes this screen, which returns to whichever screen
        // opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is required; a picked picture is uploaded before the offer is saved.
     */
    private void validate() {
        // A null Editable counts as an empty title, and trimming means a title of only spaces
        // fails the same check.
        String title = titleEdit.getText() != null ? titleEdit.getText().toString().trim() : "";
        if (title.isEmpty()) {
            titleEdit.setError("Please Enter Offer Title");
            titleEdit.requestFocus();
            return;
        }
        Offers offer = new Offers();
        offer.setTitle(title);
        offer.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        // The dialog is not cancelable, so it stays up until addOffer's success path or failed
        // dismisses it.
        progressDialog.show();
        // The upload runs first so that the returned address can be set on the offer before the
        // offer is sent.
        if (pickedImage != null) {
            uploadImage(offer);
        } else {
            addOffer(offer);
        }
    }

    /**
     * Sends the picked picture's bytes to the upload route; its answer is the stored picture's
     * address.
     */
    private void uploadImage(final Offers offer) {
        // For example, hotel id 7 at millisecond 1234 gives offer_7_1234, so repeated uploads by
        // one hotel get different names.
        String baseName = "offer_" + PreferenceHandler.getInstance(this).getHotelID() + "_" + System.currentTimeMillis();
        PictureUpload.upload(this, pickedImage, baseName, new PictureUpload.Listener() {
            @Override
            public void uploaded(String address) {
                // The offer is saved only after a successful upload; a failed upload never reaches
                // addOffer.
                offer.setOfferImage(address);
                addOffer(offer);
            }

            @Override
            public void failed(String message) {
                AddOfferScreen.this.failed(message);
            }
        });
    }

    private void addOffer(Offers offer) {
        // The token from Util.getToken goes with the request. Retrofit's enqueue runs the call off
        // the main thread and delivers the callbacks back on it, so views can be touched there.
        Util.getClient().create(OfferAPI.class).addOffer(Util.getToken(this), offer).enqueue(new Callback<Offers>() {
            @Override
            public void onResponse(Call<Offers> call, Response<Offers> response) {
                int statusCode = response.code();
                // Both 200 and 201 count as saved. Any other status keeps the screen open and
                // shows the code.
                if (statusCode == 200 || statusCode == 201) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AddOfferScreen.this, "Offer added Successful", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so after an error the typed title and the
                    // picked picture remain for a retry.
                    finish();
                } else {
                    failed("Failed due to status code:" + statusCode);
                }
            }

            @Override
            public void onFailure(Call<Offers> call, Throwable t) {
                Log.e("TAG", t.toString());
                // Every transport error ends with this message, not only a lost connection; the
                // actual cause goes only to the log.
                failed("Please check your Internet Connection try after sometime");
            }
        });
    }

    /**
     * This is the single error exit for both the upload and the save. It checks for null and for
     * isShowing because the dialog may never have been created or may already be gone.
     */
    private void failed(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
