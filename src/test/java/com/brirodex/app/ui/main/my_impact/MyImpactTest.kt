/*
 * Drives the My Impact tab against a BackendServer that the class starts once on a free port; its
 * address reaches the app through the brirodex.backend.url system property. SignedIn wraps the
 * server with account creation, raw API calls and activity start. The test builds its data through
 * the API first: one account posts under cause c1, and a second account views and boosts that
 * post. It then signs the poster in and checks that the list rows, the API's total and the
 * summaries cached in SessionManager all agree.
 */
package com.brirodex.app.ui.main.my_impact

import com.brirodex.app.ui.main.waitFor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.main.SignedIn
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The My Impact tab against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class MyImpactTest {
    companion object {
        /**
         * One server is shared by every test in the class; start(0) in startBackend lets it pick a
         * port, and the string start returns becomes the property's value.
         */
        private val backend = BackendServer()
        private val app = SignedIn(backend)

        /**
         * Runs before any test, so the URL is set before the first activity launches.
         */
        @JvmStatic @BeforeClass
        fun startBackend() { System.setProperty("brirodex.backend.url", backend.start(0)) }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * Returns null instead of failing while the view is missing, so it can sit inside a waitFor
     * condition.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun showsTheImpactOfMyPostsPerRangeAndPerCause() {
        val ada = app.account("Ada", "Lovelace")
        val post = app.call(ada, "POST", "/api/posts", mapOf("message" to "Wells for the village", "causes" to listOf("c1")))
        val bob = app.account("Bob", "Brown")
        // The view here and the boost call below are the two actions by the second account; after
        // them the test expects a total score of 2.
        app.call(bob, "POST", "/api/posts/${post.asJsonObject["id"].asString}/viewed")
        app.call(bob, "GET", "/api/posts/${post.asJsonObject["id"].asString}/boost")
        // Sign-in comes only after the data exists, so the tab's first load already sees it.
        app.signIn(ada)

        val main = app.startMain().get()
        main.findViewById<View>(R.id.impactTab).performClick()
        val list = { app.screen(main).requireView().findViewById<RecyclerView>(R.id.rvImpact) }
        // Three rows are two summary rows plus one per cause, and the post has the single cause
        // c1.
        assertTrue(waitFor { app.screen(main) is MyImpactFragment && list().adapter?.itemCount == 3 })
        val total = app.call(ada, "GET", "/api/me/impact").asJsonObject["total_impact_score"].asInt
        assertEquals(2, total)
        assertTrue(waitFor { text(list(), R.id.tvTotalImpact) == "Total impact: 2" })
        assertEquals(total, SessionManager.instance.getAllImpact()?.totalImpactScore)

        // "This week" asks for the last seven days and keeps that summary under its own id.
        list().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // Waiting on the cached weekly summary shows that selecting tab 1 triggered its own fetch;
        // the post is new, so its score of 2 counts there too.
        assertTrue(waitFor { SessionManager.instance.getLastWeekImpact() != null })
        assertEquals(2, SessionManager.instance.getLastWeekImpact()?.totalImpactScore)

        // The per-cause rows follow the two summary rows.
        assertTrue(waitFor { list().adapter?.itemCount == 3 })
        // Scrolling binds position 2, the cause row, so its name can be read.
        list().scrollToPosition(2)
        assertTrue(waitFor { text(list(), R.id.tvCauseName) == "Clean Water" })
    }
}
