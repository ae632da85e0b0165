/*
 * Room generates the implementation of this abstract database from the listed entities and DAOs,
 * with one table per entity. The converters named here apply to every entity, which lets Room
 * store fields that are not plain columns, such as UserProfile's profileImage, invitedBy and
 * followers. Changing any listed entity's columns means raising the version above 5, and Room then
 * needs a matching migration.
 */
package com.brirodex.app.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converters.EntityJsonConverter
import app.converters.JsonConverters
import app.converters.NotificationListJsonConverter
import app.repository.cause.AuthDao
import app.repository.cause.ConfigDao
import app.repository.cause.ImpactDao
import app.repository.cause.NotificationDao
import app.repository.cause.OrganizationDao
import app.repository.cause.SingleRecordDao
import com.brirodex.app.data.db.entity.Authentication
import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.data.db.entity.ImpactSummary
import com.brirodex.app.data.db.entity.NotificationPage
import com.brirodex.app.data.db.entity.Organization
import com.brirodex.app.data.db.entity.UserProfile
import dao.CauseDao

/**
 * The app's local store (ImpactWayv.db, built by app/database/DatabaseProvider with its migrations).
 */
@Database(
    entities = [Authentication::class, Cause::class, FeaturedOrganization::class, ImpactSummary::class,
        NotificationPage::class, Organization::class, UserProfile::class],
    version = 5,
    exportSchema = false
)
@TypeConverters(JsonConverters::class, EntityJsonConverter::class, NotificationListJsonConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns the DAO that Room generated for this database, so callers take their
     * DAOs from the built instance.
     */
    abstract fun authDao(): AuthDao
    abstract fun causeDao(): CauseDao
    abstract fun configDao(): ConfigDao
    abstract fun impactDao(): ImpactDao
    abstract fun notificationDao(): NotificationDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun singleRecordDao(): SingleRecordDao
}
