/*
 * Handles restaurant subcategories: get, update and delete put a numeric id in the path, while
 * create posts the body to the bare route.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.RestaurantSubCategories;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SubCategoriesApi {

    /**
     * Despite the plural name, the return type is a single RestaurantSubCategories object for one
     * id.
     */
    @GET("RestaurantSubCategories/{id}")
    Call<RestaurantSubCategories> getSubCategories(@Header("Authorization") String Authorization,
                                                   @Path("id") int id);

    @PUT("RestaurantSubCategories/{id}")
    Call<RestaurantSubCategories> updateSubCategories(@Header("Authorization") String Authorization,
                                                      @Path("id") int id,
                                                      @Body RestaurantSubCategories subCategory);

    @POST("RestaurantSubCategories")
    Call<RestaurantSubCategories> addSubCategories
            (@Header("Authorization") String Authorization,
             @Body RestaurantSubCategories subCategory);

    /**
     * The Java parameter name differs from the other methods here, but Retrofit uses only the
     * annotation's id key.
     */
    @DELETE("RestaurantSubCategories/{id}")
    Call<RestaurantSubCategories>
    deleteSubCategory(@Header("Authorization") String Authorization,
                      @Path("id") int RestaurantSubCategoryId);





}
