/*
 * Lists a restaurant's sub-categories and lets the user edit or delete one. onCreate binds the
 * views and calls getCategoryList. That method fetches the restaurant's categories, flattens each
 * category's sub-categories into the shared list field, sorts them by name and hands them to a
 * SubCategoryAdapter. A tap on a row passes the row position to showAlertBox, which uses it as an
 * index into that same list, so the adapter's order and list must stay in step. Update starts
 * AddSubCategoryActivity with the sub-category id; Delete calls deleteCategory, which removes the
 * entry from list and notifies the adapter in place.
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
import app.zaltanix.com.hotelmanagement.WebApi.SubCategoriesApi;
import app.zaltanix.com.hotelmanagement.adapter.SubCategoryAdapter;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;
import app.zaltanix.com.hotelmanagement.model.RestaurantSubCategories;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryListActivity extends AppCompatActivity {
    private RecyclerView subcategory_list;
    private FloatingActionButton add_subcategory;
    private SubCategoryAdapter adapter;
    /**
     * Flattened, name-sorted sub-categories from the last load that reached the 2xx branch; null
     * before that. Row positions from the touch listener index straight into it.
     */
    private ArrayList<RestaurantSubCategories> list;
    /**
     * Kept as a field so deleteCategory's callback can dismiss the dialog it showed; each delete
     * replaces it with a new instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Made visible only when the category request returns 404, and at the same time the add button
     * is hidden.
     */
    View emptyView;

    /**
     * Sends a delete for this sub-category's id. The toast needs both a 2xx code and a non-null
     * body, so a 204 with no body shows nothing. A confirmed delete removes the row from list and
     * refreshes the adapter.
     */
    private void deleteCategory(RestaurantSubCategories restaurantSubCategories) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String authtoken = Util.getToken(this);
        // The delete is sent by id, but the local removal below goes through List.remove(Object),
        // so it matches the instance showAlertBox passed in by that class's equals.
        Util.getClient().create(SubCategoriesApi.class).deleteSubCategory(authtoken,restaurantSubCategories.getSubCategoriesId()).enqueue(new Callback<RestaurantSubCategories>() {
            @Override
            public void onResponse(Call<RestaurantSubCategories> call, Response<RestaurantSubCategories> response) {
                int statusCode = response.code();
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }

                if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    // Removal happens on any of the three success codes, before the body is
                    // checked and whatever the body holds. Because of the short-circuit,
                    // notifyDataSetChanged runs only when an element was actually removed.
                    if (list != null && list.remove(restaurantSubCategories) && adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        RestaurantSubCategories deletedSubCategory = response.body();
                        if(deletedSubCategory!=null){
                            Toast.makeText(SubCategoryListActivity.this, "Deleted successfully ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(SubCategoryListActivity.this, " failed due to status code:"+statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RestaurantSubCategories> call, Throwable t) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // A network or conversion failure only dismisses the dialog and logs it; list is
                // unchanged and no toast appears.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Loads every category for the restaurant id stored in PreferenceHandler and rebuilds list
     * from their sub-categories. The dialog is a local captured by the callback, so it is separate
     * from the delete dialog field.
     */
    private void getCategoryList() {
        ProgressDialog progressDialogCat = new ProgressDialog(this);
        progressDialogCat.setTitle("please wait..");
        progressDialogCat.setCancelable(false);
        progressDialogCat.show();
        String authtoken = Util.getToken(this);
        Util.getClient().create(CategoriesApi.class).getCategoryByRestId(authtoken, PreferenceHandler.getInstance(this).getRestaurantId())
                .enqueue(new Callback<ArrayList<RestaurantCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantCategories>> call, Response<ArrayList<RestaurantCategories>> response) {

                        int statusCode = response.code();
                        if (progressDialogCat != null) {
                            progressDialogCat.dismiss();
                        }

                        if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                            try {
                                // list is replaced with a fresh empty list on every 2xx reply,
                                // before the body is read, so old rows are dropped even when no
                                // new adapter is set below.
                                list = new ArrayList<>();
                                ArrayList<RestaurantCategories> fetchedCategories = response.body();
                                if (fetchedCategories != null && fetchedCategories.size() != 0) {
                                    for (int i = 0; i < fetchedCategories.size(); i++) {
                                        // Categories whose sub-category list is null or empty add
                                        // nothing. For example, three categories holding 2, 0 and
                                        // 1 sub-categories give a list of 3.
                                        if(fetchedCategories.get(i).getSubCategoriesList() != null && fetchedCategories.get(i).getSubCategoriesList().size() != 0){
                                            for (RestaurantSubCategories rc : fetchedCategories.get(i).getSubCategoriesList()) {
                                                list.add(rc);
                                            }
                                        }
                                    }

                                    // If categories came back but none has sub-categories, list
                                    // stays empty and no adapter is set. The empty-body case below
                                    // handles this differently.
                                    if (list != null && list.size() != 0) {
                                        Collections.sort(list, new Comparator<RestaurantSubCategories>() {
                                            @Override
                                            public int compare(RestaurantSubCategories hotelListDto1, RestaurantSubCategories t1) {
                                                // Sorts in ascending order by String.compareTo,
                                                // which is case-sensitive, so names starting with
                                                // uppercase letters come before names starting with
                                                // lowercase letters.
                                                return hotelListDto1.getSubCategoriesName().compareTo(t1.getSubCategoriesName());
                                            }
                                        });
                                        adapter = new SubCategoryAdapter(SubCategoryListActivity.this, list);
                                        subcategory_list.setAdapter(adapter);
                                    }
                                }else {
                                    // A null or empty body sends the user straight to
                                    // AddSubCategoryActivity, and finish() takes this screen off
                                    // the back stack.
                                    Intent intent=new Intent(SubCategoryListActivity.this,AddSubCategoryActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if(statusCode == 404){
                            if (progressDialogCat != null) {
                                progressDialogCat.dismiss();
                            }
                            // A 404 is treated as no data: the empty view appears and the add
                            // button is hidden.
                            emptyView.setVisibility(View.VISIBLE);
                            add_subcategory.setVisibility(View.GONE);
                        }else{
                            Toast.makeText(SubCategoryListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantCategories>> call, Throwable t) {
                        if (progressDialogCat != null) {
                            progressDialogCat.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });
    }

    /**
     * Reads list at click time rather than capturing the item, so each button acts on whatever
     * list holds at position when it is pressed.
     */
    private void showAlertBox(final int position) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Do you want to update SubCategory");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent editIntent = new Intent(SubCategoryListActivity.this, AddSubCategoryActivity.class);
                    Bundle extras = new Bundle();
                    // The editor receives only the sub-category id, under the key SubCategory.
                    extras.putInt("SubCategory",list.get(position).getSubCategoriesId());
                    editIntent.putExtras(extras);
                    startActivity(editIntent);

                }
            });
            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   deleteCategory(list.get(position));
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup steps share one try. An exception in an early step, such as a missing action
        // bar, skips the listener wiring that follows and only prints the trace.
        try {
            setContentView(R.layout.activity_sub_category_list);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("SubCategory List");
            subcategory_list=findViewById(R.id.subcategory_list);
            add_subcategory=findViewById(R.id.add_subcategory);
            emptyView=findViewById(R.id.empty);
            // enqueue returns at once, and Retrofit on Android delivers the reply on the main
            // thread after onCreate returns. So the listeners below are attached before any rows
            // are shown.
            getCategoryList();
            subcategory_list.addOnItemTouchListener(new RecyclerTouchListener(this, subcategory_list, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    showAlertBox(position);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            add_subcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the editor with no extras, unlike the Update path in showAlertBox.
                    Intent intent=new Intent(SubCategoryListActivity.this,AddSubCategoryActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation just finishes this activity.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
