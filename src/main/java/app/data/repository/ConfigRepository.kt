/*
 * Only supplies the configuration DAO from the database to the base store; it declares no methods
 * of its own.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import app.repository.cause.ConfigDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class ConfigRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, ConfigDao, ApiService>(appRoomDB, apiService) {
    override fun createDao(): ConfigDao = database.configDao()
}
