/*
 * Retrofit interface for two JSON POST calls relative to whatever base URL builds it: one sends an
 * OTAPriceDetails query and decodes a ResponseFetchPrice, the other sends a BulkPrice update and
 * decodes a ResponseModel.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.WebAPI;

import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.BulkPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.OTAPriceDetails;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseFetchPrice;
import app.zaltanix.com.hotelmanagement.ChannelManager.AxisRoom.Model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CMRatesAP {


    @POST("otaRates")
    Call<ResponseFetchPrice> getPrices(@Body OTAPriceDetails otaPrice);


    @POST("bulkPriceUpdate")
    Call<ResponseModel> postbulkPriceUpdate(@Body BulkPrice bulkPrice);




}
