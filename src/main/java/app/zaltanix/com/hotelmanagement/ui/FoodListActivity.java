/*
 * Shows the stored restaurant's foods by first fetching its categories, then sending one food
 * request per category and merging the answers into one shared list. The category answer resets
 * the shared state (food list, id-to-name map, pending counter, generation number) before fanning
 * out. Each food answer decrements the counter, and the last one sorts and renders the list
 * through the nested adapter. A row tap leads to the update/delete dialog, and a successful delete
 * reruns the whole load, as does every onResume.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CategoriesApi;
import app.zaltanix.com.hotelmanagement.WebApi.FoodApi;
import app.zaltanix.com.hotelmanagement.model.Foods;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored restaurant's food menu: the foods of all its categories, sorted by name. Tapping a row
 * offers Update (AddFoodActivity with the int extra "Food") or Delete; the floating button adds a
 * food. Without any category there is nothing to add a food to, so the button is hidden. The list
 * is reloaded each time the screen comes back.
 */
public class FoodListActivity extends AppCompatActivity {

    RecyclerView foodList;
    TextView emptyView;
    FloatingActionButton addFoodButton;
    ArrayList<Foods> foods = new ArrayList<>();
    /**
     * Category names by id, for the rows.
     */
    HashMap<Integer, String> categoryNames = new HashMap<>();
    /**
     * Food requests still outstanding in the current load; the list is shown when it reaches 0.
     */
    int pendingCategories;
    /**
     * Numbers each load; answers from an earlier load are dropped.
     */
    int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_food_list);
            // requireNonNull throws if the theme gives no action bar; the catch below then takes
            // it and the rest of the setup, views and listener included, is skipped.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Food Menu");

            foodList = findViewById(R.id.food_list_recycler);
            emptyView = findViewById(R.id.food_list_empty);
            addFoodButton = findViewById(R.id.food_list_add_fab);
            foodList.setLayoutManager(new LinearLayoutManager(this));

            // The add screen opens without extras, which is how it differs from the Update path in
            // showAlertBox that passes the "Food" id.
            addFoodButton.setOnClickListener(v -> startActivity(new Intent(FoodListActivity.this, AddFoodActivity.class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from AddFoodActivity after an
        // add or update picks up the change.
        getCategoryList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; the superclass still receives every item afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the restaurant's categories, then the foods of each; one dialog covers them all.
     */
    private void getCategoryList() {
        // Each load makes its own dialog and hands it to every getFoods call, so whichever answer
        // finishes the load can dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(CategoriesApi.class).getCategoryByRestId(Util.getToken(this),
                PreferenceHandler.getInstance(this).getRestaurantId())
                .enqueue(new Callback<ArrayList<RestaurantCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantCategories>> call,
                                           Response<ArrayList<RestaurantCategories>> response) {
                        int statusCode = response.code();
                        // A 404 is taken like success: Retrofit gives a null body for a non-2xx
                        // status, so it lands in the no-category branch below.
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204 || statusCode == 404) {
                            // Bumping the generation before the fan-out makes food answers still
                            // in flight from an earlier load fail the check in getFoods.
                            loadGeneration++;
                            // A new list object rather than clear(), so the adapter now attached
                            // keeps its old rows until showFoods replaces it.
                            foods = new ArrayList<>();
                            categoryNames.clear();
                            ArrayList<RestaurantCategories> categories = response.body();
                            if (categories == null || categories.isEmpty()) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // With no category there is nothing to file a food under, so the
                                // add button is hidden and the empty list shows the category
                                // message.
                                addFoodButton.setVisibility(View.GONE);
                                showFoods("Please add a category first");
                                return;
                            }
                            addFoodButton.setVisibility(View.VISIBLE);
                            // The counter is set to the full count before any request goes out, so
                            // it can't reach 0 early; with 3 categories it starts at 3 and
                            // whichever answer arrives third brings it to 0.
                            pendingCategories = categories.size();
                            for (RestaurantCategories category : categories) {
                                // This map supplies the category label of each row in
                                // onBindViewHolder.
                                categoryNames.put(category.getCategoriesId(), category.getCategoriesName());
                                getFoods(category.getCategoriesId(), progressDialog);
                            }
                        } else {
                            // On any other status the dialog closes and nothing is redrawn or
                            // reset, so the previous list stays on screen.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(FoodListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantCategories>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(FoodListActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Adds the foods of one category to the list; the last answer closes the dialog and shows the
     * list.
     */
    private void getFoods(final int categoryId, final ProgressDialog progressDialog) {
        // Captures the generation of the load that sent this request; both callbacks compare it
        // with the current value to tell a stale answer from a live one.
        final int generation = loadGeneration;
        Util.getClient().create(CategoriesApi.class).getFoodByCate(Util.getToken(this), categoryId)
                .enqueue(new Callback<ArrayList<Foods>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Foods>> call, Response<ArrayList<Foods>> response) {
                        // A stale answer neither adds foods nor touches the counter; it only
                        // dismisses the dialog it was given, which belongs to the earlier load.
                        if (generation != loadGeneration) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        int statusCode = response.code();
                        // A 204 or a null body adds nothing but still counts the category as done.
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                            if (response.body() != null) {
                                for (Foods food : response.body()) {
                                    // The route filters by category; the id is kept for the row label.
                                    if (food.getCategoriesId() == 0) {
                                        food.setCategoriesId(categoryId);
                                    }
                                    foods.add(food);
                                }
                            }
                        } else if (statusCode != 404) {
                            // A 404 means this category has no foods and counts as done silently;
                            // any other status shows a toast, yet the category still counts, so
                            // the load ends with whatever foods did arrive.
                            Toast.makeText(FoodListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every status, so the counter always gets to 0 and the dialog
                        // closes even when some categories failed.
                        categoryDone(progressDialog);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Foods>> call, Throwable t) {
                        Log.e("TAG", t.toString());
                        if (generation != loadGeneration) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                        // A network failure also counts the category as done, so one lost request
                        // shortens the list instead of leaving the dialog up.
                        categoryDone(progressDialog);
                    }
                });
    }

    /**
     * Runs once per live food answer; only the call that takes the counter to 0 dismisses the
     * dialog and renders, so the list is drawn once per load with all categories merged.
     */
    private void categoryDone(ProgressDialog progressDialog) {
        pendingCategories--;
        if (pendingCategories == 0) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Unlike the no-category message in getCategoryList, this one covers categories that
            // exist but returned no foods.
            showFoods("No food added yet");
        }
    }

    private void showFoods(String emptyMessage) {
        // String.valueOf keeps a null name from throwing, and the case-insensitive compare puts
        // "apple" before "Banana".
        Collections.sort(foods, (f1, f2) -> String.valueOf(f1.getFoodName()).compareToIgnoreCase(String.valueOf(f2.getFoodName())));
        // A new adapter is built each time around the list object current at this moment, rather
        // than notifying the old one.
        foodList.setAdapter(new FoodListAdapter(foods));
        if (foods.isEmpty()) {
            emptyView.setText(emptyMessage);
            emptyView.setVisibility(View.VISIBLE);
            foodList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            foodList.setVisibility(View.VISIBLE);
        }
    }

    private void showAlertBox(final Foods food) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want to update Food");
            builder.setPositiveButton("Update", (dialog, which) -> {
                Intent intent = new Intent(FoodListActivity.this, AddFoodActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("Food", food.getFoodId());
                intent.putExtras(bundle);
                startActivity(intent);
            });
            // Delete runs straight from the negative button, with no second confirmation.
            builder.setNegativeButton("Delete", (dialog, which) -> deleteFood(food));
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the food and reloads the list on success.
     */
    private void deleteFood(Foods food) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(FoodApi.class).deleteFoods(Util.getToken(this), food.getFoodId())
                .enqueue(new Callback<Foods>() {
                    @Override
                    public void onResponse(Call<Foods> call, Response<Foods> response) {
                        // The dialog is closed before the status is checked, so it goes away
                        // whichever branch follows.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                            Toast.makeText(FoodListActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                            // The list is rebuilt from all category requests rather than edited in
                            // place, so success reruns the full load with its own dialog.
                            getCategoryList();
                        } else {
                            Toast.makeText(FoodListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Foods> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(FoodListActivity.this, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * One row a food: name, category, selling and display price. A tap opens Update/Delete.
     */
    class FoodListAdapter extends RecyclerView.Adapter<FoodListAdapter.ViewHolder> {

        /**
         * Keeps the list it was built with; a later load swaps in a new adapter instead of
         * changing this one.
         */
        private final ArrayList<Foods> list;

        FoodListAdapter(ArrayList<Foods> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_food_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Foods food = list.get(position);
            holder.name.setText(food.getFoodName());
            // Looked up by the food's category id, which getFoods fills from the request when the
            // server sent 0; an id missing from the map gives an empty label.
            String category = categoryNames.get(food.getCategoriesId());
            holder.category.setText(category != null ? category : "");
            holder.price.setText("₹ " + food.getSellingPrice() + "  (display ₹ " + food.getDisplayPrice() + ")");
            // The listener is set on every bind, so a recycled row always opens the dialog for the
            // food it now shows.
            holder.itemView.setOnClickListener(v -> showAlertBox(food));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name, category, price;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.food_row_name);
                category = itemView.findViewById(R.id.food_row_category);
                price = itemView.findViewById(R.id.food_row_price);
            }
        }
    }
}
