package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a URL into a file, reporting progress as the body is read. The result is the file's
 * path.
 */
public class FileTransfer {
    private final String url;
    private final String path;

    private FileTransfer(Context context, String url, String path) {
        this.url = url;
        this.path = path;
    }

    public static FileTransfer create(Context context, String url, String path) {
        return new FileTransfer(context, url, path);
    }

    public void execute(final ProgressCallback callback) {
        ProgressNotifier notifier = new ProgressNotifier(new Handler(Looper.getMainLooper()), callback);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadProgressInterceptor(notifier))
                .build();
        callback.onRequestStart();
        new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RangeDownloadApi.class)
                .downloadRange("bytes=0-", url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return save(body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String file) {
                        callback.onRequestResult(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private String save(ResponseBody body) throws Exception {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
