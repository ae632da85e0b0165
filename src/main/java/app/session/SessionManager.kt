/*
 * Holds one process-wide session whose cached ids and organization list live in companion fields,
 * next to two mutable deep-link stores. Every lookup goes through the DAOs of injected
 * repositories. The user id, profile id and organization list are loaded on first use and then
 * served from memory until clearSession or a new process. The login-state checks combine
 * authentication and profile completeness into the states SplashActivity routes on.
 */
package app.session

import com.brirodex.app.data.db.entity.Cause
import com.brirodex.app.data.db.entity.FeaturedOrganization
import com.brirodex.app.data.db.entity.ImpactSummary
import com.brirodex.app.data.db.entity.Organization
import com.brirodex.app.data.db.entity.UserProfile
import model.ConnectionType
import app.data.repository.AuthRepository as AuthRepo
import app.data.repository.CauseRepository as CauseRepo
import app.data.repository.PeopleRepository as MyImpactRepo
import app.data.repository.NotificationRepository as NotificationRepo
import app.data.repository.OrganizationListRepository as OrganizationRepo
import app.data.repository.UserProfileRepository as UserProfileRepo
import javax.inject.Inject
import app.data.model.FeedDeepLinkingStore
import app.data.model.NotificationStore

class SessionManager {

    companion object {
        val instance by lazy { SessionManager() }
        fun getLazyInstance() = instance
        fun get() = instance
        /**
         * These are companion fields, so all SessionManager instances share one copy; an empty
         * string means not loaded yet.
         */
        private var userId = ""
        private var userProfileId = ""
        private var organizations: List<Organization> = emptyList()
    }

    /**
     * instance is built with a plain SessionManager() call, so these must be injected before any
     * method reads them; reading a lateinit before assignment throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var causeRepo: CauseRepo
    @Inject lateinit var userProfileRepo: UserProfileRepo
    @Inject lateinit var authRepo: AuthRepo
    @Inject lateinit var notificationRepo: NotificationRepo
    @Inject lateinit var organizationRepo: OrganizationRepo
    @Inject lateinit var myImpactRepo: MyImpactRepo
    /**
     * Only the reset methods and clearSession replace this store, while callers such as
     * SplashActivity set its fields in place.
     */
    var sessionData: FeedDeepLinkingStore = FeedDeepLinkingStore()
        private set
    var deepLinkExtras: NotificationStore = NotificationStore()
        private set
    fun saveImpact(impact: ImpactSummary) {
        (myImpactRepo.dao.insert(impact))
    }

    fun saveAuthToken(token: String) {
        authRepo.setAuthToken(token)
    }

    /**
     * Caches whatever authRepo.getAuthToken() returns; an empty result is not kept, so the next
     * call asks again.
     */
    fun getUserId(): String {
        if (userId.isEmpty())  {
            userId = authRepo.getAuthToken()
        }
        return userId
    }

    fun resetSessionData() {
        sessionData = FeedDeepLinkingStore()
    }

    fun resetDeepLinkExtras() {
        deepLinkExtras = NotificationStore()
    }

    fun findOrganizationById(id: String): FeaturedOrganization? {
        return (organizationRepo.dao.findFeaturedById(id))?.firstOrNull()
    }

    fun findCauseById(id: String): Cause? {
        return (causeRepo.dao.getCausesByUserId(id))?.firstOrNull()
    }

    fun getUserProfile(): UserProfile? {
        return (userProfileRepo.dao.userProfile())
    }

    fun getAllImpact(): ImpactSummary? {
        // Returns the first row stored under this key, or null when the DAO gives null or an empty
        // list.
        if (myImpactRepo.dao.getImpacts("ALL_ID").isNullOrEmpty()) return null
        return (myImpactRepo.dao.getImpacts("ALL_ID"))?.first()
    }
    fun getLastMonthImpact(): ImpactSummary? {
        if (myImpactRepo.dao.getImpacts("LAST_MONTH_ID").isNullOrEmpty()) return null
        return (myImpactRepo.dao.getImpacts("LAST_MONTH_ID"))?.first()
    }
    fun getLastWeekImpact(): ImpactSummary? {
        if (myImpactRepo.dao.getImpacts("LAST_WEEK_ID").isNullOrEmpty()) return null
        return (myImpactRepo.dao.getImpacts("LAST_WEEK_ID"))?.first()
    }

    /**
     * When no profile row exists the id stays empty, so the lookup repeats on each call until a
     * profile is stored.
     */
    fun getUserProfileId(): String {
        if (userProfileId.isEmpty()) {
            getUserProfile().run {
                userProfileId = this?.id ?: ""
            }
        }
        return userProfileId
    }

    /**
     * Any type other than FOLLOWING or FOLLOWERS yields invitedCount; without a stored profile the
     * result is 0.
     */
    fun getFollowCount(type: ConnectionType): Int {
        getUserProfile()?.let {
            return when (type) {
                ConnectionType.FOLLOWING -> {
                    it.followingCount
                }
                ConnectionType.FOLLOWERS -> {
                    it.followersCount
                }
                else -> {
                    it.invitedCount
                }
            }
        }
        return 0
    }

    fun getInviteLink(): String? {
        return getUserProfile()?.inviteLink
    }

    /**
     * Only a non-empty list is cached, so an empty repository result leads to a fresh fetch on
     * every call.
     */
    fun getOrganizations(): List<Organization> {
        if (organizations.isEmpty()) {
            organizations = organizationRepo.getOrganizations()
        }
        return organizations
    }

    fun isLoggedIn(): Boolean {
        return (authRepo.isAuthenticated() && userProfileRepo.isProfileComplete())
    }

    /**
     * Needs isProfileComplete() to be false where isLoggedIn needs it true, so for one repository
     * state the two never hold together.
     */
    fun isProfileIncomplete(): Boolean {
        return (authRepo.isAuthenticated() && getUserProfile() != null && !userProfileRepo.isProfileComplete())
    }

    fun isUnregistered(): Boolean {
        // True when no authentication row exists or its isRegistered is false or null.
        return (authRepo.dao.authentication())?.isRegistered != true
    }

    /**
     * Clears the in-memory ids and session data first, then each table, and calls callBack
     * synchronously after all deletes return; organizations and deepLinkExtras are left as they
     * are.
     */
    fun clearSession(callBack: () -> Unit) {
        userId = ""
        userProfileId = ""
        sessionData = FeedDeepLinkingStore()
        authRepo.dao.deleteAll()
        userProfileRepo.dao.deleteAll()
        causeRepo.dao.deleteAll()
        notificationRepo.dao.deleteAll()
        myImpactRepo.dao.deleteAll()
        callBack()
    }
}
