/*
 * Drives one shared VehicleJob through a static lifecycle. prepare lazily builds a one-thread
 * scheduled executor and hands it, with the request context, to the job. update forwards each
 * location to the job, start runs it, and cancel and destroy stop it. The executor lives in the
 * companion and is shared across calls, and the job gets it only through prepare.
 */
package unnamed

import android.util.Log
import com.ixratia.core.common.location.DLocation
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * All entry points check AMapConfig.isOpenOlympusUpload(), so while it is off they do nothing; only destroy
 * still drops the executor.
 */
class AMapScheduledJobs {
    companion object {
        @JvmField
        val SyncVehicle = VehicleJob(3L)
        /**
         * Created by the first prepare and reused by later ones until destroy sets it back to
         * null.
         */
        private var executor: ScheduledExecutorService? = null

        @JvmStatic
        fun prepare(context: RequestContext) {
            if (AMapConfig.isOpenOlympusUpload()) {
                // Repeated prepare calls pass the same single-thread pool to the job instead of
                // building another.
                if (unnamed.AMapScheduledJobs.Companion.executor == null) {
                    unnamed.AMapScheduledJobs.Companion.executor = Executors.newScheduledThreadPool(1, DefaultThreadFactory())
                }
                unnamed.AMapScheduledJobs.Companion.SyncVehicle.prepare(context, unnamed.AMapScheduledJobs.Companion.executor)
            } else {
                Log.w("AMap", "olympus functions switch is close!!")
                LogHelper.logDebug("", "UCAROlympusService_State", "Olympus not work")
            }
        }

        @JvmStatic
        fun update(location: DLocation) {
            if (AMapConfig.isOpenOlympusUpload()) {
                unnamed.AMapScheduledJobs.Companion.SyncVehicle.update(location)
            }
        }

        @JvmStatic
        fun start() {
            if (AMapConfig.isOpenOlympusUpload()) {
                unnamed.AMapScheduledJobs.Companion.SyncVehicle.run()
            }
        }

        @JvmStatic
        fun cancel() {
            if (AMapConfig.isOpenOlympusUpload()) {
                unnamed.AMapScheduledJobs.Companion.SyncVehicle.cancel()
            }
        }

        @JvmStatic
        fun destroy() {
            if (AMapConfig.isOpenOlympusUpload()) {
                unnamed.AMapScheduledJobs.Companion.SyncVehicle.destroy()
            }
            // Cleared even while the switch is off, so a later prepare with the switch on builds a
            // fresh pool.
            unnamed.AMapScheduledJobs.Companion.executor = null
        }
    }

    /**
     * Names threads pool-N-AMapScheduledJobs-M, where N numbers factories across the process and M
     * numbers threads within one factory, both starting at 1.
     */
    class DefaultThreadFactory : ThreadFactory {
        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        private val group: ThreadGroup
        private val namePrefix: String
        private val threadNumber = AtomicInteger(1)
        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.getThreadGroup() else Thread.currentThread().getThreadGroup()
            // The second factory created in the process gets the prefix pool-2-AMapScheduledJobs-,
            // because poolNumber is shared by all instances.
            namePrefix = "pool-" + unnamed.AMapScheduledJobs.DefaultThreadFactory.Companion.poolNumber.getAndIncrement() + "-AMapScheduledJobs-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L)
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // these checks force non-daemon threads at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false)
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY)
            }
            return t
        }
    }
}
