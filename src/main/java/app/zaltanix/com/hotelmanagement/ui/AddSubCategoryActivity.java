/*
 * Fills a form for a restaurant sub-category and saves it through SubCategoriesApi. It is in add
 * mode when the "SubCategory" extra is 0 or absent, and in edit mode otherwise. Loading follows a
 * fixed order: CategorySpinnerLoader fills the spinner and the categories list, and only then does
 * getSubCategory fetch the edited item and select the spinner row with its category id.
 * validateFields checks the chosen row and the name, and refuses an edit until the item has
 * loaded. saveSubCategory then posts or puts the item and closes the screen on success.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.SubCategoriesApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;
import app.zaltanix.com.hotelmanagement.model.RestaurantSubCategories;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a sub-category under one of the stored restaurant's categories (picked in a spinner), or
 * edits the sub-category whose id comes in the int extra "SubCategory" (SubCategoryListActivity's
 * Update). Without any category there is nothing to file it under, so the screen says so and
 * closes.
 */
public class AddSubCategoryActivity extends AppCompatActivity {

    Spinner categorySpinner;
    TextInputEditText subCategoryName, description;
    Button saveButton;
    /**
     * validateFields reads the spinner position as an index into this list, so the two match only
     * after the loader's callback has replaced the empty list.
     */
    ArrayList<RestaurantCategories> categories = new ArrayList<>();
    /**
     * The sub-category being edited as loaded from the server; null while adding.
     */
    RestaurantSubCategories subCategory;
    /**
     * 0 means add; any other value is the id to load and update.
     */
    int subCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_add_sub_category);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            categorySpinner = findViewById(R.id.add_sub_category_spinner);
            subCategoryName = findViewById(R.id.add_sub_category_name_text);
            description = findViewById(R.id.add_sub_category_description_text);
            saveButton = findViewById(R.id.add_sub_category_save_btn);

            Bundle bundle = getIntent().getExtras();
            // getInt falls back to 0 when the key is missing, which selects add mode.
            subCategoryId = bundle != null ? bundle.getInt("SubCategory", 0) : 0;
            setTitle(subCategoryId != 0 ? "Update SubCategory" : "Add SubCategory");
            // The title and the button label both follow the same test as saveSubCategory, so what
            // the screen shows matches the request it sends.
            saveButton.setText(subCategoryId != 0 ? "Update" : "Save");

            saveButton.setOnClickListener(v -> validateFields());

            // Categories first; when editing, the sub-category is loaded after them so that its
            // category can be selected.
            getCategories();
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

    private void validateFields() {
        // requireNonNull makes a null Editable throw here instead of counting as an empty name.
        String name = Objects.requireNonNull(subCategoryName.getText()).toString().trim();
        String desc = Objects.requireNonNull(description.getText()).toString().trim();
        int position = categorySpinner.getSelectedItemPosition();
        // The category is checked before the name. With no categories loaded, or no row selected
        // (getSelectedItemPosition returns -1), there is no category id to store.
        if (categories.isEmpty() || position < 0 || position >= categories.size()) {
            Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name must be non-empty after trimming; the description may be empty.
        if (name.isEmpty()) {
            subCategoryName.setError("SubCategory name should not be empty");
            subCategoryName.requestFocus();
            return;
        }
        if (subCategoryId != 0 && subCategory == null) {
            // The sub-category has not been loaded, so there is nothing to update yet.
            Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        // In edit mode the loaded object is reused, so its id and any fields not on the form are
        // sent back as they came.
        RestaurantSubCategories item = subCategoryId != 0 ? subCategory : new RestaurantSubCategories();
        item.setSubCategoriesName(name);
        item.setDescription(desc);
        // For example, picking position 2 stores categories.get(2)'s id, so changing the spinner
        // moves the sub-category to another category.
        item.setCategoriesId(categories.get(position).getCategoriesId());
        saveSubCategory(item);
    }

    /**
     * Loads the restaurant's categories into the spinner; when editing, the sub-category follows.
     */
    private void getCategories() {
        CategorySpinnerLoader.load(this, categorySpinner, loaded -> {
            // The list must be stored before getSubCategory runs, because that method's selection
            // loop walks categories to find the row to select.
            categories = loaded;
            if (subCategoryId != 0) {
                // Loading only after the categories keeps the selection step from running against
                // an empty list.
                getSubCategory();
            }
        });
    }

    /**
     * Loads the edited sub-category, fills the form and selects its category.
     */
    private void getSubCategory() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Fetches the single sub-category by id, sending the stored token.
        Util.getClient().create(SubCategoriesApi.class).getSubCategories(Util.getToken(this), subCategoryId)
                .enqueue(new Callback<RestaurantSubCategories>() {
                    @Override
                    public void onResponse(Call<RestaurantSubCategories> call, Response<RestaurantSubCategories> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // A body is required because the form is filled from it. For example, a
                        // 204 with no body falls to the error toast with code 204.
                        if ((statusCode == 200 || statusCode == 201 || statusCode == 204) && response.body() != null) {
                            subCategory = response.body();
                            subCategoryName.setText(subCategory.getSubCategoriesName());
                            description.setText(subCategory.getDescription());
                            // This is a linear search by category id. If nothing matches, the
                            // spinner keeps its current row, and saving would file the item under
                            // that row's category.
                            for (int i = 0; i < categories.size(); i++) {
                                if (categories.get(i).getCategoriesId() == subCategory.getCategoriesId()) {
                                    categorySpinner.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(AddSubCategoryActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RestaurantSubCategories> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddSubCategoryActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Posts a new sub-category or puts the edited one under its id; closes the screen on success.
     */
    private void saveSubCategory(RestaurantSubCategories item) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Read once so that both the request chosen below and the toast in the callback follow the
        // same mode.
        final boolean update = subCategoryId != 0;
        SubCategoriesApi api = Util.getClient().create(SubCategoriesApi.class);
        // An update goes to the id from the extra and an add goes without an id; both send the
        // filled item as the body.
        Call<RestaurantSubCategories> call = update
                ? api.updateSubCategories(Util.getToken(this), subCategoryId, item)
                : api.addSubCategories(Util.getToken(this), item);
        call.enqueue(new Callback<RestaurantSubCategories>() {
            @Override
            public void onResponse(Call<RestaurantSubCategories> call, Response<RestaurantSubCategories> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // 200, 201 and 204 all count as saved; the body is not read.
                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    Toast.makeText(AddSubCategoryActivity.this, update ? "SubCategory updated successfully"
                            : "SubCategory added successfully", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so after a failure the entered values
                    // stay for another try.
                    finish();
                } else {
                    Toast.makeText(AddSubCategoryActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RestaurantSubCategories> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddSubCategoryActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
