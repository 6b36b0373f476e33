package api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The web API's calls.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("checkLogin")
    Call<JsonObject> checkLogin(@Field("national_id") String nationalId, @Field("my_code") String myCode);
}
