/*
 * Retrofit calls for a restaurant's menu: listing its categories and a category's foods, and
 * adding, renaming or deleting a category. Every call takes the Authorization header value. Ids go
 * into the URL path, and new or changed categories are sent as a JSON body.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.Foods;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * A restaurant's menu categories and the foods of a category.
 */
public interface CategoriesApi {

    @GET("RestaurantCategories/GetCategoriesByRestaurantId/{RestaurantId}")
    Call<ArrayList<RestaurantCategories>> getCategoryByRestId(@Header("Authorization") String Authorization,
                                                              @Path("RestaurantId") int restaurantId);

    @GET("Foods/GetFoodsByCategoryId/{CategoriesId}")
    Call<ArrayList<Foods>> getFoodByCate(@Header("Authorization") String Authorization,
                                         @Path("CategoriesId") int categoryId);

    /**
     * The category id becomes the path segment, so 4 gives DELETE RestaurantCategories/4.
     */
    @DELETE("RestaurantCategories/{id}")
    Call<RestaurantCategories> deleteCategory(@Header("Authorization") String Authorization,
                                              @Path("id") int categoriesId);

    /**
     * A POST to the collection creates the category from the body.
     */
    @POST("RestaurantCategories")
    Call<RestaurantCategories> addCategory(@Header("Authorization") String Authorization,
                                           @Body RestaurantCategories category);

    /**
     * The id in the path picks the record to replace; the body holds its new fields.
     */
    @PUT("RestaurantCategories/{id}")
    Call<RestaurantCategories> updateCategory(@Header("Authorization") String Authorization,
                                              @Path("id") int categoriesId,
                                              @Body RestaurantCategories category);
}
