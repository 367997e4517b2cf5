/*
 * Declares a multipart POST to a per-call URL with query parameters and form parts, whose response
 * arrives as a JSONObject Observable.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UploadApi {
    @Multipart
    @POST
    Observable<JSONObject> upload(@Url String str, @QueryMap Map<String, String> map, @PartMap Map<String, RequestBody> map2);
}
