/*
 * Room data-access interface for work tags: it inserts one tag row and lists the distinct tags
 * stored for a work spec id.
 */
package unnamed;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface WorkTagDao {
    @Insert(onConflict = 5)
    void insert(WorkTag workTag);

    @Query("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=:id")
    List<String> getTags(String id);
}
