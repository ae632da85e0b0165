/*
 * Room DAO over two tables, organization and featured_organization; each insert replaces rows that
 * share a primary key.
 */
package app.repository.cause

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.data.db.entity.Organization

/** The user's organizations and the featured organizations. */
@Dao
interface OrganizationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrganizations(organizations: List<Organization>)

    @Query("SELECT * FROM organization")
    fun getAllOrganizations(): List<Organization>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFeatured(organization: FeaturedOrganization)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFeatured(organizations: List<FeaturedOrganization>)

    @Query("SELECT * FROM featured_organization")
    fun getAllFeatured(): List<FeaturedOrganization>

    /**
     * Returns a list even though it matches on id; the list is empty when no row has that id.
     */
    @Query("SELECT * FROM featured_organization WHERE id = :id")
    fun findFeaturedById(id: String): List<FeaturedOrganization>?

    @Query("UPDATE featured_organization SET isFollowed = :isFollowed WHERE id = :id")
    fun updateFollowed(id: String, isFollowed: Boolean)

    /**
     * Clears only featured_organization; the organization table keeps its rows.
     */
    @Query("DELETE FROM featured_organization")
    fun deleteAll()
}
