/*
 * Gives Retrofit one converter factory that decrypts response bodies before JSON parsing, and
 * passes request-body and string conversion to an inner JsonConverterFactory. Each response
 * converter wraps the JSON converter for the requested type in a DecryptingResponseConverter that
 * shares this factory's decryptor. Every method first calls PatchProxy.proxy; when the result is
 * marked supported, that result is returned instead of running the method body.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class DecryptingConverterFactory extends Converter.Factory {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DecryptingConverterFactory create(ResponseDecryptor decryptor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decryptor}, null, changeQuickRedirect, true, 381, new Class[]{ResponseDecryptor.class}, DecryptingConverterFactory.class);
        if (proxy.isSupported) {
            return (DecryptingConverterFactory) proxy.result;
        }
        // The decryptor may be null; DecryptingResponseConverter then hands bodies straight to the
        // JSON converter.
        return new DecryptingConverterFactory(decryptor);
    }

    /**
     * One JSON factory per instance, reused for every type Retrofit asks about.
     */
    private final JsonConverterFactory jsonFactory = JsonConverterFactory.create();
    private ResponseDecryptor decryptor;

    private DecryptingConverterFactory(ResponseDecryptor decryptor) {
        this.decryptor = decryptor;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotations, request}, this, changeQuickRedirect, false, 382, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // The JSON converter is built first, so the decrypted text is parsed with the same type
        // and settings a plain JSON factory would use.
        return new DecryptingResponseConverter<>(jsonFactory.responseBodyConverter(type, annotations, request), decryptor);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, request}, this, changeQuickRedirect, false, 383, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // Request bodies are not encrypted; objects are serialized to JSON as they are.
        return jsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, request);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotations, request}, this, changeQuickRedirect, false, 384, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // JsonConverterFactory does not override stringConverter, so this returns
        // Converter.Factory's default null, and Retrofit then uses its own toString-based
        // conversion for string parameters.
        return jsonFactory.stringConverter(type, annotations, request);
    }
}
