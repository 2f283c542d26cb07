/*
 * Runs one form for both adding and updating a food item, choosing the mode by whether the "Food"
 * extra is non-zero. onCreate starts getCategories, whose callback stores the loaded categories
 * and, in update mode, then calls getFood so the food's category can be matched to a spinner
 * position. The save button runs validateFields, which checks category, name and both prices in
 * order. It then fills either the loaded Foods object or a new one and hands it to saveFood, which
 * posts or puts it and finishes on a 200, 201 or 204 reply.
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
import app.zaltanix.com.hotelmanagement.WebApi.FoodApi;
import app.zaltanix.com.hotelmanagement.model.Foods;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a food item to one of the stored restaurant's categories (picked in a spinner), or edits the
 * food whose id comes in the int extra "Food" (RestaurantScreen's food rows, FoodListActivity's
 * Update). Name, selling price and display price are required; without any category the screen
 * says so and closes.
 */
public class AddFoodActivity extends AppCompatActivity {

    /**
     * The spinner's positions line up with the categories list, which validateFields and getFood
     * both rely on.
     */
    Spinner categorySpinner;
    TextInputEditText foodName, sellingPrice, displayPrice;
    Button saveButton;
    /**
     * Starts empty, so saving before the categories arrive stops at the category check.
     */
    ArrayList<RestaurantCategories> categories = new ArrayList<>();
    /**
     * The food being edited as loaded from the server; null while adding.
     */
    Foods food;
    /**
     * 0 means add mode; any other value is the food id used for loading and for the update call.
     */
    int foodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup exceptions are only printed, leaving the screen open in whatever state it reached.
        try {
            setContentView(R.layout.activity_add_food);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            categorySpinner = findViewById(R.id.add_food_category_spinner);
            foodName = findViewById(R.id.add_food_name_text);
            sellingPrice = findViewById(R.id.add_food_selling_price_text);
            displayPrice = findViewById(R.id.add_food_display_price_text);
            saveButton = findViewById(R.id.add_food_save_btn);

            Bundle bundle = getIntent().getExtras();
            // A missing extra or bundle gives 0, so the screen falls back to adding.
            foodId = bundle != null ? bundle.getInt("Food", 0) : 0;
            setTitle(foodId != 0 ? "Update Food" : "Add Food");
            saveButton.setText(foodId != 0 ? "Update" : "Save");

            saveButton.setOnClickListener(v -> validateFields());

            // Categories first; when editing, the food is loaded after them so that its category
            // can be selected.
            getCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen without saving.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void validateFields() {
        String name = Objects.requireNonNull(foodName.getText()).toString().trim();
        String selling = Objects.requireNonNull(sellingPrice.getText()).toString().trim();
        String display = Objects.requireNonNull(displayPrice.getText()).toString().trim();
        // The spinner reports -1 when nothing is selected, which the range check below rejects.
        int position = categorySpinner.getSelectedItemPosition();
        if (categories.isEmpty() || position < 0 || position >= categories.size()) {
            Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in screen order and stop at the first problem, focusing that field.
        if (name.isEmpty()) {
            foodName.setError("Food name should not be empty");
            foodName.requestFocus();
            return;
        }
        if (selling.isEmpty()) {
            sellingPrice.setError("Selling price should not be empty");
            sellingPrice.requestFocus();
            return;
        }
        if (display.isEmpty()) {
            displayPrice.setError("Display price should not be empty");
            displayPrice.requestFocus();
            return;
        }
        int sellingValue, displayValue;
        try {
            // Prices must be whole numbers: "120" gives 120, while "12.5", "1,200" or a value
            // beyond int range fail here.
            sellingValue = Integer.parseInt(selling);
        } catch (NumberFormatException e) {
            sellingPrice.setError("Enter a valid price");
            sellingPrice.requestFocus();
            return;
        }
        try {
            displayValue = Integer.parseInt(display);
        } catch (NumberFormatException e) {
            displayPrice.setError("Enter a valid price");
            displayPrice.requestFocus();
            return;
        }
        // In update mode the food must have been loaded first, otherwise there is no object to
        // change.
        if (foodId != 0 && food == null) {
            // The food has not been loaded, so there is nothing to update yet.
            Toast.makeText(this, "Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reusing the loaded object sends back its id and any field this form does not edit
        // unchanged.
        Foods item = foodId != 0 ? food : new Foods();
        item.setFoodName(name);
        item.setSellingPrice(sellingValue);
        item.setDisplayPrice(displayValue);
        // The category id is read from the list at the spinner position, not from the spinner's
        // displayed text.
        item.setCategoriesId(categories.get(position).getCategoriesId());
        saveFood(item);
    }

    /**
     * Loads the restaurant's categories into the spinner; when editing, the food follows.
     */
    private void getCategories() {
        // The callback receives the loaded list; loading the food only after it arrives ensures
        // the category match in getFood has entries to search.
        CategorySpinnerLoader.load(this, categorySpinner, loaded -> {
            categories = loaded;
            if (foodId != 0) {
                getFood();
            }
        });
    }

    /**
     * Loads the edited food, fills the form and selects its category.
     */
    private void getFood() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The food is fetched directly by its id, unlike categories, which come as a list.
        Util.getClient().create(FoodApi.class).getFoods(Util.getToken(this), foodId)
                .enqueue(new Callback<Foods>() {
                    @Override
                    public void onResponse(Call<Foods> call, Response<Foods> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // A success code with a null body is handled like a failure and shows the
                        // status code.
                        if ((statusCode == 200 || statusCode == 201 || statusCode == 204) && response.body() != null) {
                            food = response.body();
                            foodName.setText(food.getFoodName());
                            sellingPrice.setText(String.valueOf(food.getSellingPrice()));
                            displayPrice.setText(String.valueOf(food.getDisplayPrice()));
                            // Selects the spinner row whose category id equals the food's; if none
                            // matches, the spinner keeps its current row and saving would move the
                            // food to that category.
                            for (int i = 0; i < categories.size(); i++) {
                                if (categories.get(i).getCategoriesId() == food.getCategoriesId()) {
                                    categorySpinner.setSelection(i);
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(AddFoodActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Foods> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AddFoodActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Posts a new food or puts the edited one under its id; closes the screen on success.
     */
    private void saveFood(Foods item) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The mode is taken from foodId, so an update always goes to the id the screen was opened
        // with.
        final boolean update = foodId != 0;
        FoodApi api = Util.getClient().create(FoodApi.class);
        // Update puts the item under foodId; add posts it as new.
        Call<Foods> call = update
                ? api.updateFoods(Util.getToken(this), foodId, item)
                : api.addFoods(Util.getToken(this), item);
        call.enqueue(new Callback<Foods>() {
            @Override
            public void onResponse(Call<Foods> call, Response<Foods> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                int statusCode = response.code();
                // Only 200, 201 and 204 count as success; other codes keep the screen and typed
                // values for a retry.
                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    Toast.makeText(AddFoodActivity.this, update ? "Food updated successfully"
                            : "Food added successfully", Toast.LENGTH_SHORT).show();
                    // Closing the screen returns to the caller, which must reload to show the
                    // saved food.
                    finish();
                } else {
                    Toast.makeText(AddFoodActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Foods> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddFoodActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                Log.e("TAG", t.toString());
            }
        });
    }
}
