/*
 * Reads all plain Organization rows and writes a list of them through the organization DAO.
 * OrganizationRepository uses the same DAO for featured organizations.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.Organization
import app.repository.cause.OrganizationDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class OrganizationListRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, OrganizationDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): OrganizationDao = database.organizationDao()

    fun getOrganizations(): List<Organization> {
        return dao.getAllOrganizations()
    }

    fun replaceOrganizations(organizations: List<Organization>) {
        dao.insertOrganizations(organizations)
    }

}
