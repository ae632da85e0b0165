package com.brirodex.app.ui.main

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Authentication
import com.brirodex.app.data.db.entity.UserProfile
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** An account on the stand-in backend. */
class Account(val id: String, val token: String)

/** Accounts made on the stand-in backend over HTTP, the app signed in as one, and MainActivity started. */
class SignedIn(private val backend: BackendServer) {
    private val gson = Gson()
    private var phones = 0

    /** One request to the stand-in as [account] (null: none); the answer's JSON. */
    fun call(account: Account?, method: String, path: String, body: Any? = null): JsonElement {
        val c = URL(backend.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        account?.let { c.setRequestProperty("Authorization", "Token ${it.token}") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText().orEmpty()
        return if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
    }

    fun account(first: String, last: String, inviter: Account? = null): Account {
        val phone = "+1555${System.nanoTime() % 1000000}${phones++}"
        call(null, "POST", "/api/auth/verification", mapOf("phone_number" to phone))
        val me = call(null, "POST", "/api/auth/register",
            mapOf("phone_number" to phone, "otp" to backend.codeFor(phone), "inviter_id" to inviter?.id)).asJsonObject
        return Account(me["id"].asString, me["auth_token"].asString).also {
            call(it, "PUT", "/api/me", mapOf("first_name" to first, "last_name" to last))
        }
    }

    /** The app's stored session becomes [account]'s, as a finished sign-in leaves it. */
    fun signIn(account: Account) = SessionManager.instance.run {
        clearSession {}
        authRepo.saveAuthentication(Authentication(success = true, isRegistered = true))
        userProfileRepo.saveUserProfile(gson.fromJson(call(account, "GET", "/api/me"), UserProfile::class.java), true)
    }

    fun context(): android.content.Context = androidx.test.core.app.ApplicationProvider.getApplicationContext()

    /** Starts MainActivity and lets Home's first loads land before the test goes on. */
    fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        .also { repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) } }

    fun nav(main: MainActivity): NavController =
        (main.supportFragmentManager.findFragmentById(R.id.navHomeContainer) as NavHostFragment).navController

    fun screen(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.navHomeContainer)!!.childFragmentManager.primaryNavigationFragment!!

}

/** Runs the main looper, its clock going on (for the screens' transitions), until [condition] holds. */
fun waitFor(condition: () -> Boolean): Boolean {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}
