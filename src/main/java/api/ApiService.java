/*
 * Declares the Retrofit calls the app makes to its web API; each method only builds a Call, which
 * the caller enqueues or executes. POST calls send form-encoded fields under the names given in
 * each @Field, and the paths resolve against the base URL the client is built with. The client's
 * converter parses replies into JsonObject where only the outcome matters, and into model lists or
 * ListCarModel elsewhere. A Call can run only once, so a retry needs a clone or a new call.
 */
package api;

import com.caldatro.sockettelkarnet.models.AgentModel;
import com.caldatro.sockettelkarnet.models.GuideModel;
import com.caldatro.sockettelkarnet.models.ListCarModel;
import com.caldatro.sockettelkarnet.models.car_offlineModel;
import com.caldatro.sockettelkarnet.models.contactModel;
import com.caldatro.sockettelkarnet.models.NewsModel;
import com.caldatro.sockettelkarnet.models.online;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The web API's calls.
 */
public interface ApiService {

    /**
     * The reply is read as raw JSON, so any JSON object the server answers with parses without a
     * matching model.
     */
    @FormUrlEncoded
    @POST("checkLogin")
    Call<JsonObject> checkLogin(@Field("national_id") String nationalId, @Field("my_code") String myCode);

    /** Answers the user's cars; a wrong user or password is refused. */
    @FormUrlEncoded
    @POST("login")
    Call<ListCarModel> login(@Field("use") String userName, @Field("pas") String password);

    /**
     * Sends both a token and the user id as form fields; the reply is parsed into online.
     */
    @FormUrlEncoded
    @POST("cars")
    Call<online> fetchCars(@Field("token") String token, @Field("user_id") String userId);

    /**
     * data: {"CarModel":[{car_code, use, pas, model, name, phone_device, phone2}]}; a new user is
     * created. Answers the user's cars, as the login does.
     */
    @FormUrlEncoded
    @POST("addCar")
    Call<ListCarModel> addCar(@Field("data") String data);

    /** Sends the stored cars not yet sent (addCar's data); answers the user's cars. */
    @FormUrlEncoded
    @POST("syncCars")
    Call<ListCarModel> sendCarModels(@Field("data") String data);

    /** type 0 deletes the car, 1 only the user's access to it. */
    @FormUrlEncoded
    @POST("deleteCar")
    Call<JsonObject> delete(@Field("car_id") int carId, @Field("type") int type);

    /**
     * The device is named by device_id, not by user; CallbackHandler judges the outcome by the
     * HTTP status alone and ignores the JSON body.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<JsonObject> changePassword(@Field("device_id") String deviceId, @Field("password") String password);

    /**
     * The list endpoints take no parameters and answer whole lists, which CallbackHandler writes
     * to the store in place of the earlier rows.
     */
    @GET("news")
    Call<List<NewsModel>> getNews();

    @GET("guides")
    Call<List<GuideModel>> getGuides();

    @GET("contacts")
    Call<List<contactModel>> getContacts();

    @GET("agents")
    Call<List<AgentModel>> getAgentsCall();

    /** The car's reported positions between start and end, each "yyyy-MM-dd HH:mm:ss" (Jalali). */
    @FormUrlEncoded
    @POST("path")
    Call<List<car_offlineModel>> getOfflinePath(@Field("car_id") int carId, @Field("start") String start, @Field("end") String end);

    /** {"version_code": N, "url": "..."} of the newest app build. */
    @GET("version")
    Call<JsonObject> getLatestVersion();
}
