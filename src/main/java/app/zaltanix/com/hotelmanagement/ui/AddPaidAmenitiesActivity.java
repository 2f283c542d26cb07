/*
 * Edits a paid amenity's text and picture and saves it under the hotel id in PreferenceHandler. It
 * runs in update mode when onCreate found a PaidAmenities in the extras, and in add mode
 * otherwise. validate builds the object to send, using the loaded amenity itself when updating,
 * shows the shared progress dialog, and either uploads a picked picture through PictureUpload
 * first or goes straight to saveAmenity. saveAmenity chooses the update or add call from
 * paidAmenity. Every error ends in failed, which dismisses the dialog and shows a toast while the
 * form stays open.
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
import app.zaltanix.com.hotelmanagement.WebApi.PaidAmenitiesOperations;
import app.zaltanix.com.hotelmanagement.model.PaidAmenities;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a paid amenity of the stored hotel (its text and an optional picture), or updates the one
 * given in the Serializable extra "PaidAmenity" (from AmenityAdapter's Update). A picture picked
 * from the device is first sent to the upload route, and the address it returns is stored as the
 * amenity's Image. The screen closes once the amenity is saved.
 */
public class AddPaidAmenitiesActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to pick out the image picker's result.
     */
    public static final int PICK_IMAGE_REQUEST = 41;

    TextInputEditText textEdit;
    ImageView amenityImage;
    Button pickImageButton, submitButton;
    /**
     * The amenity being updated; null when adding.
     */
    PaidAmenities paidAmenity;
    /**
     * Set only when the picker returns a Uri. While it is null, saving leaves the Image field as
     * it was.
     */
    Uri pickedImage;
    /**
     * Created by validate and dismissed either by saveAmenity's success path or by failed,
     * whichever ends the save.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_paid_amenities);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            textEdit = findViewById(R.id.paid_amenity_text);
            amenityImage = findViewById(R.id.paid_amenity_image);
            pickImageButton = findViewById(R.id.paid_amenity_pick_image_btn);
            submitButton = findViewById(R.id.add_paid_amenity_submit);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing extra leaves paidAmenity null, and everything below then treats the
                // screen as adding.
                paidAmenity = (PaidAmenities) bundle.getSerializable("PaidAmenity");
            }
            if (paidAmenity != null) {
                setTitle("Update Paid Amenity");
                textEdit.setText(paidAmenity.getText());
                // Only a non-empty address is loaded. no_media is shown while it loads and again
                // if it cannot be loaded.
                if (paidAmenity.getImage() != null && !paidAmenity.getImage().isEmpty()) {
                    Picasso.with(this).load(paidAmenity.getImage()).placeholder(R.drawable.no_media)
                            .error(R.drawable.no_media).into(amenityImage);
                }
            } else {
                setTitle("Add Paid Amenity");
            }

            // Any installed image picker can answer; the chooser lets the user pick which one.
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
        // A cancelled pick or a result with no Uri keeps any earlier choice.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pickedImage = data.getData();
            try {
                // The preview replaces the Picasso-loaded picture, but the server copy changes
                // only once the upload succeeds.
                amenityImage.setImageURI(pickedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The text is required. A newly picked picture is uploaded before the amenity is saved;
     * otherwise an update keeps the amenity's present picture.
     */
    private void validate() {
        // A null Editable is treated as empty, and trimming rejects text made only of spaces.
        String text = textEdit.getText() != null ? textEdit.getText().toString().trim() : "";
        if (text.isEmpty()) {
            textEdit.setError("Please Enter Amenity");
            textEdit.requestFocus();
            return;
        }
        // When updating, the loaded object itself is changed, so its id and any fields not on this
        // form go back unchanged.
        PaidAmenities amenity = paidAmenity != null ? paidAmenity : new PaidAmenities();
        amenity.setText(text);
        // The hotel id is always taken from preferences, even on update, overwriting whatever the
        // loaded amenity carried.
        amenity.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Uploading first lets the returned address be stored on the amenity before it is sent.
        if (pickedImage != null) {
            uploadImage(amenity);
        } else {
            saveAmenity(amenity);
        }
    }

    /**
     * Sends the picked picture's bytes to the upload route; its answer is the stored picture's
     * address.
     */
    private void uploadImage(final PaidAmenities amenity) {
        // For example, hotel id 3 at millisecond 1234 gives paid_amenity_3_1234, so repeated
        // uploads get distinct names.
        String baseName = "paid_amenity_" + PreferenceHandler.getInstance(this).getHotelID() + "_"
                + System.currentTimeMillis();
        PictureUpload.upload(this, pickedImage, baseName, new PictureUpload.Listener() {
            @Override
            public void uploaded(String address) {
                // The previous Image address is replaced only after a successful upload; on
                // failure the save never runs.
                amenity.setImage(address);
                saveAmenity(amenity);
            }

            @Override
            public void failed(String message) {
                AddPaidAmenitiesActivity.this.failed(message);
            }
        });
    }

    /**
     * Adds the amenity, or updates it under its id when one was given.
     */
    private void saveAmenity(PaidAmenities amenity) {
        String token = Util.getToken(this);
        PaidAmenitiesOperations api = Util.getClient().create(PaidAmenitiesOperations.class);
        // The mode follows the field paidAmenity, not the argument. An update is sent to the
        // loaded amenity's own id, with the edited object as the body.
        Call<PaidAmenities> call = paidAmenity != null
                ? api.updatePaidAmenities(token, paidAmenity.getPaidAmenityId(), amenity)
                : api.addPaidAmenities(token, amenity);
        call.enqueue(new Callback<PaidAmenities>() {
            @Override
            public void onResponse(Call<PaidAmenities> call, Response<PaidAmenities> response) {
                int statusCode = response.code();
                // 204 is accepted as well as 200 and 201. The body is never read, so an answer
                // with no content still counts as saved.
                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The message matches the mode chosen in saveAmenity, since both read the same
                    // paidAmenity field.
                    Toast.makeText(AddPaidAmenitiesActivity.this,
                            paidAmenity != null ? "Amenity updated Successful" : "Amenity added Successful",
                            Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so after an error the form keeps the
                    // typed text and the picked picture.
                    finish();
                } else {
                    failed("Failed due to status code:" + statusCode);
                }
            }

            @Override
            public void onFailure(Call<PaidAmenities> call, Throwable t) {
                Log.e("TAG", t.toString());
                // Every transport error shows this text; the actual cause is only logged.
                failed("Please check your Internet Connection try after sometime");
            }
        });
    }

    /**
     * This is the common error exit for the upload and the save. The null and isShowing checks
     * allow it to run when no dialog was created or after the dialog has already gone.
     */
    private void failed(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
