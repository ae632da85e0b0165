package com.brirodex.app.ui.main.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter2.CheckableStringAdapter
import com.brirodex.app.R
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.home.FeedKit
import stubs.backend.BackendServer

/** What the search, cause and organization tests share, on top of the feed tests' kit. */
class SearchKit(backend: BackendServer) {
    val feed = FeedKit(backend)

    /** Signs [me] in, starts the app and opens its search tab; the app and the landing page. */
    fun openSearch(me: FeedKit.Account): Pair<MainActivity, View> {
        feed.signIn(me)
        val main = feed.startMain()
        // The home tab's first page settles before the tab is left, as a person's first look at it does.
        val home = feed.current(main).requireView()
        feed.waitFor {
            home.findViewById<RecyclerView>(R.id.rvFeeds).adapter !is CheckableStringAdapter || home.findViewById<View>(R.id.clEmpty).isShown
        }
        main.findViewById<View>(R.id.searchTab).performClick()
        feed.waitFor { feed.current(main) is SearchFragment && shown(main) }
        return main to feed.current(main).requireView()
    }

    /** The current screen's view once its destination is [id]. */
    fun screen(main: MainActivity, id: Int): View {
        check(feed.waitFor { feed.host(main).navController.currentDestination?.id == id && shown(main) }) { "not at $id" }
        return feed.current(main).requireView()
    }

    private fun shown(main: MainActivity) = feed.current(main).view != null

    /** Lays out every list under [root], so their rows exist as a tall screen shows them. */
    fun layout(root: View) {
        if (root is RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 6000)
        }
        if (root is ViewGroup) (0 until root.childCount).forEach { layout(root.getChildAt(it)) }
    }

    /** The shown TextView under [root] that reads [text], once there is one. */
    fun text(root: View, text: String): TextView {
        var found: TextView? = null
        feed.waitFor { layout(root); found = find(root) { it is TextView && it.isShown && it.text.toString() == text } as TextView?; found != null }
        return found ?: throw AssertionError("nothing shows \"$text\"")
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    fun row(root: View, text: String): View {
        var v: View = text(root, text)
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    fun find(v: View, test: (View) -> Boolean): View? = when {
        test(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), test) }
        else -> null
    }

    /** The ids in the "results" of the stand-in's answer to [path], as [who]. */
    fun ids(who: FeedKit.Account, path: String): List<String> =
        feed.call(who, "GET", path)!!.getAsJsonArray("results").map { it.asJsonObject["id"].asString }
}
