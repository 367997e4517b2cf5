/*
 * Declares a restricted interface for running work on a background executor and for reaching the
 * main thread and its executor.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

/*
 *
 * 用来管理APP中的线程池的接口
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface AppExecutors {
    void execute(Runnable runnable);

    Executor getExecutor();

    @NonNull
    Thread getMainThread();

    Executor getMainThreadExecutor();
}
