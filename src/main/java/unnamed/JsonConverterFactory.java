/*
 * A Retrofit converter factory that maps response bodies to objects and request objects to bodies
 * with the fastjson library. It builds a new converter on each call, passing the parser settings
 * held in its fields to JsonResponseBodyConverter and the serializer settings to
 * JsonRequestBodyConverter. The constructor is private, so instances come from create.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JsonConverterFactory create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 386, new Class[0], JsonConverterFactory.class);
        if (proxy.isSupported) {
            return (JsonConverterFactory) proxy.result;
        }
        return new JsonConverterFactory();
    }

    /**
     * The library's global parser configuration, so type registrations made on it elsewhere apply
     * here too.
     */
    private ParserConfig parserConfig = ParserConfig.getGlobalInstance();
    /**
     * The library's default parser flags, passed on as an int bit mask.
     */
    private int parserFeatures = JSON.DEFAULT_PARSER_FEATURE;
    /**
     * OrderedField keeps parsed JSON objects in the order their fields appear in the text.
     */
    private Feature[] parseFeatures = new Feature[] { Feature.OrderedField };

    /**
     * Left null here; JsonRequestBodyConverter then serializes with the library's defaults.
     */
    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    private JsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotations, request}, this, changeQuickRedirect, false, 387, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // The target type is fixed inside each new converter, while the config object is shared
        // among them.
        return new JsonResponseBodyConverter<>(type, parserConfig, parserFeatures, parseFeatures);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, request}, this, changeQuickRedirect, false, 388, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // The type is ignored: one serializer handles any request object.
        return new JsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
    }
}
