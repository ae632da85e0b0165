/*
 * Room DAO that caches notification pages; insert replaces a page that has the same primary key.
 */
package app.repository.cause

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirodex.app.data.db.entity.NotificationPage

/** Pages of notifications as the backend sent them. */
@Dao
interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(page: NotificationPage)

    /**
     * Returns the page with the lowest id, or null when none is stored.
     */
    @Query("SELECT * FROM notification_page ORDER BY id LIMIT 1")
    fun findFirst(): NotificationPage?

    @Query("DELETE FROM notification_page")
    fun deleteAll()
}
