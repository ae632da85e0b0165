package dao

import com.brirodex.app.data.db.entity.Cause

abstract class CauseDao {
  abstract fun insert(cause: Cause)
  abstract fun insertAll(causes: List<Cause>)
  abstract fun update(cause: Cause)
  abstract fun setSelected(causeId: String, selected: Boolean)
  abstract fun replaceAll(causes: List<Cause>)
  abstract fun deleteAll()
  abstract fun getAllCauses(): List<Cause>

  // Updates the cause when it is already among the selected ones, inserts it otherwise
  fun upsert(cause: Cause) {
    // A null result from getSelectedCauses counts as no match, so the cause is inserted rather
    // than updated.
    val existing = getSelectedCauses()?.map { it.id }
    if (existing != null && cause.id in existing) update(cause) else insert(cause)
  }

  abstract fun getCurrentCauses(): List<Cause>
  abstract fun getCausesByUserId(userId: String): List<Cause>
  abstract fun getSelectedCauses(): List<Cause>?
}
