package data.roomcache

import androidx.room.RoomDatabase

/**
 * Store backed by a Room database, holding a DAO created by the subclass.
 */
abstract class DbBackedStore<out DB : RoomDatabase, out DA, S>(protected val database: DB, private val state: S) :
    BaseStore<S>(state) {

    /**
     * Runs while the base class is constructed, before subclass properties are initialized, so
     * createDao must not read them.
     */
    val dao: DA = createDao()

    abstract fun createDao(): DA

    val db: DB get() = database
}
