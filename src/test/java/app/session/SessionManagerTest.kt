/*
 * Checks the stored session that SessionManager.instance keeps, under Robolectric. signIn writes a
 * successful, registered authentication and then a profile, and the first test reads isLoggedIn
 * and isProfileIncomplete after each such write and after clearSession. The second test bypasses
 * the repository's getters and reads the token row straight from its dao.
 */
package app.session

import app.data.repository.AuthRepository
import com.brirodex.app.data.db.entity.Authentication
import com.brirodex.app.data.db.entity.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.brirodex.app.TestBaseApplication

/** The stored session that the start routes by, as BaseApplication wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SessionManagerTest {
    /**
     * This is a getter, so each use reads SessionManager.instance anew instead of keeping the
     * object fetched when the test class was built.
     */
    private val session get() = SessionManager.instance

    /**
     * Leaves the session as a finished sign-in would. The token is derived from the id, so u1
     * gives token-of-u1. The profile is saved as complete only when its bio is non-null.
     */
    private fun signIn(profile: UserProfile) {
        session.authRepo.saveAuthentication(Authentication(success = true, isRegistered = true))
        profile.authToken = "token-of-${profile.id}"
        session.userProfileRepo.saveUserProfile(profile, completeProfile = profile.bio != null)
    }

    @Test
    fun routesByStoredSession() {
        // With nothing stored, neither check holds: an empty session counts as logged out but not
        // as an incomplete profile.
        assertFalse(session.isLoggedIn())
        assertFalse(session.isProfileIncomplete())

        // There is no bio, so completeProfile is false: the user is not logged in and is routed as
        // incomplete.
        signIn(UserProfile("u1", "Ada", "Lovelace", phoneNumber = "+15550100"))
        assertFalse(session.isLoggedIn())
        assertTrue(session.isProfileIncomplete())

        // Saving the same id again, now with a bio, flips both checks, so the later save's
        // completeness replaces the earlier one.
        signIn(UserProfile("u1", "Ada", "Lovelace", bio = "Counts", phoneNumber = "+15550100"))
        assertTrue(session.isLoggedIn())
        assertFalse(session.isProfileIncomplete())

        session.clearSession {}
        assertFalse(session.isLoggedIn())
    }

    @Test
    fun authTokenIsStoredEncryptedAndReadBack() {
        val repo: AuthRepository = session.authRepo
        repo.saveAuthentication(Authentication(success = true, isRegistered = true))
        repo.setAuthToken("secret-token")

        // Reads the raw row through the dao. What is kept must be non-empty and differ from the
        // plain token, while getAuthToken still gives the plain value back.
        val stored = repo.dao.authentication()?.authToken
        assertNotEquals("secret-token", stored)
        assertFalse(stored.isNullOrEmpty())
        assertEquals("secret-token", repo.getAuthToken())
        assertTrue(repo.isAuthenticated())
    }
}
