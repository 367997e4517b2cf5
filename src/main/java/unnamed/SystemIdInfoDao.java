/*
 * Reads, writes and deletes SystemIdInfo rows, finding them by their work_spec_id column.
 */
package unnamed;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Data Access Object for SystemIdInfo objects.
 */
@Dao
public interface SystemIdInfoDao {
    /**
     * Returns null when no row has that id.
     */
    @Nullable
    @Query("SELECT * FROM SystemIdInfo WHERE work_spec_id=:workSpecId")
    SystemIdInfo findByWorkSpecId(@NonNull String workSpecId);

    /**
     * A row that conflicts with the new one is replaced rather than raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull SystemIdInfo id);

    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId")
    void deleteByWorkSpecId(@NonNull String workSpecId);
}
