/*
 * Declares Retrofit calls that create an audit settlement with POST and replace one by id with
 * PUT, each sending the caller's token as the Authorization header and the settlement as the
 * request body.
 */
package app.zaltanix.com.hotelmanagement.WebApi;

import app.zaltanix.com.hotelmanagement.model.AuditSettlement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AuditApi
{
    @POST("AuditSettlements")
    Call<AuditSettlement> postAudit(@Header("Authorization") String token, @Body AuditSettlement auditSettlement);

    @PUT("AuditSettlements/{id}")
    Call<AuditSettlement> updateAudit(@Header("Authorization") String token, @Path("id") int id, @Body AuditSettlement auditSettlement);

}
