package unnamed;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * What a RequestExecutor needs to run one request: its base URL, the call made on the Retrofit
 * built for that URL, the retries, the cancel tag and how the response body is decrypted.
 */
public interface RequestSpec {

    Observable getObservable(Retrofit retrofit);

    String getBaseURL();

    int getRetryCount();

    long getRetryDelay();

    long getRetryIncreaseDelay();

    Object getTag();

    /**
     * Null parses the response body as it is.
     */
    ResponseDecryptor responseDecryptHandler();
}
