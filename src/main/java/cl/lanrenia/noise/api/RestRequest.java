/*
 * Retrofit endpoint that posts an Estimate as the request body to the relative path points and
 * expects a Result back.
 */
package cl.lanrenia.noise.api;

import cl.lanrenia.noise.model.Estimate;
import cl.lanrenia.noise.model.Result;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RestRequest {
    @POST("points")
    Call<Result> postEstimate(@Body Estimate estimate);
}
