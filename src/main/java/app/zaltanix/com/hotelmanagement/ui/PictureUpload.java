/*
 * Reads the whole picture into memory on the calling thread, builds a two-part multipart request
 * (the bytes under "file" and the file name as plain text) and enqueues it with Retrofit. It
 * reports back through Listener, and exactly one Listener method runs per call: failed at once
 * when reading throws, otherwise uploaded or failed from the enqueued callback.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.UploadApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a picture picked on the device to the upload route, whose answer is the stored picture's
 * address. Used by the screens that add offers, paid amenities and hotel or restaurant images.
 */
final class PictureUpload {

    interface Listener {
        /**
         * Receives the response body unchanged; it is never null or empty here.
         */
        void uploaded(String address);

        void failed(String message);
    }

    /**
     * No instances; only the static upload is used.
     */
    private PictureUpload() {
    }

    /**
     * Reads the picture's bytes and posts them as baseName plus an extension taken from the
     * picture's type.
     */
    static void upload(Context context, Uri uri, String baseName, final Listener listener) {
        // The resolver gives null when the type is unknown; defaulting to "image/jpeg" also yields
        // the "jpeg" extension below.
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = "image/jpeg";
        }
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // openInputStream may return null; the loop then never runs and an empty byte array is
            // sent.
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            listener.failed("The picture could not be read");
            return;
        }
        // The extension is the MIME subtype: "image/png" gives "png" and "image/jpeg" gives
        // "jpeg"; a non-image type falls back to "jpg" while the part keeps its original type.
        String extension = mime.startsWith("image/") ? mime.substring("image/".length()) : "jpg";
        String fileName = baseName + "." + extension;
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse(mime), bytes));
        // The same file name goes in the file part's header and in this separate text part.
        RequestBody namePart = RequestBody.create(MediaType.parse("text/plain"), fileName);
        Util.getClient().create(UploadApi.class).uploadFile(filePart, namePart).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 200 or 201 with a non-empty body count as success, since the body is the
                // stored picture's address; any other code is passed to failed.
                if ((response.code() == 200 || response.code() == 201) && response.body() != null
                        && !response.body().isEmpty()) {
                    listener.uploaded(response.body());
                } else {
                    Log.e("TAG", "Upload failed: " + response.code());
                    listener.failed("Image upload failed due to status code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TAG", t.toString());
                listener.failed("Please check your Internet Connection try after sometime");
            }
        });
    }
}
