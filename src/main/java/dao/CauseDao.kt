/*
 * Room DAO for the cause table. Every insert method replaces rows whose keys conflict. setSelected
 * keeps the isSelected and is_following columns equal, so the selected and current queries agree
 * after it runs.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brirodex.app.data.db.entity.Cause

@Dao
abstract class CauseDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insert(cause: Cause)
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertAll(causes: List<Cause>)
  @Update
  abstract fun update(cause: Cause)
  /**
   * Writes the same value to both columns in one statement.
   */
  @Query("UPDATE cause SET isSelected = :selected, is_following = :selected WHERE id = :causeId")
  abstract fun setSelected(causeId: String, selected: Boolean)
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun replaceAll(causes: List<Cause>)
  @Query("DELETE FROM cause")
  abstract fun deleteAll()
  @Query("SELECT * FROM cause")
  abstract fun getAllCauses(): List<Cause>

  // Updates the cause when it is already among the selected ones, inserts it otherwise
  fun upsert(cause: Cause) {
    val existing = getSelectedCauses()?.map { it.id }
    // A cause that is already stored but not selected takes the insert path, where REPLACE
    // overwrites its row.
    if (existing != null && cause.id in existing) update(cause) else insert(cause)
  }

  /**
   * Filters on is_following, while getSelectedCauses filters on isSelected.
   */
  @Query("SELECT * FROM cause WHERE is_following = 1")
  abstract fun getCurrentCauses(): List<Cause>
  @Query("SELECT * FROM cause WHERE id = :userId")
  abstract fun getCausesByUserId(userId: String): List<Cause>
  @Query("SELECT * FROM cause WHERE isSelected = 1")
  abstract fun getSelectedCauses(): List<Cause>?
}
