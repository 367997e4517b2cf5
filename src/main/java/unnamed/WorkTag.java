/*
 * A Room entity that links a tag string to a WorkSpec id, one row per tag and WorkSpec pair.
 */
package unnamed;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * A tag for some {@link WorkSpec}s.  WorkSpecs can have many
 * tags and tags can refer to many WorkSpecs.
 */
@Entity(primaryKeys = {"tag", "work_spec_id"},
        foreignKeys = @ForeignKey(
                entity = WorkSpec.class,
                parentColumns = "id",
                childColumns = "work_spec_id",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE),
        indices = {@Index(value = {"work_spec_id"})}
)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkTag {
    // Together with workSpecId this forms the composite primary key, so storing the same tag twice
    // for one WorkSpec collides.
    @NonNull
    @ColumnInfo(name = "tag")
    public final String tag;

    // A foreign key to WorkSpec.id with cascade, so deleting or changing a WorkSpec's id deletes
    // or updates its tags; it is indexed for lookups by WorkSpec.
    @NonNull
    @ColumnInfo(name = "work_spec_id")
    public final String workSpecId;

    public WorkTag(@NonNull String tag, @NonNull String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }
}
