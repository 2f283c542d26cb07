/*
 * A single static call fetches the categories for the restaurant id kept in PreferenceHandler,
 * showing a loader while it waits. It then fills the given spinner with their names in response
 * order and passes the same list to the caller's listener. Because both use that order, spinner
 * position i is category i. The private constructor leaves load as the only entry point.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CategoriesApi;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the stored restaurant's menu categories into a spinner, for the screens that file an item
 * under a category (AddFoodActivity, AddSubCategoryActivity).
 */
final class CategorySpinnerLoader {

    /**
     * Called on success only, after the spinner has its adapter, with the non-empty list whose
     * order matches the spinner's positions; it is not called on errors, an empty list or a
     * network failure.
     */
    interface Listener {
        void loaded(ArrayList<RestaurantCategories> categories);
    }

    /**
     * Not instantiable; load is static.
     */
    private CategorySpinnerLoader() {
    }

    /**
     * Fills the spinner with the category names and hands the categories on. None at all: a
     * Toast, and the screen closes.
     */
    static void load(final Activity activity, final Spinner spinner, final Listener listener) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
        Util.getClient().create(CategoriesApi.class).getCategoryByRestId(Util.getToken(activity),
                PreferenceHandler.getInstance(activity).getRestaurantId())
                .enqueue(new Callback<ArrayList<RestaurantCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantCategories>> call,
                                           Response<ArrayList<RestaurantCategories>> response) {
                        // Checked before dismissing because the dialog may already be gone, for
                        // example after the activity has closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        int statusCode = response.code();
                        // 204 and 404 are handled like success: they normally carry no list, which
                        // sends them to the "add a category first" branch below.
                        if (statusCode == 200 || statusCode == 201 || statusCode == 204 || statusCode == 404) {
                            if (response.body() == null || response.body().isEmpty()) {
                                Toast.makeText(activity, "Please add a category first", Toast.LENGTH_SHORT).show();
                                // The calling screen closes, since no item can be filed without a
                                // category; the listener is never called.
                                activity.finish();
                                return;
                            }
                            ArrayList<String> names = new ArrayList<>();
                            // Names are taken in response order, so spinner position i is
                            // response.body().get(i).
                            for (RestaurantCategories c : response.body()) {
                                names.add(c.getCategoriesName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                                    android.R.layout.simple_spinner_item, names);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                            // Runs after setAdapter, so the listener can already read or set the
                            // spinner's selection.
                            listener.loaded(response.body());
                        } else {
                            // Other codes only show a toast: the screen stays open with an empty
                            // spinner and the listener is not called.
                            Toast.makeText(activity, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantCategories>> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A network failure likewise keeps the screen open without filling the
                        // spinner or calling the listener.
                        Toast.makeText(activity, "Please check your Internet Connection try after sometime", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", t.toString());
                    }
                });
    }
}
