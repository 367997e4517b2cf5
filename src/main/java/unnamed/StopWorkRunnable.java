/*
 * Stops one scheduled work item inside a single database transaction. It reads the item's state
 * and puts a RUNNING item back to ENQUEUED. It then asks the processor to stop the item whatever
 * its state, logs the outcome, and commits.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

/**
 * A {@link Runnable} that stops the work with the given id.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StopWorkRunnable implements Runnable {
    private static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");

    /**
     * Gives access to both the work database and the processor that runs the work.
     */
    private WorkManagerImpl processor;
    private String workSpecId;

    public StopWorkRunnable(WorkManagerImpl processor, String workSpecId) {
        this.processor = processor;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkDatabase database = processor.getWorkDatabase();
        WorkSpecDao workSpecDao = database.workSpecDao();
        database.beginTransaction();
        try {
            // Only a RUNNING item is moved back to ENQUEUED, so it can be picked up again. Items
            // in any other state keep their state.
            WorkInfo.State state =
                    workSpecDao.getState(workSpecId);
            if (state == WorkInfo.State.RUNNING) {
                workSpecDao.setState(WorkInfo.State.ENQUEUED, workSpecId);
            }

            // Never mind if the state is SUCCEEDED or FAILED, just stop the work.
            boolean isStopped = processor.getProcessor().stopWork(workSpecId);
            Logger.get().debug(
                    TAG,
                    String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                            workSpecId,
                            isStopped));
            // Reached only if nothing above threw. Otherwise endTransaction in the finally block
            // ends the transaction without marking it successful, and the state change is rolled
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
