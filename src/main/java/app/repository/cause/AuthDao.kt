/*
 * Room DAO over the authentication table; upsert overwrites a row that has the same primary key.
 */
package app.repository.cause

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirodex.app.data.db.entity.Authentication

/** The single authentication row. */
@Dao
interface AuthDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(authentication: Authentication)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM authentication LIMIT 1")
    fun authentication(): Authentication?

    @Query("DELETE FROM authentication")
    fun deleteAll()
}
