/*
 * Converts a Retrofit response body into a typed object. When a decryptor is set, it first
 * decrypts the whole body text and then hands the result to a delegate converter. Any failure
 * along the way is rethrown as InvalidContentException.
 */
package unnamed;

import com.sz.ucar.framework.http.InvalidContentException;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public class DecryptingResponseConverter<T> implements Converter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private Converter<ResponseBody, T> delegate;
    private ResponseDecryptor decryptor;

    @Override
    public Object convert(Object responseBody) throws IOException {
        // The raw Converter entry point casts its argument to ResponseBody, so this converter may
        // only be given response bodies.
        return parseBody((ResponseBody) responseBody);
    }

    public DecryptingResponseConverter(Converter<ResponseBody, T> delegate, ResponseDecryptor decryptor) {
        this.delegate = delegate;
        this.decryptor = decryptor;
    }

    public T parseBody(ResponseBody body) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 385, new Class[]{ResponseBody.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        T result;
        try {
            if (decryptor == null) {
                result = delegate.convert(body);
            } else {
                // Decryption needs the whole text, so the body is read fully into memory before
                // anything is parsed.
                String originBody = body.string();
                //close here for avoiding leak
                body.close();
                //decrypt
                originBody = decryptor.decrypt(originBody);
                //recreate body
                body = ResponseBody.create(JSON_TYPE, originBody);
                // The rebuilt body is always labelled application/json UTF-8, whatever content
                // type the server sent.
                result = delegate.convert(body);
            }
        } catch (Exception e) {
            // Read errors, decryptor failures and delegate parse errors all land here, so callers
            // see one exception type with the cause attached.
            throw new InvalidContentException("could not parse content", e);
        }
        return result;
    }

}
