/*
 * Posts one file as a multipart request alongside a text part named UploadedImage, and unlike the
 * other interfaces sends no Authorization header.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    @Multipart
    @POST("Upload/user/PostHotelImage")
    Call<String> uploadFile(@Part MultipartBody.Part file, @Part("UploadedImage") RequestBody fileName);

}
