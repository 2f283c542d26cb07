/*
 * Sends a day-wise inventory payload to the AxisRoom service with the Apache HTTP client and
 * reports the result in the UI. doInBackground serializes the constructor's InventoryAndRate with
 * Gson, posts it, records whether the status was 2xx in requestSucceeded and returns the body.
 * onPostExecute then runs on the main thread and reads both. Start it with execute() from the main
 * thread; any arguments passed to execute are ignored.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.CMUtils.CMConstants;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.InventoryAndRate;
import app.zaltanix.com.hotelmanagement.ui.mainscreens.DashBoardForHotelScreen;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one InventoryAndRate as JSON off the main thread. If the reply has a success status and
 * parses, it then opens the dashboard and shows a toast.
 */
public class InventoryAsynTask extends AsyncTask<String, Void, String> {

    InventoryAndRate inventoryRate;
    Context context;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask makes visible there;
     * it stays false when the request throws.
     */
    private boolean requestSucceeded;

    public InventoryAsynTask(InventoryAndRate inventoryRate, Context context) {
        this.inventoryRate = inventoryRate;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            HttpClient httpClient = new DefaultHttpClient();
            // This AxisRoom URL bypasses the Retrofit base URL in StayFlexi's CMConstants, so changing that
            // constant does not affect this call.
            HttpPost post = new HttpPost(CMConstants.BASE_URL + CMConstants.DAY_INVENTORY);

            Gson gson = new Gson();
            String json = gson.toJson(inventoryRate);
            StringEntity se = new StringEntity(json);
            post.setEntity(se);

            HttpResponse response = httpClient.execute(post);
            int status = response.getStatusLine().getStatusCode();
            // Any 2xx counts as success: 200 or 204 sets true, 302 or 500 sets false.
            requestSucceeded = status >= 200 && status < 300;

            // The body is returned whatever the status, so onPostExecute still parses it when
            // requestSucceeded is false.
            return EntityUtils.toString(response.getEntity());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the null makes onPostExecute show nothing at all.
        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (s != null) {
            try {
                // Checks the HTTP status and that the response is valid JSON
                JSONObject jsonObject = new JSONObject(s);

                // The JSON parse runs first, so a non-JSON body goes to the catch and a JSON error
                // body comes here; both give the same message.
                if (!requestSucceeded) {
                    Toast.makeText(context, "Something Went Wrong Please Try again Later", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(context, DashBoardForHotelScreen.class);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                Toast.makeText(context, "Updated successful", Toast.LENGTH_SHORT).show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something Went Wrong Please Try again Later", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
