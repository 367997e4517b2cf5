/*
 * Retrofit endpoint that posts a request body with a key query parameter and emits the JSON reply
 * through RxJava.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AMapApiService {
    @POST("/v1/data/vehicle")
    fun vehicleSync(@Query("key") key: String, @Body btReq: RequestBody): Observable<JSONObject>
}
