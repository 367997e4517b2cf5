package unnamed;

import android.arch.core.util.Function;
import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.Relation;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import androidx.work.BackoffPolicy;
import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A unit of work and its scheduling parameters, stored as a database entity.
 */
@Entity(
        indices = {
                @Index(value = "schedule_requested_at")
        }
)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkSpec {

    private static final String TAG = Logger3.tag("WorkSpec");

    /**
     * An identifier for this WorkSpec.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    public String id;

    /**
     * The state of this WorkSpec.
     */
    @ColumnInfo(name = "state")
    @NonNull
    public WorkInfo.State state = WorkInfo.State.ENQUEUED;

    /**
     * The name of the worker class.
     */
    @ColumnInfo(name = "worker_class_name")
    @NonNull
    public String workerClassName;

    /**
     * The class name of the input merger.
     */
    @ColumnInfo(name = "input_merger_class_name")
    public String inputMergerClassName;

    /**
     * The input {@link Data} to the worker.
     */
    @ColumnInfo(name = "input")
    @NonNull
    public Data input = Data.EMPTY;

    /**
     * The output {@link Data} of the worker.
     */
    @ColumnInfo(name = "output")
    @NonNull
    public Data output = Data.EMPTY;

    /**
     * The initial delay in milliseconds.
     */
    @ColumnInfo(name = "initial_delay")
    public long initialDelay;

    /**
     * The interval duration for periodic work in milliseconds.
     */
    @ColumnInfo(name = "interval_duration")
    public long intervalDuration;

    /**
     * The flex duration for periodic work in milliseconds.  This flex
     * duration is measured from the end of an interval.
     */
    @ColumnInfo(name = "flex_duration")
    public long flexDuration;

    /**
     * The {@link Constraints} for the worker.
     */
    @Embedded
    @NonNull
    public Constraints constraints = Constraints.NONE;

    /**
     * The number of automatic retry attempts for this worker.
     */
    @ColumnInfo(name = "run_attempt_count")
    public int runAttemptCount;

    /**
     * The {@link BackoffPolicy} for this worker.
     */
    @ColumnInfo(name = "backoff_policy")
    @NonNull
    public BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;

    /**
     * The initial backoff time in milliseconds for this worker.
     */
    @ColumnInfo(name = "backoff_delay_duration")
    public long backoffDelayDuration = 30000L;

    /**
     * For periodic work, this field represents the start of the current period in
     * milliseconds, measured from the Unix epoch.
     */
    @ColumnInfo(name = "period_start_time")
    public long periodStartTime;

    /**
     * For finished {@link WorkSpec}s, this field represents their minimum retention duration in
     * milliseconds.
     */
    @ColumnInfo(name = "minimum_retention_duration")
    public long minimumRetentionDuration;

    /**
     * The time at which scheduling of this {@link WorkSpec} was requested, or -1 if it has not
     * been requested yet.
     */
    @ColumnInfo(name = "schedule_requested_at")
    public long scheduleRequestedAt = -1L;

    // Only id and worker class are required. Every other field keeps its declared default:
    // ENQUEUED, empty input and output, no constraints, exponential backoff starting at 30000 ms,
    // and a scheduleRequestedAt of -1.
    public WorkSpec(@NonNull String id, @NonNull String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    // Copies every persisted field. Input, output and constraints are built as new instances
    // rather than assigned by reference.
    public WorkSpec(@NonNull WorkSpec other) {
        id = other.id;
        workerClassName = other.workerClassName;
        state = other.state;
        inputMergerClassName = other.inputMergerClassName;
        input = new Data(other.input);
        output = new Data(other.output);
        initialDelay = other.initialDelay;
        intervalDuration = other.intervalDuration;
        flexDuration = other.flexDuration;
        constraints = new Constraints(other.constraints);
        runAttemptCount = other.runAttemptCount;
        backoffPolicy = other.backoffPolicy;
        backoffDelayDuration = other.backoffDelayDuration;
        periodStartTime = other.periodStartTime;
        minimumRetentionDuration = other.minimumRetentionDuration;
        scheduleRequestedAt = other.scheduleRequestedAt;
    }

    /**
     * @return {@code true} If this WorkSpec is periodic
     */
    public boolean isPeriodic() {
        // A zero interval means one-time work. The setters below raise any interval to at least
        // 900000 ms, so a periodic interval set through them is never shorter than that.
        return intervalDuration != 0L;
    }

    /**
     * @return {@code true} If this WorkSpec has been previously backed off
     */
    public boolean isBackedOff() {
        // A spec counts as backed off only while it is enqueued again after at least one attempt.
        // Running or finished specs never count, whatever their attempt count.
        return state == WorkInfo.State.ENQUEUED && runAttemptCount > 0;
    }

    /**
     * Set interval duration
     *
     * @param intervalDuration Interval duration in milliseconds
     */
    public void setIntervalDuration(long intervalDuration) {
        // Values under 900000 ms (15 minutes) are raised to it before use.
        if (intervalDuration < 900000L) {
            Logger3.getLogger().debug(TAG, String.format(
                    "Interval duration lesser than minimum allowed value; Changed to %s",
                    900000L));
            intervalDuration = 900000L;
        }
        // Passing the interval as the flex makes the whole interval the flex window. On API 23 and
        // up the next run time then equals periodStartTime.
        setIntervalAndFlexDuration(intervalDuration, intervalDuration);
    }

    /**
     * Set interval and flex duration for periodic work
     *
     * @param intervalDuration The duration of the interval in milliseconds
     * @param flexDuration     The duration of the flex interval in milliseconds, starting from the
     *                         end of the interval
     */
    public void setIntervalAndFlexDuration(long intervalDuration, long flexDuration) {
        if (intervalDuration < 900000L) {
            Logger3.getLogger().debug(TAG, String.format(
                    "Interval duration lesser than minimum allowed value; Changed to %s",
                    900000L));
            intervalDuration = 900000L;
        }
        // Flex is raised to its 300000 ms floor before it is capped at the interval. The interval
        // is already at least 900000 ms, so the cap can never push flex back under the floor. For
        // example, interval 600000 and flex 100000 become 900000 and 300000, and interval 1000000
        // with flex 2000000 leaves flex at 1000000.
        if (flexDuration < 300000L) {
            Logger3.getLogger().debug(TAG, String.format(
                    "Flex duration lesser than minimum allowed value; Changed to %s",
                    300000L));
            flexDuration = 300000L;
        }
        if (flexDuration > intervalDuration) {
            Logger3.getLogger().debug(TAG, String.format(
                    "Flex duration greater than interval duration; Changed to %s",
                    intervalDuration));
            flexDuration = intervalDuration;
        }
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
    }

    /**
     * Calculates the next absolute runtime for this WorkSpec given all its fields.
     *
     * @return The next absolute runtime
     */
    public long calculateNextRunTime() {
        // Backoff takes priority over periodic and initial-delay timing and is measured from
        // periodStartTime.
        if (isBackedOff()) {
            // With the default 30000 ms delay and runAttemptCount 3, linear gives 90000 ms and
            // exponential gives 30000 × 2² = 120000 ms.
            long delay = backoffPolicy == BackoffPolicy.LINEAR
                    ? backoffDelayDuration * runAttemptCount
                    : (long) Math.scalb(backoffDelayDuration, runAttemptCount - 1);
            // The delay is capped at 18000000 ms (5 hours). For exponential backoff a very large
            // attempt count gives an infinite floating-point result, which casts to
            // Long.MAX_VALUE, so the cap still applies.
            return periodStartTime + Math.min(18000000L, delay);
        } else if (isPeriodic()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (flexDuration != intervalDuration) {
                    // On API 22 and lower, a first period with flex starts from now and is
                    // shifted earlier by the flex duration.
                    long runBeforeInterval = periodStartTime == 0 ? -1 * flexDuration : 0;
                    // Later periods use the stored start with no shift, so only the first run
                    // moves earlier by the flex.
                    long now = periodStartTime == 0 ? System.currentTimeMillis() : periodStartTime;
                    return now + intervalDuration + runBeforeInterval;
                }
                // Without flex, each run falls one full interval after periodStartTime.
                return periodStartTime + intervalDuration;
            } else {
                // This is the start of the flex window, which closes at the end of the interval.
                // For example, interval 3600000 and flex 900000 give periodStartTime + 2700000.
                return periodStartTime + intervalDuration - flexDuration;
            }
        }
        // One-time work runs initialDelay after periodStartTime.
        return periodStartTime + initialDelay;
    }

    /**
     * @return {@code true} if this {@link WorkSpec} has {@link Constraints} other than none
     */
    public boolean hasConstraints() {
        // The check uses equals, so a distinct Constraints instance equal to NONE also counts as
        // having no constraints.
        return !Constraints.NONE.equals(constraints);
    }

    // equals and hashCode cover the same fields and must be kept in step when a persisted field is
    // added. inputMergerClassName is the only nullable field compared.
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        WorkSpec that = (WorkSpec) o;

        if (initialDelay != that.initialDelay)
            return false;
        if (intervalDuration != that.intervalDuration)
            return false;
        if (flexDuration != that.flexDuration)
            return false;
        if (runAttemptCount != that.runAttemptCount)
            return false;
        if (backoffDelayDuration != that.backoffDelayDuration)
            return false;
        if (periodStartTime != that.periodStartTime)
            return false;
        if (minimumRetentionDuration != that.minimumRetentionDuration)
            return false;
        if (scheduleRequestedAt != that.scheduleRequestedAt)
            return false;
        if (!id.equals(that.id))
            return false;
        if (state != that.state)
            return false;
        if (!workerClassName.equals(that.workerClassName))
            return false;
        if (inputMergerClassName != null ? !inputMergerClassName.equals(that.inputMergerClassName)
                : that.inputMergerClassName != null) {
            return false;
        }
        if (!input.equals(that.input))
            return false;
        if (!output.equals(that.output))
            return false;
        if (!constraints.equals(that.constraints))
            return false;
        return backoffPolicy == that.backoffPolicy;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + workerClassName.hashCode();
        result = 31 * result + (inputMergerClassName != null ? inputMergerClassName.hashCode() : 0);
        result = 31 * result + input.hashCode();
        result = 31 * result + output.hashCode();
        // Each long is folded into an int by XORing its high and low 32 bits, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (initialDelay ^ (initialDelay >>> 32));
        result = 31 * result + (int) (intervalDuration ^ (intervalDuration >>> 32));
        result = 31 * result + (int) (flexDuration ^ (flexDuration >>> 32));
        result = 31 * result + constraints.hashCode();
        result = 31 * result + runAttemptCount;
        result = 31 * result + backoffPolicy.hashCode();
        result = 31 * result + (int) (backoffDelayDuration ^ (backoffDelayDuration >>> 32));
        result = 31 * result + (int) (periodStartTime ^ (periodStartTime >>> 32));
        result = 31 * result + (int) (minimumRetentionDuration ^ (minimumRetentionDuration >>> 32));
        result = 31 * result + (int) (scheduleRequestedAt ^ (scheduleRequestedAt >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Only the id is printed, so specs that are not equal can print the same.
        return "{WorkSpec: " + id + "}";
    }

    /**
     * A light-weight POJO for id and state of WorkSpecs.
     */
    public static class WorkStateId {
        @ColumnInfo(name = "id")
        public String id;

        @ColumnInfo(name = "state")
        public WorkInfo.State state;

        /**
         * id and state must both be non-null here. Unlike WorkInfoPojo, equals and hashCode have
         * no null guards.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            WorkStateId that = (WorkStateId) o;

            return state == that.state && id.equals(that.id);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + state.hashCode();
            return result;
        }
    }

    public static class WorkInfoPojo {
        @ColumnInfo(name = "id")
        public String id;
        @ColumnInfo(name = "state")
        public WorkInfo.State state;
        @ColumnInfo(name = "output")
        public Data output;
        /**
         * Room fills tags with the tag column of every WorkTag row whose work_spec_id equals this
         * id.
         */
        @Relation(
                entity = WorkTag.class,
                parentColumn = "id",
                entityColumn = "work_spec_id",
                projection = "tag")
        public List<String> tags;

        /**
         * id must be a UUID string, or UUID.fromString throws IllegalArgumentException.
         */
        public WorkInfo toWorkInfo() {
            return new WorkInfo(UUID.fromString(id), state, output, tags);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            WorkInfoPojo that = (WorkInfoPojo) o;

            if (id != null ? !id.equals(that.id) : that.id != null)
                return false;
            if (state != that.state)
                return false;
            if (output != null ? !output.equals(that.output) : that.output != null)
                return false;
            return tags != null ? tags.equals(that.tags) : that.tags == null;
        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (state != null ? state.hashCode() : 0);
            result = 31 * result + (output != null ? output.hashCode() : 0);
            result = 31 * result + (tags != null ? tags.hashCode() : 0);
            return result;
        }
    }

    /**
     * A mapper from a list of {@link WorkInfoPojo} to a list of {@link WorkInfo}.
     */
    public static final Function<List<WorkInfoPojo>, List<WorkInfo>> WORK_INFO_MAPPER =
            new Function<List<WorkInfoPojo>, List<WorkInfo>>() {
                @Override
                public List<WorkInfo> apply(List<WorkInfoPojo> input) {
                    // Null input yields null rather than an empty list. Otherwise size and order
                    // are kept, with one WorkInfo per pojo.
                    if (input == null) {
                        return null;
                    }

                    List<WorkInfo> output = new ArrayList<>(input.size());
                    for (WorkInfoPojo workInfoPojo : input) {
                        output.add(workInfoPojo.toWorkInfo());
                    }
                    return output;
                }
            };
}
