package unnamed

import com.alibaba.fastjson.JSONObject
import io.reactivex.Observable
import okhttp3.RequestBody

interface AMapApiService {
    /**
     * The request body goes out as is, and the reply is delivered as a JSONObject.
     */
    @epp("/v1/data/vehicle")
    fun vehicleSync(@epu("key") key: String, @epb btReq: RequestBody): Observable<JSONObject>
}
