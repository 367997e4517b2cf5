/*
 * Serializes a request object to JSON bytes with fastjson and wraps them in an OkHttp request body
 * labelled application/json UTF-8. convert delegates to toRequestBody, which picks the toJSONBytes
 * overload that matches whichever of the config and the feature array are set.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import com.alibaba.fastjson.serializer.SerializeConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    @Override
    public RequestBody convert(T object) throws IOException {
        return toRequestBody(object);
    }

    JsonRequestBodyConverter(SerializeConfig serializeConfig,
                             SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        // The array can be null, not only empty, and toRequestBody checks for that.
        this.serializerFeatures = serializerFeatures;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 389, new Class[]{Object.class}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        byte[] content;
        // A null setting is left out of the call rather than passed, so the library applies its
        // own default for it. For example, a null config with features set uses the features-only
        // overload.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }
        // The content type is the same for every value, whatever its class.
        return RequestBody.create(JSON_TYPE, content);
    }
}
