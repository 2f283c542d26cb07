/*
 * Lets the user reorder, hide and add hotel images, and always rebuilds the rows from the server's
 * list. getHotelImages builds one row per image and resets the change set. Row edits change that
 * row's HotelImage in place and record it in changedImages. Save and the add button each start a
 * batch with startWork and send one request per item. Every callback reports to workDone, which
 * reloads from the server once the counters reach the batch size. The counters and progressDialog
 * are shared by the batch, and the non-cancelable dialog keeps a second batch from starting
 * meanwhile.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.UploadHotelImagesApi;
import app.zaltanix.com.hotelmanagement.model.HotelImage;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Property tab "Hotel Images" (also the App gallery's edit action): the stored hotel's images
 * in order, each with its order number and a switch that hides it from the guest app (a hidden
 * image has Image set; the App screen shows only those without it). Save sends the edited rows
 * back. The add button picks pictures from the device, sends each to the upload route and stores
 * the returned address as a new image after the present ones.
 */
public class HotelImagesList extends AppCompatActivity {

    /**
     * Request code passed with the picker and checked in onActivityResult to recognise its result.
     */
    public static final int PICK_IMAGES_REQUEST = 61;
    /**
     * The value of Image that marks a hidden image.
     */
    public static final String HIDDEN = "Hidden";

    LinearLayout imagesParent;
    TextView noImagesText;
    Button saveButton;
    FloatingActionButton addImagesButton;
    /**
     * The rows whose order or hide switch was changed, in the order they were first changed.
     */
    LinkedHashSet<HotelImage> changedImages = new LinkedHashSet<>();
    /**
     * Highest order number among the loaded rows; new uploads are numbered after it.
     */
    int highestOrderNo;
    ProgressDialog progressDialog;
    /**
     * Batch counters: total is the number of requests started. workDone counts up succeeded and
     * failed until they add up to total.
     */
    int total, succeeded, failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_hotel_images_list);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Hotel Images");

            imagesParent = findViewById(R.id.hotel_images_list_parent);
            noImagesText = findViewById(R.id.hotel_images_list_none);
            saveButton = findViewById(R.id.hotel_images_save_btn);
            addImagesButton = findViewById(R.id.hotel_images_add_fab);

            saveButton.setOnClickListener(v -> saveChanges());
            addImagesButton.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several pictures at once, which then
                // arrive as ClipData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_REQUEST);
            });
            getHotelImages();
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
        // Results for other requests, a cancelled picker or a missing data intent are ignored.
        if (requestCode != PICK_IMAGES_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        // Several picks come in ClipData, while a single pick may come only through getData, so
        // both are read.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        if (!picked.isEmpty()) {
            // The batch is opened before any upload starts, so every callback is counted against
            // this batch's total.
            startWork(picked.size());
            for (int i = 0; i < picked.size(); i++) {
                // Order numbers continue from the highest loaded one: with a highest of 4 and
                // three pictures picked, they get 5, 6 and 7.
                uploadFile(picked.get(i), highestOrderNo + i + 1);
            }
        }
    }

    /**
     * Rebuilds the rows from the server, all images sorted by order number.
     */
    private void getHotelImages() {
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loader_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Call<ArrayList<HotelImage>> call = Util.getClient().create(UploadHotelImagesApi.class)
                .getHotelImages(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<HotelImage>>() {
            @Override
            public void onResponse(Call<ArrayList<HotelImage>> call, Response<ArrayList<HotelImage>> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The list call accepts 201 as well as 200; any other code keeps the current rows
                // and shows the code.
                if (response.code() != 200 && response.code() != 201) {
                    Toast.makeText(HotelImagesList.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null body is handled as an empty list, which shows the "no images" text.
                ArrayList<HotelImage> images = response.body() != null ? response.body() : new ArrayList<>();
                Collections.sort(images, HotelImage.compareHotelImageByOrder);
                // Clearing the rows, the change set and the save button together drops edits made
                // before the reload, so they cannot be sent with the new objects.
                imagesParent.removeAllViews();
                changedImages.clear();
                saveButton.setVisibility(View.GONE);
                // Recomputed from only the images just loaded. With none it stays 0, and the first
                // upload gets 1.
                highestOrderNo = 0;
                for (HotelImage image : images) {
                    highestOrderNo = Math.max(highestOrderNo, image.getOrderNo());
                    addRow(image);
                }
                noImagesText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                imagesParent.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<HotelImage>> call, Throwable t) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(HotelImagesList.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * One row: the picture, its order field and its hide switch. An edit marks the row changed and
     * shows the save button.
     */
    private void addRow(final HotelImage image) {
        View row = LayoutInflater.from(this).inflate(R.layout.row_hotel_images_list, imagesParent, false);
        ImageView picture = row.findViewById(R.id.row_hotel_image);
        final EditText orderEdit = row.findViewById(R.id.row_hotel_image_order);
        Switch hideSwitch = row.findViewById(R.id.row_hotel_image_hide);
        if (image.getImages() != null && !image.getImages().isEmpty()) {
            // Picasso shows no_media while loading or when the address fails; a row without an
            // address keeps the layout's own picture.
            Picasso.with(this).load(image.getImages()).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(picture);
        }
        orderEdit.setText(String.valueOf(image.getOrderNo()));
        // The switch starts on exactly when Image is non-null, which is the hidden marker.
        hideSwitch.setChecked(image.getImage() != null);
        // The watcher is added after setText, so filling in the loaded number does not mark the
        // row changed.
        orderEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text sets the order to 0 instead of throwing, and the
                    // row is still marked changed.
                    image.setOrderNo(Integer.parseInt(s.toString().trim()));
                } catch (NumberFormatException e) {
                    image.setOrderNo(0);
                }
                markChanged(image);
            }
        });
        // Also attached after setChecked, so only user toggles count. On sets Image to HIDDEN; off
        // clears it to null.
        hideSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            image.setImage(isChecked ? HIDDEN : null);
            markChanged(image);
        });
        imagesParent.addView(row);
    }

    private void markChanged(HotelImage image) {
        // The set keeps each row object once, so typing several characters in one field still
        // sends one update for that row.
        changedImages.add(image);
        saveButton.setVisibility(View.VISIBLE);
    }

    private void saveChanges() {
        // With nothing changed, Save sends nothing and opens no dialog.
        if (changedImages.isEmpty()) {
            return;
        }
        // Copied into a list because the reload after the batch clears changedImages.
        List<HotelImage> images = new ArrayList<>(changedImages);
        startWork(images.size());
        UploadHotelImagesApi api = Util.getClient().create(UploadHotelImagesApi.class);
        for (HotelImage image : images) {
            // One update per changed row, addressed by its hotelImageId and carrying the whole
            // edited object.
            api.updateImages(Util.getToken(this), image.getHotelImageId(), image).enqueue(new Callback<HotelImage>() {
                @Override
                public void onResponse(Call<HotelImage> call, Response<HotelImage> response) {
                    int statusCode = response.code();
                    // 200, 201 and 204 count as success; any other code counts as one failure.
                    workDone(statusCode == 200 || statusCode == 201 || statusCode == 204, "Images updated successfully");
                }

                @Override
                public void onFailure(Call<HotelImage> call, Throwable t) {
                    Log.e("TAG", t.toString());
                    // The success text is passed on every call, but workDone shows it only when no
                    // request in the batch failed.
                    workDone(false, "Images updated successfully");
                }
            });
        }
    }

    /**
     * Sends a picked picture's bytes to the upload route, then stores the returned address as a new
     * image of the hotel with the given order number.
     */
    private void uploadFile(Uri uri, final int orderNo) {
        // The name joins the hotel id, the current time in milliseconds and the order number.
        // Within one batch the order numbers differ, so the names differ even if the time repeats.
        String baseName = "hotel_" + PreferenceHandler.getInstance(this).getHotelID() + "_"
                + System.currentTimeMillis() + "_" + orderNo;
        // The picture is sent first; only a returned address leads to the second request that
        // stores the image.
        PictureUpload.upload(this, uri, baseName, new PictureUpload.Listener() {
            @Override
            public void uploaded(String address) {
                addImage(address, orderNo);
            }

            @Override
            public void failed(String message) {
                // An upload failure counts as one failed item, so the batch still reaches its
                // total and the dialog closes.
                workDone(false, "Images uploaded successfully");
            }
        });
    }

    private void addImage(String address, int orderNo) {
        // Only the hotel id, the address and the order number are set here; hotelImageId and Image
        // are left untouched.
        HotelImage image = new HotelImage();
        image.setHotelId(PreferenceHandler.getInstance(this).getHotelID());
        image.setImages(address);
        image.setOrderNo(orderNo);
        Util.getClient().create(UploadHotelImagesApi.class).uploadImages(Util.getToken(this), image)
                .enqueue(new Callback<HotelImage>() {
                    @Override
                    public void onResponse(Call<HotelImage> call, Response<HotelImage> response) {
                        int statusCode = response.code();
                        // Only 200 or 201 count as success for new images; unlike updates, 204
                        // counts as a failure.
                        workDone(statusCode == 200 || statusCode == 201, "Images uploaded successfully");
                    }

                    @Override
                    public void onFailure(Call<HotelImage> call, Throwable t) {
                        Log.e("TAG", t.toString());
                        workDone(false, "Images uploaded successfully");
                    }
                });
    }

    /**
     * Opens one dialog for a batch of requests (updates or new images).
     */
    private void startWork(int count) {
        // Resetting the counters here is what lets workDone detect the end of this batch.
        total = count;
        succeeded = 0;
        failed = 0;
        // A fresh dialog for each batch; workDone dismisses it after the last result.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Counts one finished request. After the last one the dialog closes, the outcome is shown and
     * the rows are read again from the server.
     */
    private void workDone(boolean success, String successMessage) {
        if (success) {
            succeeded++;
        } else {
            failed++;
        }
        // Returns until every request has reported; with a total of 3, the first two calls only
        // count.
        if (succeeded + failed < total) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // With a total of 3 and one failure, the toast reads "1 of 3 images failed, please try
        // again".
        Toast.makeText(this, failed == 0 ? successMessage
                : failed + " of " + total + " images failed, please try again", Toast.LENGTH_SHORT).show();
        // The reload discards local edits and rebuilds the rows, so the screen shows what the
        // server now holds, including the partial results of a failed batch.
        getHotelImages();
    }
}
