/*
 * Keeps the single user profile from the single-record DAO, together with the follower and invited
 * lists stored inside it. Methods that change part of the profile read it, edit it and upsert it
 * back, and they do nothing when no profile is stored. saveUserProfile moves the auth token into
 * SessionManager, so the stored profile carries an empty token.
 */
package app.data.repository

import com.brirodex.app.api.response.FollowUser
import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.UserProfile
import app.session.SessionManager
import app.repository.cause.SingleRecordDao
import model.ConnectionType
import app.network.ApiService
import data.roomcache.DbBackedStore

class UserProfileRepository(
    appRoomDB: AppDatabase,
    apiService: ApiService
) : DbBackedStore<AppDatabase, SingleRecordDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): SingleRecordDao = database.singleRecordDao()

    fun getUserProfile(): UserProfile? {
        return dao.userProfile()
    }

    fun getUsers(type: ConnectionType): List<FollowUser> {
        val userProfile = dao.userProfile()
        return when (type) {
            // With no profile, or a type other than FOLLOWERS or INVITED, the result is an empty
            // list.
            ConnectionType.FOLLOWERS -> userProfile?.followers ?: emptyList()
            ConnectionType.INVITED -> userProfile?.invitedUsers ?: emptyList()
            else -> emptyList()
        }
    }

    fun saveUsers(users: List<FollowUser>, type: ConnectionType) {
        val userProfile = dao.userProfile()
        if (userProfile != null) {
            when (type) {
                ConnectionType.FOLLOWERS -> userProfile.followers = users
                ConnectionType.INVITED -> userProfile.invitedUsers = users
                else -> {}
            }
            // Other types still reach here and rewrite the profile unchanged.
            dao.upsert(userProfile)
        }
    }

    // The auth token is handed to the session and not stored with the profile
    fun saveUserProfile(userProfile: UserProfile, completeProfile: Boolean = false) {
        // The token must be read before it is blanked below, or the session would receive an empty
        // string.
        SessionManager.instance.saveAuthToken(userProfile.authToken)
        userProfile.authToken = ""
        // completeProfile defaults to false, so a save without it marks the profile incomplete.
        userProfile.isCompletedProfile = completeProfile
        dao.upsert(userProfile)
    }

    fun updateUserProfile(userProfile: UserProfile) {
        dao.upsert(userProfile)
    }

    fun setProfileCompleted(completed: Boolean) {
        val userProfile = dao.userProfile().apply {
            this?.isCompletedProfile = completed
        }
        userProfile?.let { dao.upsert(it) }
    }

    fun isProfileComplete(): Boolean {
        val userProfile = dao.userProfile()
        // A missing profile gives false, because each null field counts as empty. For example,
        // names and phone filled in but isCompletedProfile false still gives false.
        return userProfile?.firstName.isNullOrEmpty().not()
                && userProfile?.lastName.isNullOrEmpty().not()
                && userProfile?.phoneNumber.isNullOrEmpty().not()
                && userProfile?.isCompletedProfile == true
    }
}
