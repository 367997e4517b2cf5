/*
 * Wraps one request to start a work spec so that it can run later on whichever thread executes it.
 * run hands the spec ID and its runtime extras to the WorkManager processor.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import androidx.work.WorkerParameters;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StartWorkRunnable implements Runnable {
    private WorkerParameters.RuntimeExtras mCallback;
    private String mWorkSpecId;
    private WorkManagerImpl mWorkManager;

    public StartWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId, WorkerParameters.RuntimeExtras callback) {
        this.mWorkManager = workManagerImpl;
        this.mWorkSpecId = workSpecId;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        this.mWorkManager.getProcessor().startWork(this.mWorkSpecId, this.mCallback);
    }
}
