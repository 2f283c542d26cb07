/*
 * Background network task for the channel manager's day inventory. The constructor stores the
 * InventoryAndRate and the context. doInBackground runs the HTTP POST off the main thread and
 * returns either the response body or null. onPostExecute then receives that string on the main
 * thread and either opens the dashboard or shows an error toast.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom;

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
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the inventory and rate object as JSON on a background thread. If the server answers with a
 * success status and the reply parses as a JSON object, it opens the hotel dashboard.
 */
public class InventoryAsynTask extends AsyncTask<String,Void,String> {
    InventoryAndRate inventory;
    /**
     * Used only in onPostExecute, for the toasts and to start the dashboard.
     */
    Context context;
    public InventoryAsynTask(InventoryAndRate inventory, Context context) {
        this.inventory = inventory;
        this.context=context;
    }

    @Override
    protected String doInBackground(String... params) {


        try {
            HttpClient httpClient = new DefaultHttpClient();
            // The target URL is fixed by CMConstants and ignores the strings passed to execute.
            HttpEntityEnclosingRequestBase httpent = new HttpPost(CMConstants.BASE_URL + CMConstants.DAY_INVENTORY);

            // Gson serializes the object's fields by reflection, so the JSON field names follow
            // the InventoryAndRate field names.
            String requestJson = new Gson().toJson(inventory); // Pass the Object here

            httpent.setEntity(new StringEntity(requestJson));

            HttpResponse response = httpClient.execute(httpent);
            // The body is read before the status is checked, so the response entity is consumed in
            // both the success and the error path.
            String body = EntityUtils.toString(response.getEntity());
            int status = response.getStatusLine().getStatusCode();
            // Any non-2xx status discards the body. For example, a 404 reply returns null here
            // even if the server sent an error message.
            if (status < 200 || status >= 300) {
                return null;
            }
            return body;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned after an IOException or an error status, and onPostExecute then shows
        // an error message.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s!=null)
        {

            try {
                // The parsed object is not read; parsing only checks that the reply is a JSON
                // object. For example, a reply of "[]" throws JSONException, which shows the error
                // toast instead.
                JSONObject jsonObject=new JSONObject(s);

                Intent dashboardIntent = new Intent(context,DashBoardForHotelScreen.class);
                // The NEW_TASK flag allows startActivity to work when the stored context is not an
                // Activity.
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dashboardIntent);
                Toast.makeText(context,"Updated successful",Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context,"Something Went Wrong Please Try again Later",Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            Toast.makeText(context,"Something Went Wrong Please Try again Later",Toast.LENGTH_SHORT).show();
        }



    }
}
