package com.brirodex.app.ui.main.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.brirodex.app.ui.main.home.adapter.PostItemModel
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.Authentication
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL

/** What the feed tests share: users and posts made on the stand-in, the signed-in app, its feed rows. */
class FeedKit(private val backend: BackendServer) {
    class Account(val id: String, val token: String)

    /** Calls the stand-in as [who]; the JSON answer, or null for an empty one. */
    fun call(who: Account?, method: String, path: String, body: String? = null): JsonObject? {
        val c = URL(backend.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        who?.let { c.setRequestProperty("Authorization", "Token ${it.token}") }
        body?.let { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(it.toByteArray()) }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText().orEmpty()
        return if (text.isBlank()) null else JsonParser.parseString(text).asJsonObject
    }

    fun status(who: Account, path: String): Int =
        (URL(backend.url + path).openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Token ${who.token}"); responseCode
        }

    /** Registers [phone] on the stand-in with the code it sends, named [first]. */
    fun register(phone: String, first: String): Account {
        call(null, "POST", "/api/auth/verification", """{"phone_number":"$phone"}""")
        val json = call(null, "POST", "/api/auth/register", """{"phone_number":"$phone","otp":"${backend.codeFor(phone)}"}""")!!
        return Account(json["id"].asString, json["auth_token"].asString).also {
            call(it, "PUT", "/api/me", """{"first_name":"$first","last_name":"Test"}""")
        }
    }

    fun post(who: Account, json: String): String = call(who, "POST", "/api/posts", json)!!["id"].asString

    /** The post [id] as [who] sees it on the stand-in. */
    fun postData(who: Account, id: String): JsonObject = call(who, "GET", "/api/posts/$id")!!.getAsJsonObject("post")

    /** Signs [who] in on the device, as a completed sign-in leaves it. */
    fun signIn(who: Account) = SessionManager.instance.run {
        clearSession {}
        authRepo.saveAuthentication(Authentication(success = true, isRegistered = true))
        userProfileRepo.saveUserProfile(UserProfile(who.id, "Me", "Test", authToken = who.token), true)
    }

    fun waitFor(condition: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Lets requests in flight come back (half a second). */
    fun pause() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private lateinit var started: ActivityController<MainActivity>

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()

    /** Recreates the started app's activity, as a rotation does; the new one, settled. */
    fun recreate(): MainActivity = started.recreate().get().also { pause() }

    fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.navHomeContainer) as NavHostFragment

    fun current(main: MainActivity): Fragment = host(main).childFragmentManager.fragments.last()

    private fun content(model: EpoxyModel<*>?) = (model as? PostItemModel)?.feedItem?.post?.content

    /** The shown feed row of the post that reads [text], once the list shows it. */
    fun row(root: View, text: String): View {
        val list = root.findViewById<RecyclerView>(R.id.rvFeeds)
        var found: View? = null
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { content((list.getChildViewHolder(it) as? EpoxyViewHolder)?.model)?.contains(text) == true }
            found != null
        }
        shadowOf(Looper.getMainLooper()).idle()   // the body and its links are bound in posted runnables
        return found ?: throw AssertionError("no row shows \"$text\" in ${rowTexts(root)}")
    }

    /** The posts the feed lists, in order. */
    fun rowTexts(root: View): List<String> =
        (root.findViewById<RecyclerView>(R.id.rvFeeds).adapter as? EpoxyControllerAdapter)?.copyOfModels?.mapNotNull { content(it) }.orEmpty()

    /** The texts of the visible TextViews under [v]. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
