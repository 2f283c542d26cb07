/*
 * Runs one form for both adding and updating a menu category of the stored restaurant, choosing
 * the mode by whether the "Category" extra is non-zero. In update mode onCreate starts
 * getCategory, which finds the category by id in the restaurant's list and fills the fields. The
 * save button calls validateFields, which needs a non-blank name and, in update mode, the loaded
 * category. It then passes the object to saveCategory, which posts or puts it and finishes the
 * screen on a 200, 201 or 204 reply.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CategoriesApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a menu category to the stored restaurant, or edits the category whose id comes in the int
 * extra "Category" (CategoryListActivity's Update). The name is required, the description not.
 */
public class AddCategoriesActivity extends AppCompatActivity {

    /**
     * Text fields for the name and the optional description, and the button that runs
     * validateFields.
     */
    TextInputEditText categoryName, description;
    Button saveButton;
    /**
     * The category being edited as loaded from the server; null while adding.
     */
    RestaurantCategories category;
    /**
     * 0 means add mode; any other value is the id to look up and update.
     */
    int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so a missing view leaves the screen open in
        // a partial state.
        try {
            setContentView(R.layout.activity_add_categories);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            categoryName = findViewById(R.id.add_category_name_text);
            description = findViewById(R.id.add_category_description_text);
            saveButton = findViewById(R.id.add_category_save_btn);

            Bundle bundle = getIntent().getExtras();
            // A missing extra or missing bundle both give 0, so the screen falls back to adding.
            categoryId = bundle != null ? bundle.getInt("Category", 0) : 0;
            setTitle(categoryId != 0 ? "Update Category" : "Add Category");
            saveButton.setText(categoryId != 0 ? "Update" : "Save");

            saveButton.setOnClickListener(v -> validateFields());

            // Only update mode loads from the server; add mode starts with empty fields.
            if (categoryId != 0) {
                getCategory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow simply closes the screen without saving.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void validateFields() {
        // Both values are trimmed, so a name of only spaces counts as empty and a blank
        // description is sent as an empty string.
        String name = Objects.requireNonNull(categoryName.getText()).toString().trim();
        String desc = Objects.requireNonNull(description.getText()).toString().trim();
        if (name.isEmpty()) {
            categoryName.setError("Category name should not be empty");
            categoryName.requestFocus();
            return;
        }
        // In update mode the loaded object is changed in place so its id and any other server
        // fields go back unchanged.
        if (categoryId != 0) {
            if (category == null) {
                // The category has not been loaded, so there is nothing to update yet.
                Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
                return;
            }
            category.setCategoriesName(name);
            category.setDescription(desc);
            // The restaurant id is set from the current preference on each save, in both modes.
            category.setRestaurantId(PreferenceHandler.getInstance(this).getRestaurantId());
            saveCategory(category, true);
        } else {
            RestaurantCategories newCategory = new RestaurantCategories();
            newCategory.setCategoriesName(name);
            newCategory.setDescription(desc);
            newCategory.setRestaurantId(PreferenceHandler.getInstance(this).getRestaurantId());
            saveCategory(newCategory, false);
        }
    }

    /**
     * Finds the edited category among the restaurant's categories and fills the form.
     */
    private void getCategory() {
        // The dialog cannot be cancelled, so the form is blocked until the reply or failure
        // arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // There is no single-category call used here: the whole list for the restaurant is fetched
        // and searched by id.
        Util.getClient().create(CategoriesApi.class).getCategoryByRestId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getRestaurantId())
                .enqueue(new Callback<ArrayList<RestaurantCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantCategories>> call,
                                           Response<ArrayList<RestaurantCategories>> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // A success code with a null body is treated like a failure and shows the
                        // status code.
                        if ((statusCode == 200 || statusCode == 201 || statusCode == 204) && response.body() != null) {
                            // The first category with the matching id wins; for example, with id
                            // 7, the scan stops at the entry whose getCategoriesId() is 7.
                            for (RestaurantCategories c : response.body()) {
                                if (c.getCategoriesId() == categoryId) {
                                    category = c;
                                    categoryName.setText(c.getCategoriesName());
                                    description.setText(c.getDescription());
                                    // Returning here skips the not-found toast below; category
                                    // stays null if no entry matches, so validateFields will
                                    // refuse to update.
                                    return;
                                }
                            }
                            Toast.makeText(AddCategoriesActivity.this, "Category not found", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddCategoriesActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantCategories>> call, Throwable t) {
                        // The dialog is closed on failure as well, so the form is never left
                        // blocked.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddCategoriesActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Posts a new category or puts the edited one under its id; closes the screen on success.
     */
    private void saveCategory(RestaurantCategories restaurantCategory, boolean update) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        CategoriesApi api = Util.getClient().create(CategoriesApi.class);
        // The mode flag picks the call: update puts the object under its own getCategoriesId(),
        // add posts it without an id.
        Call<RestaurantCategories> call = update
                ? api.updateCategory(Util.getToken(this), restaurantCategory.getCategoriesId(), restaurantCategory)
                : api.addCategory(Util.getToken(this), restaurantCategory);
        call.enqueue(new Callback<RestaurantCategories>() {
            @Override
            public void onResponse(Call<RestaurantCategories> call, Response<RestaurantCategories> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // Only 200, 201 and 204 count as success; any other code leaves the screen open
                // with the form as typed so the user can retry.
                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    Toast.makeText(AddCategoriesActivity.this, update ? "Category updated successfully"
                            : "Category added successfully", Toast.LENGTH_SHORT).show();
                    // Finishing returns to the caller, which has to reload its list to show the
                    // change.
                    finish();
                } else {
                    Toast.makeText(AddCategoriesActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RestaurantCategories> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddCategoriesActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
