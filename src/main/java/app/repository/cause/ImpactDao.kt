/*
 * Room DAO that caches impact summaries; insert replaces any row that has the same primary key.
 */
package app.repository.cause

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirodex.app.data.db.entity.ImpactSummary

/** Impact summaries, one row per range id (ALL_ID, LAST_MONTH_ID, LAST_WEEK_ID). */
@Dao
interface ImpactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(impact: ImpactSummary)

    /**
     * Returns the rows for one range id; an unknown id gives an empty list.
     */
    @Query("SELECT * FROM impact_summary WHERE id = :id")
    fun getImpacts(id: String): List<ImpactSummary>?

    @Query("DELETE FROM impact_summary")
    fun deleteAll()
}
