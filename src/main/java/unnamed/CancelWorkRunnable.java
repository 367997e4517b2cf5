package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;

/**
 * A {@link Runnable} that cancels work together with the work depending on it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class CancelWorkRunnable implements Runnable {

    private final Future future = new Future();

    /**
     * A throwable from runTask is stored in the future as a failure instead of reaching the thread
     * that runs this.
     */
    @Override
    public void run() {
        try {
            runTask();
            future.setState(Result.SUCCESS);
        } catch (Throwable throwable) {
            future.setState(new Result.Returning.Failure(throwable));
        }
    }

    public Result getFuture() {
        return future;
    }

    /**
     * The actual function that cancels the work.
     */
    abstract void runTask();

    void cancelWork(WorkManagerImpl workManagerImpl, String workSpecId) {
        WorkDatabase workDatabase = workManagerImpl.dZ();
        // Dependents are marked in the database before ec() and the schedulers receive the id.
        cancelDependents(workDatabase, workSpecId);
        workManagerImpl.ec().F(workSpecId);
        for (Scheduler scheduler : workManagerImpl.eb()) {
            scheduler.I(workSpecId);
        }
    }

    void finishCancellation(WorkManagerImpl workManagerImpl) {
        Schedulers.a(
                workManagerImpl.ea(),
                workManagerImpl.dZ(),
                workManagerImpl.eb());
    }

    // Marks the work and, transitively, its dependents as cancelled unless they already finished
    private void cancelDependents(WorkDatabase workDatabase, String workSpecId) {
        WorkSpecDao workSpecDao = workDatabase.dT();
        DependencyDao dependencyDao = workDatabase.dU();

        // Walks the dependency graph breadth-first. SUCCEEDED and FAILED states are kept. Any
        // other state, including an id with no stored state, becomes CANCELLED. Dependents are
        // queued whatever the parent's state, so work that depends on finished work is still
        // cancelled.
        LinkedList<String> idsToProcess = new LinkedList<>();
        idsToProcess.add(workSpecId);
        while (!idsToProcess.isEmpty()) {
            String id = idsToProcess.remove();
            WorkInfo.State state = workSpecDao.ab(id);
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.a(WorkInfo.State.CANCELLED, id);
            }
            idsToProcess.addAll(dependencyDao.T(id));
        }
    }


    /**
     * @param tag               The tag used to identify the work
     * @param workManagerImpl   The instance of {@link WorkManagerImpl} to use
     * @param rescheduleEnabled {@code true} to run the schedulers again once the work is cancelled
     * @return a {@link CancelWorkRunnable} that cancels all the work with the given tag
     */
    public static CancelWorkRunnable forTag(
            @NonNull final String tag,
            @NonNull final WorkManagerImpl workManagerImpl,
            final boolean rescheduleEnabled) {
        return new CancelWorkRunnable() {
            @Override
            @WorkerThread
            void runTask() {
                WorkDatabase workDatabase = workManagerImpl.dZ();
                // All work with the tag is cancelled in one transaction. If a cancellation throws
                // before setTransactionSuccessful, endTransaction rolls every change back.
                workDatabase.beginTransaction();
                try {
                    WorkSpecDao workSpecDao = workDatabase.dT();
                    for (String id : workSpecDao.ad(tag)) {
                        cancelWork(workManagerImpl, id);
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Runs only after the transaction has ended, outside it.
                if (rescheduleEnabled) {
                    finishCancellation(workManagerImpl);
                }
            }
        };
    }
}
