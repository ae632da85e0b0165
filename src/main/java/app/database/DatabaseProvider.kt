/*
 * Lazily builds one Room database per provider and returns that same instance on every later call.
 * Four schema migrations step an installed database from version 1 up to 5. Each migration only
 * adds nullable columns, so existing rows survive with NULLs in them. The session getter does not
 * touch the database and just forwards to the Dependencies singleton.
 */
package app.database

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brirodex.app.data.AppDatabase
import app.di2.Dependencies
import app.network.ApiService

class DatabaseProvider {
    private val lock = Any()
    /**
     * Cached after the first build; lock guards its creation.
     */
    private var database: AppDatabase? = null

    private val migration1To2: Migration = AddInviteLinkMigration()
    private val migration2To3: Migration = AddFollowersMigration()
    private val migration3To4: Migration = AddFollowingFlagMigration()
    private val migration4To5: Migration = AddBadgeMigration()

    fun getSession(): ApiService {
        return Dependencies.getInstance().apiService
    }

    /**
     * Double-checked: the outer null test skips the lock once the database is built. The inner
     * test stops a thread that waited on the lock from building a second instance after the first
     * thread has finished.
     */
    fun getDatabase(application: Application): AppDatabase {
        if (database == null) {
            synchronized(lock) {
                if (database == null) {
                    // Room chains the registered migrations in order, so a version 2 file runs
                    // 2→3, 3→4, then 4→5. Where no chain fits, the destructive fallback drops and
                    // recreates the tables, losing their data.
                    database = Room
                        .databaseBuilder(application, AppDatabase::class.java, "ImpactWayv.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5)
                        .build()
                    return database as AppDatabase
                }
            }
        }
        return database as AppDatabase
    }

    private class AddInviteLinkMigration : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `invite_link` TEXT DEFAULT NULL")
        }
    }

    private class AddFollowersMigration : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `followers` TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `invited_users` TEXT DEFAULT NULL")
        }
    }

    private class AddFollowingFlagMigration : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Unlike the other steps this one changes two tables, cause and user_profile.
            database.execSQL("ALTER TABLE `cause` ADD COLUMN `followers_count` INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `is_following` BOOLEAN DEFAULT NULL")
        }
    }

    private class AddBadgeMigration : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `badge` TEXT DEFAULT NULL")
        }
    }
}
