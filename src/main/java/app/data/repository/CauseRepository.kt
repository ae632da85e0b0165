/*
 * Wraps the cause DAO for reading all causes or the followed ones, toggling one cause's selection,
 * clearing, and bulk or single writes. Only saveCauses also publishes the list on causesLiveData;
 * replaceCauses and saveCause write to the database alone.
 */
package app.data.repository

import androidx.lifecycle.MutableLiveData
import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.Cause
import dao.CauseDao
import app.network.ApiService
import data.roomcache.DbBackedStore

class CauseRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, CauseDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): CauseDao = database.causeDao()

    /** The causes last saved through saveCauses; null until then. */
    val causesLiveData = MutableLiveData<List<Cause>>()

    fun getCauses(): List<Cause> {
        return dao.getAllCauses()
    }

    fun getFollowedCauses(): List<Cause> {
        return dao.getCurrentCauses()
    }

    fun setCauseFollowed(causeId: String, isSelected: Boolean) {
        dao.setSelected(causeId, isSelected)
    }

    fun clearCauses() {
        dao.deleteAll()
    }

    fun saveCauses(listCause: List<Cause>) {
        dao.replaceAll(listCause)
        // postValue may be called off the main thread; observers get the list later on the main
        // thread, and if several posts land before then, only the last is delivered.
        causesLiveData.postValue(listCause)
    }

    fun replaceCauses(causes: List<Cause>) {
        dao.insertAll(causes)
    }

    fun saveCause(cause: Cause) {
        dao.upsert(cause)
    }

}
