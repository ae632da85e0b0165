/*
 * Only supplies the impact DAO to the base store; the repository declares no methods of its own.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import app.repository.cause.ImpactDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class PeopleRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, ImpactDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): ImpactDao = database.impactDao()

}
