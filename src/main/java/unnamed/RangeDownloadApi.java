package unnamed;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streams a byte range of a file instead of buffering the whole body in memory.
 */
public interface RangeDownloadApi {

    /**
     * Downloads the file at the given url, restricted by the given RANGE header value.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadRange(@Header("RANGE") String range, @Url
            String url);

}
