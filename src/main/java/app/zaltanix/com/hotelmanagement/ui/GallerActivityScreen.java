/*
 * Loads the hotel's images from the server each time the screen resumes and shows them in a
 * ViewPager, one address per page. onResume calls getHotelImages. Its callback sorts the returned
 * list, keeps only the addresses that should be shown, and replaces the pager's adapter with a new
 * HotelGalleryAdapter over them. After a successful load either the pager or the "no images" text
 * is visible, never both. A failed load leaves the previous state and shows a toast.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.HotelImagesAPI;
import app.zaltanix.com.hotelmanagement.adapter.HotelGalleryAdapter;
import app.zaltanix.com.hotelmanagement.model.HotelImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guest app's gallery (from the App screen): the hotel's images that are not hidden, one per
 * page in order. The edit action opens HotelImagesList; the gallery is read again on return.
 */
public class GallerActivityScreen extends AppPreviewScreen {

    ViewPager galleryPager;
    TextView noImagesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gallery_screen);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Gallery");

            galleryPager = findViewById(R.id.gallery_screen_pager);
            noImagesText = findViewById(R.id.gallery_screen_no_images);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloading here rather than in onCreate means the pager also reflects edits made on the edit
     * screen once the user comes back from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHotelImages();
    }

    /**
     * Supplies the parent class with the screen class to open for editing.
     */
    @Override
    protected Class<?> editScreen() {
        return HotelImagesList.class;
    }

    private void getHotelImages() {
        // The dialog is not cancelable, so the user waits until one of the two callbacks dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Call<ArrayList<HotelImage>> call = Util.getClient().create(HotelImagesAPI.class)
                .getHotelImages(Util.getToken(this), PreferenceHandler.getInstance(this).getHotelID());
        call.enqueue(new Callback<ArrayList<HotelImage>>() {
            @Override
            public void onResponse(Call<ArrayList<HotelImage>> call, Response<ArrayList<HotelImage>> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only 200 counts as success here; any other code keeps the old pages and shows
                // the code in a toast.
                if (response.code() != 200) {
                    Toast.makeText(GallerActivityScreen.this, "Failed due to status code:" + response.code(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays empty when the body is null, which leads to the "no images" text below.
                ArrayList<String> imageUrls = new ArrayList<>();
                if (response.body() != null) {
                    ArrayList<HotelImage> images = response.body();
                    // Sorts the response list in place with HotelImage.compareHotelImageByOrder,
                    // so page order follows the stored order numbers.
                    Collections.sort(images, HotelImage.compareHotelImageByOrder);
                    // Hidden images (Image set) stay out, as on the App screen's slider.
                    for (HotelImage image : images) {
                        // Rows with a null or empty Images address are skipped as well, so no page
                        // is made without a picture address.
                        if (image.getImage() == null && image.getImages() != null && !image.getImages().isEmpty()) {
                            imageUrls.add(image.getImages());
                        }
                    }
                }
                // A new adapter is set even for an empty list, so pages from an earlier load never
                // linger.
                galleryPager.setAdapter(new HotelGalleryAdapter(GallerActivityScreen.this, imageUrls));
                galleryPager.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
                noImagesText.setVisibility(imageUrls.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<HotelImage>> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(GallerActivityScreen.this, "Please check your Internet Connection try after sometime",
                        Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
