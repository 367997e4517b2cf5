/*
 * Declares a Retrofit service whose three calls each take the request path as a relative URL and
 * return an RxJava Observable of a fastjson JSONObject. They differ only in how the payload
 * travels: a query map plus per-call headers, form-encoded fields, or a raw request body sent as
 * JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public interface DemoApi {

    /**
     * With encoded = true on both the path and the query map, Retrofit inserts the strings as
     * given, so callers must percent-encode any values themselves.
     */
    @GET("{url}")
    Observable<JSONObject> getWithQuery(@Path(value = "url", encoded = true) String apiType,
                                               @QueryMap(encoded = true) Map<String, String> queryParams,
                                               @HeaderMap Map<String, String> headerParams);

    @FormUrlEncoded
    @POST("{url}")
    Observable<JSONObject> postForm(@Path(value = "url", encoded = true) String apiType,
                                           @FieldMap Map<String, Object> fieldMap);

    /**
     * The fixed headers declare JSON both ways, so the RequestBody passed in is sent as the JSON
     * payload unchanged.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("{url}")
    Observable<JSONObject> postJson(@Path(value = "url", encoded = true) String apiType,
                                           @Body RequestBody body);
}
