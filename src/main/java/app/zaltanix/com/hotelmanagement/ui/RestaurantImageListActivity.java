/*
 * An Android screen that shows the current restaurant's images with an editable order number for
 * each and saves changed orders back through a web API. Each resume fetches all images, keeps
 * those whose restaurant id equals the stored one, sorts them by order number and adds one row per
 * image. Typing in a row's order field updates that image object, adds it to selectedImages and
 * shows the upload button. The upload button sends one update request per selected image. The
 * counters uploadTotal and uploadedCount track that batch, and the screen closes once every
 * request in it has succeeded.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.UploadRestoImagesApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantImage;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantImageListActivity extends AppCompatActivity {
    ImageView noImagesView;
    LinearLayout imagesParent;
    FloatingActionButton addImagesButton;
    /**
     * This holds the images whose order field was edited, in the order they were first edited.
     * Adding the same image object again leaves a single entry.
     */
    LinkedHashSet<RestaurantImage> selectedImages = new LinkedHashSet<>();
    Button uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_image_list);
        setTitle("Restaurant Imges");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesParent = findViewById(R.id.added_hotel_images_parent);
        noImagesView = findViewById(R.id.no_images_added);
        addImagesButton = findViewById(R.id.add_hotel_images);
        uploadButton = findViewById(R.id.upload_images_btn);



        // The add-image screen is opened from here. When the user comes back, onResume reloads and
        // redraws the list.
        addImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestaurantImageListActivity.this, RestaurantImagesActivity.class);
                startActivity(intent);
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedImages != null && selectedImages.size() != 0) {
                    List<RestaurantImage> modifiedList=new ArrayList<>(selectedImages);
                    if (modifiedList.size() != 0) {
                        // Both counters are reset before any request is sent, so each response
                        // compares against this batch only. With three selected images, the screen
                        // closes after the third successful response.
                        uploadTotal = modifiedList.size();
                        uploadedCount = 0;
                        try {
                            for (RestaurantImage restaurantImage : modifiedList) {
                                uploadImages(restaurantImage);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including right after onCreate, so the list is loaded on
        // first start and again after returning from the add screen.
        getRestaurantImages();
    }

    /**
     * Builds one row from gallery_layout, hiding the caption and hide switch so only the image and
     * order field remain. A null image adds no row.
     */
    public void addView(final RestaurantImage hotelImages) {
        LayoutInflater inflater = (LayoutInflater)
                getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        try {
            View addView = inflater.inflate(R.layout.gallery_layout, null);
            final ImageView hotelImage = addView.findViewById(R.id.hotel_images);
            final EditText title = addView.findViewById(R.id.hotel_image_caption);
            final EditText imageOrder = addView.findViewById(R.id.hotel_image_order);
            final Switch hide_image_switch = addView.findViewById(R.id.hide_image);
            title.setVisibility(View.GONE);
            hide_image_switch.setVisibility(View.GONE);
            if (hotelImages != null) {
                // The picture and order text are filled only when the image has a non-empty URL.
                // Otherwise the order field stays empty.
                if (hotelImages.getImages() != null && !hotelImages.getImages().isEmpty()) {
                    Picasso.with(RestaurantImageListActivity.this).load(hotelImages.getImages()).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(hotelImage);
                    // The text is set before the watcher is attached, so this initial fill does
                    // not mark the image as edited.
                    imageOrder.setText(hotelImages.getOrderNo() + "");
                }
                imageOrder.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // An empty field stores order 0, and any other text is parsed as an int.
                        // Each keystroke rewrites the order on the same object that will be
                        // uploaded.
                        if (imageOrder.getText().toString() != null && !imageOrder.getText().toString().isEmpty()) {
                            hotelImages.setOrderNo(Integer.parseInt(imageOrder.getText().toString()));
                        }
                        else hotelImages.setOrderNo(0);
                        // Re-adding on every keystroke keeps one entry, because the set already
                        // holds this object.
                        selectedImages.add(hotelImages);
                        uploadButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                imagesParent.addView(addView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRestaurantImages() {
        // The dialog is shown before the request and dismissed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(RestaurantImageListActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {

                retrofit2.Call<ArrayList<RestaurantImage>> call = Util.getClient().create(UploadRestoImagesApi.class).getImages(Util.getToken(RestaurantImageListActivity.this));
                call.enqueue(new Callback<ArrayList<RestaurantImage>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ArrayList<RestaurantImage>> call, Response<ArrayList<RestaurantImage>> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        List<RestaurantImage> propertyImages = new ArrayList<RestaurantImage>();
                        // Only 200 and 201 count as success. Any other code just dismisses the
                        // dialog and leaves the screen unchanged.
                        if (response.code() == 200 || response.code() == 201) {
                            if (response.body() != null && response.body().size() != 0) {
                                for (int i = 0; i < response.body().size(); i++) {
                                    // The API returns images for every restaurant, so only those
                                    // matching the stored restaurant id are kept.
                                    if (response.body().get(i).getRestaurantId() == PreferenceHandler.getInstance(RestaurantImageListActivity.this).getRestaurantId())
                                        propertyImages.add(response.body().get(i));
                                }
                                // If the body has images but none match this restaurant, the
                                // existing rows and visibility are left as they were.
                                if (propertyImages.size() != 0) {
                                    // The old rows and pending edits are cleared because this runs
                                    // on every resume. Without this, each reload would append
                                    // duplicate rows.
                                    imagesParent.removeAllViews();
                                    selectedImages.clear();
                                    noImagesView.setVisibility(View.GONE);
                                    imagesParent.setVisibility(View.VISIBLE);

                                    Collections.sort(propertyImages, new Comparator<RestaurantImage>() {
                                        @Override
                                        public int compare(RestaurantImage restaurantImage, RestaurantImage restaurantImage1) {
                                            // Sorts ascending by order number. Comparing orders 3
                                            // and 1 gives 2, so the image with order 1 comes
                                            // first.
                                            return restaurantImage.getOrderNo() - restaurantImage1.getOrderNo();
                                        }
                                    });

                                    for (int i = 0; i < propertyImages.size(); i++) {
                                        addView(propertyImages.get(i));
                                    }
                                }
                            } else {
                                // A null or empty body shows the no-images placeholder instead of
                                // the list.
                                noImagesView.setVisibility(View.VISIBLE);
                                imagesParent.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ArrayList<RestaurantImage>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RestaurantImageListActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
    /**
     * These counters are shared by all callbacks of one upload batch and are reset by the upload
     * button.
     */
    int uploadTotal=0;
    int uploadedCount=0;
    /**
     * Sends one update for a single image, identified by getRestaurantImagesId, with the edited
     * object as the request body. Each call shows and dismisses its own progress dialog.
     */
    public void uploadImages(final RestaurantImage hotelImages) {
        final ProgressDialog progressDialog = new ProgressDialog(RestaurantImageListActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                retrofit2.Call<RestaurantImage> call = Util.getClient().create(UploadRestoImagesApi.class).updateImages(Util.getToken(RestaurantImageListActivity.this), hotelImages.getRestaurantImagesId(), hotelImages);
                call.enqueue(new Callback<RestaurantImage>() {
                    @Override
                    public void onResponse(retrofit2.Call<RestaurantImage> call, Response<RestaurantImage> response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // 200, 201 and 204 all count as success.
                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                            try {
                                uploadedCount++;
                                // The toast and finish happen only when every request in the batch
                                // has succeeded. Any failure leaves the count short, so the screen
                                // stays open.
                                if (uploadTotal==uploadedCount){
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(RestaurantImageListActivity.this, "Image Updated Successfully", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The toast shows the HTTP status code of the failed update.
                            Toast.makeText(RestaurantImageListActivity.this, "Something went wrong. Due to " + response.code(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<RestaurantImage> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RestaurantImageListActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
