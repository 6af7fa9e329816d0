package api;

import com.cylerex.skradio.network.requestPOJO.RadioTimesPOJO;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's API server.
 */
public interface RadioApi {

    /**
     * Uploads the listening times kept since the last upload.
     */
    @POST("radio-times")
    Call<ResponseBody> sendRadioTimes(@Header("X-Api-Key") String apiKey, @Body RadioTimesPOJO radioTimes);
}
