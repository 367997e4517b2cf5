/*
 * Room table row that links a name to a work spec, keyed by the pair so that each pair appears at
 * most once.
 */
package unnamed;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * Rows follow their WorkSpec: deleting the parent removes them, and changing its id rewrites
 * work_spec_id; the index serves lookups by work spec.
 */
@Entity(primaryKeys = { "name", "work_spec_id" }, foreignKeys = { @ForeignKey(
        entity = WorkSpec.class,
        parentColumns = "id",
        childColumns = "work_spec_id",
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE) }, indices = { @Index("work_spec_id") })
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Dependency {
    public Dependency(@NonNull String name, @NonNull String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }

    @ColumnInfo(name = "name")
    @NonNull
    public final String name;

    @ColumnInfo(name = "work_spec_id")
    @NonNull
    public final String workSpecId;
}
