/*
 * Room entity that pairs a work spec id, which is its primary key, with an integer system id. A
 * foreign key links work_spec_id to the id column of WorkSpec. Equality and hashing both use both
 * fields.
 */
package unnamed;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@Entity(foreignKeys = {@ForeignKey(childColumns = {"work_spec_id"}, entity = WorkSpec.class, onDelete = 5, onUpdate = 5, parentColumns = {"id"})})
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class SystemIdInfo {
    @NonNull
    @ColumnInfo(name = "work_spec_id")
    @PrimaryKey
    public final String workSpecId;
    @ColumnInfo(name = "system_id")
    public final int systemId;

    public SystemIdInfo(@NonNull String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) o;
        // Two instances are equal only when systemId and workSpecId both match. equals is called
        // on workSpecId directly, which relies on it being non-null as annotated.
        if (this.systemId == systemIdInfo.systemId) {
            return this.workSpecId.equals(systemIdInfo.workSpecId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a workSpecId whose hashCode is 97 with systemId 2 gives 97 * 31 + 2 = 3009.
        return (this.workSpecId.hashCode() * 31) + this.systemId;
    }
}
