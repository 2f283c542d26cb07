/*
 * Lists a restaurant's categories sorted by name and lets the user open one for editing or delete
 * it. The list comes from one request keyed by the restaurant id in preferences. The sorted list
 * field backs both the adapter and the tap dialog, so a tapped position indexes the same element
 * that is shown. Adding and editing both open AddCategoriesActivity, editing with the category id
 * as an extra. Deleting calls the API and then updates the shared list in place.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CategoriesApi;
import app.zaltanix.com.hotelmanagement.adapter.CategoryAdapter;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends AppCompatActivity {

    private RecyclerView category_list;
    /**
     * Categories as returned by the server and sorted in place. Positions in the adapter and in
     * showAlertBox refer to this list.
     */
    private ArrayList<RestaurantCategories> list;
    private FloatingActionButton add_category;
    private CategoryAdapter adapter;
    /**
     * Made visible only when the server answers 404.
     */
    View emptyView;
    /**
     * Used only by deleteCategory; getCategoryList shows its own local dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_category_list);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The up arrow enabled here is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Category List");
            category_list = findViewById(R.id.category_list);
            add_category = findViewById(R.id.add_category);
            emptyView = findViewById(R.id.empty);
            getCategoryList();
            // A tap opens the update/delete dialog for that row's position; a long press does
            // nothing.
            category_list.addOnItemTouchListener(new RecyclerTouchListener(CategoryListActivity.this,
                    category_list, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    showAlertBox(position);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            add_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the category form with no extras, unlike the update path, which passes
                    // a Category id.
                    Intent intent = new Intent(CategoryListActivity.this, AddCategoriesActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCategoryList() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The restaurant id comes from preferences. The call runs asynchronously and its answer
        // arrives in the callback.
        int restaurantId = PreferenceHandler.getInstance(this).getRestaurantId();
        Util.getClient().create(CategoriesApi.class).getCategoryByRestId(Util.getToken(this),
                restaurantId).enqueue(new Callback<ArrayList<RestaurantCategories>>() {
            @Override
            public void onResponse(Call<ArrayList<RestaurantCategories>>
                                           call, Response<ArrayList<RestaurantCategories>> response) {
                int statuscode = response.code();
                // The dialog closes before any status check, so every reply path leaves it
                // dismissed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // 200, 201 and 204 count as success. A null or empty body, such as a 204 with no
                // content, opens the add screen and finishes this one.
                if (statuscode == 200 || statuscode == 201 || statuscode == 204) {
                    try {
                        list = response.body();
                        if (list != null && list.size() != 0) {
                            // Sorting uses String.compareTo, which is case-sensitive, so uppercase
                            // names come first: "Zebra" sorts before "apple". A null name throws,
                            // is caught below, and leaves the list with no adapter.
                            Collections.sort(list, new Comparator<RestaurantCategories>() {
                                @Override
                                public int compare(RestaurantCategories o1, RestaurantCategories o2) {
                                    return o1.getCategoriesName().compareTo(o2.getCategoriesName());
                                }
                            });
                            adapter = new CategoryAdapter(CategoryListActivity.this, list);
                            category_list.setAdapter(adapter);
                        } else {
                            Intent intent = new Intent(CategoryListActivity.
                                    this, AddCategoriesActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statuscode == 404) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A 404 is treated as having no categories: the empty view shows and the add
                    // button is hidden.
                    emptyView.setVisibility(View.VISIBLE);
                    add_category.setVisibility(View.GONE);
                } else {
                    Toast.makeText(CategoryListActivity.this, " failed due to " +
                            "status code:" + statuscode, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<RestaurantCategories>>
                                              call, Throwable t) {
                // A failure closes the dialog and only logs; no adapter is set.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Offers update or delete for the row at position. The list entry is read only when a button
     * is pressed.
     */
    private void showAlertBox(final int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want to update Category");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(CategoryListActivity.this,
                            AddCategoriesActivity.class);
                    Bundle bundle = new Bundle();
                    // The form receives the tapped category's id under the key "Category".
                    bundle.putInt("Category", list.get(position).getCategoriesId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After a successful delete, the row is removed from the list and adapter.
                    deleteCategory(list.get(position));
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success this category is removed from the field list.
     */
    private void deleteCategory(final RestaurantCategories category) {
        // Stored in the field so both callbacks dismiss this same dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String token = Util.getToken(this);
        Util.getClient().create(CategoriesApi.class).deleteCategory(token,
                category.getCategoriesId()).enqueue(new Callback<RestaurantCategories>() {
            @Override
            public void onResponse(Call<RestaurantCategories>
                                           call, Response<RestaurantCategories> response) {
                int statuscode = response.code();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Same success codes as the list load. The row is removed even when the body is
                // null; only the toast depends on having a body.
                if (statuscode == 200 || statuscode == 201 || statuscode == 204) {
                    try {
                        if (response.body() != null) {
                            Toast.makeText(CategoryListActivity.this, "Deleted successfully ", Toast.LENGTH_SHORT).show();
                        }
                        // ArrayList.remove drops the first element equal to the argument. The
                        // argument is the object taken from this list, so that entry qualifies.
                        CategoryListActivity.this.list.remove(category);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CategoryListActivity.this, " failed due to status code:" + statuscode, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<RestaurantCategories> call, Throwable t) {
                // A failure closes the dialog and only logs; the list and adapter are unchanged.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
