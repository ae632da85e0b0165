/*
 * Keeps one stored authentication record, with its token held encrypted through RsaCipher.
 * setAuthToken encrypts on write and getAuthToken decrypts on read. setRegistered and setAuthToken
 * only change a record that already exists, so saveAuthentication must run first or their updates
 * are dropped.
 */
package app.data.repository

import com.brirodex.app.data.AppDatabase
import com.brirodex.app.data.db.entity.Authentication
import app.repository.cause.AuthDao
import app.security.RsaCipher
import app.network.ApiService
import data.roomcache.DbBackedStore

class AuthRepository(
    appRoomDB: AppDatabase, apiService: ApiService
) : DbBackedStore<AppDatabase, AuthDao, ApiService>(appRoomDB, apiService) {

    override fun createDao(): AuthDao = database.authDao()

    fun saveAuthentication(authentication: Authentication) {
        // Only a single authentication row is kept
        authentication.id = 1
        dao.upsert(authentication)
    }

    private fun hasAuthToken(): Boolean {
        // Checks the stored value, which is still encrypted; nothing is decrypted here.
        return dao.authentication()?.authToken?.isNotEmpty() == true
    }

    fun setRegistered(isRegistered: Boolean) {
        val authentication = dao.authentication()
        authentication?.isRegistered = isRegistered
        authentication?.let { dao.upsert(it) }
    }

    fun getAuthToken(): String {
        val token = dao.authentication()?.authToken ?: ""
        // With no record or an empty stored token, the result is an empty string and the cipher is
        // not called.
        val decryptedToken = if (token.isNotEmpty()) {
            RsaCipher.instance.decrypt(token)
        } else {
            ""
        }
        return decryptedToken
    }

    fun setAuthToken(newToken: String?) {
        val authentication = dao.authentication()
        // A null or empty token, or no stored record, leaves everything unchanged, so this cannot
        // clear the token.
        if (authentication != null && !newToken.isNullOrEmpty()) {
            authentication.authToken = RsaCipher.instance.encrypt(newToken)
            dao.upsert(authentication)
        }
    }

    fun isAuthenticated(): Boolean {
        val authentication = dao.authentication()
        // True only when a non-empty token is stored and isRegistered is true; with no record,
        // both parts are false.
        return hasAuthToken() && authentication?.isRegistered == true
    }
}
