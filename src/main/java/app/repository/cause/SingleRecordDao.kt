/*
 * Room DAO that keeps at most one user_profile row by deleting every other id before each upsert.
 */
package app.repository.cause

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brirodex.app.data.db.entity.UserProfile

/** The one user_profile row: the signed-in user's. */
@Dao
abstract class SingleRecordDao {
    @Query("SELECT * FROM user_profile LIMIT 1")
    abstract fun userProfile(): UserProfile?

    /** Keeps [profile] as the only row. */
    @Transaction
    open fun upsert(profile: UserProfile) {
        // Deleting first, inside the transaction, means a profile with a new id leaves no stale
        // row. With row a stored, upsert(b) removes a and inserts b, while upsert(a) keeps a and
        // REPLACE overwrites it.
        deleteOthers(profile.id)
        insert(profile)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insert(profile: UserProfile)

    @Query("DELETE FROM user_profile WHERE id != :id")
    protected abstract fun deleteOthers(id: String)

    @Query("DELETE FROM user_profile")
    abstract fun deleteAll()
}
