/*
 * Retrofit endpoint that POSTs a request body to get.php and returns the raw response.
 */
package ads.splash;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfigApi {
    @POST("get.php")
    Call<ResponseBody> requestConfig(@Body RequestBody request);
}
