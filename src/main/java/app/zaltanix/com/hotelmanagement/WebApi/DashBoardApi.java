/*
 * Reads dashboard and report figures for one hotel over authorized Retrofit calls. A custom report
 * is requested by POSTing its criteria, while the current-date, week, month, overall and dashboard
 * figures come from plain GETs keyed by the hotel id in the path.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.CurrentDateStastics;
import app.zaltanix.com.hotelmanagement.model.CustomReport;
import app.zaltanix.com.hotelmanagement.model.CustomReportPost;
import app.zaltanix.com.hotelmanagement.model.OverAllStastics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DashBoardApi
{

    /**
     * The report criteria travel in the CustomReportPost body, and the reply is decoded into
     * CustomReport, a distinct type.
     */
    @POST("reports/GetReportsForHotel")
    Call<CustomReport> getCustomReport(@Header("Authorization") String token, @Body CustomReportPost datas);

    /**
     * The current-date, week, month and dashboard calls all decode into CurrentDateStastics, so
     * one model holds the figures for each period. Only the overall call uses OverAllStastics.
     */
    @GET("Calculation/GetStatisticsForCurrentDate/{HotelId}")
    Call<CurrentDateStastics> getStatistics(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    @GET("Calculation/GetStatisticsForWeek/{HotelId}")
    Call<CurrentDateStastics> getWeekStatistics(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    @GET("Calculation/GetStatisticsForMonth/{HotelId}")
    Call<CurrentDateStastics> getMonthStatistics(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    @GET("Calculation/GetOverallStatisticsofHotel/{HotelId}")
    Call<OverAllStastics> getOverAllStatastics(@Header("Authorization") String token, @Path("HotelId") int hotelId);

    @GET("Dashboard/GetDashboardDataForCurrentDate/{HotelId}")
    Call<CurrentDateStastics> getDashBoardDetails(@Header("Authorization") String token, @Path("HotelId") int hotelId);
}
