/*
 * Writes featured organizations one at a time or as a list, sets a follow flag by id and calls the
 * DAO's deleteAll, all through the organization DAO shared with OrganizationListRepository. It
 * offers no read method.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.FeaturedOrganization
import app.repository.cause.OrganizationDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class OrganizationRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, OrganizationDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): OrganizationDao = database.organizationDao()

    fun saveOrganization(organization: FeaturedOrganization) {
        dao.insertFeatured(organization)
    }

    fun saveOrganizations(organizations: List<FeaturedOrganization>) {
        dao.insertAllFeatured(organizations)
    }

    fun setOrganizationFollowed(id: String, isFollowed: Boolean) {
        // Updates by id without loading the row first.
        dao.updateFollowed(id, isFollowed)
    }

    fun clearOrganizations() {
        dao.deleteAll()
    }

}
