/*
 * Parses a response body into the type given at construction, using fastjson. parseBody reads the
 * whole body as text and closes it. It then passes the text, the type, the parser config, the
 * bit-mask flags and the feature array to JSON.parseObject. convert only forwards to parseBody.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.parser.ParserConfig;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return parseBody(responseBody);
    }

    private Type type;
    private ParserConfig parserConfig;
    private int parserFeatures;
    private Feature[] parseFeatures;

    /**
     * Used when no feature array was given, so parseObject never receives a null feature array.
     */
    private static final Feature[] EMPTY_FEATURES = new Feature[0];

    JsonResponseBodyConverter(Type type, ParserConfig parserConfig,
                              int parserFeatures,
                              Feature... parseFeatures) {
        this.type = type;
        this.parserConfig = parserConfig;
        this.parserFeatures = parserFeatures;
        this.parseFeatures = parseFeatures;
    }

    public T parseBody(ResponseBody value) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 390, new Class[]{ResponseBody.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        T result;
        // string() loads the whole body into memory before parsing starts.
        String originalBody = value.string();
        //close here for avoiding leak
        value.close();
        //parse body
        Feature[] features = parseFeatures != null ? parseFeatures : EMPTY_FEATURES;
        // An exception from parseObject reaches the caller directly; the body has already been
        // closed by then.
        result = JSON.parseObject(originalBody, type, parserConfig, parserFeatures, features);
        return result;
    }

}
