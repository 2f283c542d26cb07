/*
 * All state lives in pickedImages, whose order matches the rows in picksParent. onActivityResult
 * appends rows, and showState switches the empty text, the list and the Upload button from it.
 * validateAndUpload parses every order field, resets the counters and starts one upload per image.
 * Each image then goes through PictureUpload and addImage to uploadDone, or straight to uploadDone
 * on any failure. uploadDone is the only place the counters advance, and the batch ends when
 * uploadedCount plus failedCount reaches uploadTotal.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.UploadRestoImagesApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantImage;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds pictures to the stored restaurant (from RestaurantImageListActivity's add button): the user
 * picks images from the device, each with an order number, and Upload sends each file to the
 * server's upload route, then records the returned address as a RestaurantImage of the restaurant.
 * When all are stored the screen closes (the list reloads on return); images that failed stay for
 * another try.
 */
public class RestaurantImagesActivity extends AppCompatActivity {

    /**
     * Matches the picker's result in onActivityResult; results for other request codes are
     * ignored.
     */
    public static final int PICK_IMAGES_REQUEST = 31;

    LinearLayout picksParent;
    TextView noneText;
    Button pickButton, uploadButton;
    /**
     * One entry per row in picksParent, in the same order; rows are added and removed together
     * with their entries.
     */
    ArrayList<PickedImage> pickedImages = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Counters for the batch in flight: reset on each Upload press and compared in uploadDone.
     */
    int uploadTotal, uploadedCount, failedCount;

    /**
     * One picked image: its address on the device, its row and the row's order field.
     */
    static class PickedImage {
        Uri uri;
        View row;
        EditText order;
        /**
         * Parsed from the order field just before uploading; addImage sends it with the address.
         */
        int orderNo;
        /**
         * Set by uploadDone; true entries are removed from the list after a partly failed batch.
         */
        boolean uploaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_restaurant_images);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Add Restaurant Images");

            picksParent = findViewById(R.id.restaurant_images_parent);
            noneText = findViewById(R.id.restaurant_images_none);
            pickButton = findViewById(R.id.restaurant_images_pick_btn);
            uploadButton = findViewById(R.id.restaurant_images_upload_btn);

            // With EXTRA_ALLOW_MULTIPLE, pickers that support it return several items as ClipData,
            // and others return a single Uri.
            pickButton.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_REQUEST);
            });
            uploadButton.setOnClickListener(v -> validateAndUpload());
            // Nothing is picked yet, so only the empty text shows.
            showState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request leaves the list unchanged.
        if (requestCode != PICK_IMAGES_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // A multi-select answer comes as ClipData and a single pick in getData; either way the
            // new rows are appended to the earlier ones.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    addPick(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPick(data.getData());
            }
            showState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a row with the picture and an order field, numbered after the rows already there.
     */
    private void addPick(Uri uri) {
        PickedImage picked = new PickedImage();
        picked.uri = uri;
        // The parent supplies layout params, but attachToRoot is false; the row is added only
        // after it is set up.
        picked.row = LayoutInflater.from(this).inflate(R.layout.row_restaurant_image_pick, picksParent, false);
        ImageView preview = picked.row.findViewById(R.id.restaurant_image_pick_preview);
        picked.order = picked.row.findViewById(R.id.restaurant_image_pick_order);
        // A preview that fails to load only loses its thumbnail; the row is still added.
        try {
            preview.setImageURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default order continues the count: with two rows already present, the new one gets
        // 3. The user may edit it, and duplicates are not checked.
        picked.order.setText(String.valueOf(pickedImages.size() + 1));
        pickedImages.add(picked);
        picksParent.addView(picked.row);
    }

    private void showState() {
        boolean any = !pickedImages.isEmpty();
        noneText.setVisibility(any ? View.GONE : View.VISIBLE);
        picksParent.setVisibility(any ? View.VISIBLE : View.GONE);
        uploadButton.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private void validateAndUpload() {
        if (pickedImages.isEmpty()) {
            Toast.makeText(this, "Please select images", Toast.LENGTH_SHORT).show();
            return;
        }
        // A restaurant id of 0 stops the upload here, because every image record needs the stored
        // restaurant's id.
        if (PreferenceHandler.getInstance(this).getRestaurantId() == 0) {
            Toast.makeText(this, "Please add the restaurant's basic info first", Toast.LENGTH_SHORT).show();
            return;
        }
        for (PickedImage picked : pickedImages) {
            try {
                // Every field must parse as an integer. The first bad one gets the error and
                // focus, and nothing is sent. Negative or repeated numbers pass.
                picked.orderNo = Integer.parseInt(picked.order.getText().toString().trim());
            } catch (NumberFormatException e) {
                picked.order.setError("Enter the order number");
                picked.order.requestFocus();
                return;
            }
        }
        // Counts every entry, including ones left over from an earlier partly failed batch.
        uploadTotal = pickedImages.size();
        uploadedCount = 0;
        failedCount = 0;
        // Stays disabled until uploadDone ends the batch, so a second press cannot start a batch
        // that shares these counters.
        uploadButton.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A copy: a file that cannot be read finishes at once and may change the list.
        for (PickedImage picked : new ArrayList<>(pickedImages)) {
            uploadFile(picked);
        }
    }

    /**
     * Sends the picture's bytes to the upload route; the answer is the stored picture's address.
     */
    private void uploadFile(final PickedImage picked) {
        // The name is built from the restaurant id, the current milliseconds and the list
        // position, e.g. restaurant_12_<millis>_0; the position keeps names apart when images
        // share the same milliseconds.
        String baseName = "restaurant_" + PreferenceHandler.getInstance(this).getRestaurantId() + "_"
                + System.currentTimeMillis() + "_" + pickedImages.indexOf(picked);
        PictureUpload.upload(this, picked.uri, baseName, new PictureUpload.Listener() {
            @Override
            public void uploaded(String address) {
                addImage(picked, address);
            }

            @Override
            public void failed(String message) {
                // The failure message is ignored; the image is only counted as failed.
                uploadDone(picked, false);
            }
        });
    }

    /**
     * Records the uploaded picture as an image of the stored restaurant.
     */
    private void addImage(final PickedImage picked, String address) {
        RestaurantImage restaurantImage = new RestaurantImage();
        // The restaurant id is read again from preferences when each record is sent.
        restaurantImage.setRestaurantId(PreferenceHandler.getInstance(this).getRestaurantId());
        restaurantImage.setImages(address);
        restaurantImage.setOrderNo(picked.orderNo);
        Util.getClient().create(UploadRestoImagesApi.class).uploadImages(Util.getToken(this), restaurantImage)
                .enqueue(new Callback<RestaurantImage>() {
                    @Override
                    public void onResponse(Call<RestaurantImage> call, Response<RestaurantImage> response) {
                        int statusCode = response.code();
                        // Only 200, 201 and 204 count as stored; the response body is not read.
                        uploadDone(picked, statusCode == 200 || statusCode == 201 || statusCode == 204);
                    }

                    @Override
                    public void onFailure(Call<RestaurantImage> call, Throwable t) {
                        Log.e("TAG", t.toString());
                        uploadDone(picked, false);
                    }
                });
    }

    /**
     * Counts one finished image. After the last: all stored closes the screen; otherwise the
     * stored ones are taken off the list and the rest stay for another try.
     */
    private void uploadDone(PickedImage picked, boolean success) {
        // Marks the entry so the cleanup below can remove it when it was stored.
        picked.uploaded = success;
        if (success) {
            uploadedCount++;
        } else {
            failedCount++;
        }
        // Callbacks arrive in any order; nothing more happens until every image has reported.
        if (uploadedCount + failedCount < uploadTotal) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        uploadButton.setEnabled(true);
        // With every image stored, the screen closes and the list reloads on return.
        if (failedCount == 0) {
            Toast.makeText(this, "Images uploaded successfully", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Walks backwards so removing index i does not shift entries not yet visited; failed
        // entries keep their rows and order fields for another try.
        for (int i = pickedImages.size() - 1; i >= 0; i--) {
            if (pickedImages.get(i).uploaded) {
                picksParent.removeView(pickedImages.get(i).row);
                pickedImages.remove(i);
            }
        }
        showState();
        // For example, with 2 failures out of 5 it reads "2 of 5 images could not be uploaded".
        Toast.makeText(this, failedCount + " of " + uploadTotal + " images could not be uploaded, please try again",
                Toast.LENGTH_SHORT).show();
    }
}
