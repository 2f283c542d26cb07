/*
 * Sends blocking HTTP requests to the hotel REST API and hands back the raw response body as a
 * string. Every method builds its URL by appending a resource path to the base read from the
 * hotel.api.url system property, falling back to Util.DEFAULT_BASE_URL, so that base must end with
 * a slash for the path to join correctly. POST methods send a JSON body and GET methods send none.
 * Each call creates its own client, and any exception is logged or printed and turned into a null
 * return. No status code is checked, so an error reply comes back just like a success body.
 */
package app.zaltanix.com.hotelmanagement.Util;

import android.net.Uri;
import android.util.Log;

import app.zaltanix.com.hotelmanagement.model.ManageRatesInventoriesDTO1;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WebService {
    private static JSONObject responceJson;
    /**
     * Posts the given JSON object to Cities; the client is built from httpParameters, so the 50 s
     * connect and 10 s read timeouts apply. A null argument fails in toString and yields null.
     */
    public static String addCity(JSONObject jsonObject) {

        String address1=System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL) + "Cities";

        try {
            HttpContext localContext = new BasicHttpContext();
            HttpParams httpParameters = new BasicHttpParams();
            HttpPost httpPost = new HttpPost(address1);
            HttpConnectionParams.setConnectionTimeout(httpParameters,50000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            StringEntity stringEntity = new StringEntity(jsonObject.toString());
            // The content type is set on the entity so the server parses the body as JSON.
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(stringEntity);

            HttpResponse response = httpClient.execute(httpPost, localContext);
            String responseString = EntityUtils.toString(response.getEntity());
            return responseString;
        } catch (Exception e) {
            Log.w("error logging in", e);

        }

        return  null;
    }
    /**
     * Posts the rate to ManageRateInventories as JSON that Gson builds from the object's fields,
     * and returns null on any failure.
     */
    public static String addInventory(ManageRatesInventoriesDTO1 rate) {

        String address1=System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL) + "ManageRateInventories";

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpParams httpParameters = new BasicHttpParams();
            HttpPost httpPost = new HttpPost(address1);
            HttpConnectionParams.setConnectionTimeout(httpParameters,50000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);

            StringEntity stringEntity = new StringEntity(new Gson().toJson(rate));
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(stringEntity);

            HttpResponse response = httpClient.execute(httpPost, localContext);
            String responseString = EntityUtils.toString(response.getEntity());
            return responseString;
        } catch (Exception e) {
            Log.w("error logging in", e);

        }

        return  null;
    }
    /**
     * Fetches the bookings for one hotel; the id is appended as a decimal path segment, so hotelID
     * 7 requests RoomBooking/GetAllBookingCustomAPI/7 on the base URL. Failures print a stack
     * trace instead of logging, then return null.
     */
    public static String getAllBookings(int hotelID) {
        try {

             String url = System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL) + "RoomBooking/GetAllBookingCustomAPI/" + hotelID;


            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpParams httpParameters = new BasicHttpParams();
            HttpGet httpGet = new HttpGet(url);
            HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpResponse response = httpClient.execute(httpGet, localContext);
            String responseString = EntityUtils.toString(response.getEntity());

            return responseString;

        } catch (Exception e) {
            e.printStackTrace();

        }


        return null;

    }
    /**
     * Reads the city list with a GET on the same Cities path that addCity posts to.
     */
    public static String getCities() {

        String address1=System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL) + "Cities";

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpParams httpParameters = new BasicHttpParams();
            HttpGet httpGet = new HttpGet(address1);
            HttpConnectionParams.setConnectionTimeout(httpParameters,50000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);

            HttpResponse response = httpClient.execute(httpGet, localContext);
            String responseString = EntityUtils.toString(response.getEntity());
            return responseString;
        } catch (Exception e) {
            Log.w("error logging in", e);

        }

        return  null;
    }
    /**
     * Looks up a city by name; Uri.encode turns a value such as New York into New%20York and a
     * slash into %2F. The client is built after the timeouts are set, so a slow server fails after
     * at most 50 s to connect or 10 s between reads, returning null.
     */
    public static String getCity(String city) {

        // the city name is encoded so it stays a single path segment
        String address1=System.getProperty("hotel.api.url", Util.DEFAULT_BASE_URL) + "Cities/SearchCityByName/"+Uri.encode(city);

        try {
            HttpContext localContext = new BasicHttpContext();
            HttpParams httpParameters = new BasicHttpParams();
            HttpGet httpGet = new HttpGet(address1);
            HttpConnectionParams.setConnectionTimeout(httpParameters,50000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpResponse response = httpClient.execute(httpGet, localContext);
            String responseString = EntityUtils.toString(response.getEntity());
            return responseString;
        } catch (Exception e) {
            Log.w("error logging in", e);

        }

        // Reached only when building the request, sending it or reading the body threw.
        return  null;
    }
}
