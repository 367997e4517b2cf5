package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface UploadApi {
    /**
     * str replaces the base URL; map becomes query parameters, map2 the parts.
     */
    @Multipart
    @POST
    Observable<JSONObject> upload(@Url String str, @QueryMap Map<String, String> map, @PartMap Map<String, RequestBody> map2);
}
