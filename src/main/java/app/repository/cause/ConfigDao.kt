package app.repository.cause

import androidx.room.Dao

/** The configuration store's DAO; nothing reads or writes through it yet. */
@Dao
interface ConfigDao
