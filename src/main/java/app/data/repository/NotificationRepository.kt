/*
 * Stores notification pages through the notification DAO, with single inserts and a full delete.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.NotificationPage
import app.repository.cause.NotificationDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class NotificationRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, NotificationDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): NotificationDao = database.notificationDao()

    /**
     * Read once when the repository is built, so later calls to saveNotification or
     * clearNotifications do not change it.
     */
    val currentNotification: NotificationPage? = dao.findFirst()

    fun saveNotification(notificationMessage: NotificationPage) {
        dao.insert(notificationMessage)
    }

    fun clearNotifications() {
        dao.deleteAll()
    }
}
