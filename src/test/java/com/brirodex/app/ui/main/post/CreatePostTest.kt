/*
 * Exercises creating a post from MainActivity's create button, using a BackendServer and a FeedKit
 * shared by the whole class. Each test registers its own phone number and calls openCreatePost,
 * then fills the screen. publish passes through the causes screen and reads the new post back from
 * the API, so assertions check what was actually sent: message, cause, language, photo asset,
 * video with its frame, link, user tag or organization actor. addMedia and receiveResult stand in
 * for the picker and the camera. rows forces a layout so RecyclerView children exist under
 * Robolectric. main is set by openCreatePost and replaced after a recreate.
 */
package com.brirodex.app.ui.main.post

import com.brirodex.app.ui.main.waitFor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.net.URL
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.organization.OrganizationFragment
import com.brirodex.app.R
import com.brirodex.app.TestBaseApplication
import com.brirodex.app.ui.cause.ChooseCauseFragment
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.home.FeedKit
import com.brirodex.app.ui.main.post.add_photo_or_video.AddPhotoOrVideoFragment
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** Create post from MainActivity's create button, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class CreatePostTest {
    companion object {
        private val backend = BackendServer()
        /**
         * Built once from the shared server; every test reaches registration, sign-in and API
         * calls through it.
         */
        private val kit = FeedKit(backend)

        @JvmStatic @BeforeClass
        fun startBackend() { System.setProperty("brirodex.backend.url", backend.start(0)) }

        @JvmStatic @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * openCreatePost assigns it, so that method must run first in every test; publish and addMedia
     * read it to find the current screen.
     */
    private lateinit var main: MainActivity


    /** Signs [who] in, starts MainActivity and taps its create button; the Create post view. */
    private fun openCreatePost(who: FeedKit.Account): View {
        kit.signIn(who)
        main = kit.startMain()
        main.findViewById<View>(R.id.btnCreatePost).performClick()
        // The fragment appears only after navigation settles, so its view is polled instead of
        // read at once.
        assertTrue(waitFor { (kit.current(main) as? CreatePostFragment)?.view != null })
        return kit.current(main).requireView()
    }

    /**
     * Robolectric doesn't lay the list out here, so it is measured and laid out at exactly 480 by
     * 2000 pixels before its children are read; only rows that fit in that height exist as
     * children, not the adapter's full count.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps Post, picks the first cause on the causes screen and posts; the post as the stand-in holds it (empty when posted as an organization). */
    private fun publish(who: FeedKit.Account, screen: View): JsonObject {
        screen.findViewById<View>(R.id.btnPostWay).performClick()
        // The assertion message lists the current fragment, the nav destination and the child
        // fragments, to show where navigation stopped if the causes list never filled.
        assertTrue("at ${kit.current(main)} ${kit.host(main).navController.currentDestination} ${kit.host(main).childFragmentManager.fragments}", waitFor { (kit.current(main) as? ChooseCauseFragment)?.view?.let { rows(it.findViewById(R.id.causeRecyclerView)).isNotEmpty() } == true })
        val causes = kit.current(main).requireView()
        // The first cause row is chosen; the first test expects that to be cause c1.
        rows(causes.findViewById(R.id.causeRecyclerView))[0].findViewById<View>(R.id.causeItem).performClick()
        causes.findViewById<View>(R.id.btnGetStart).performClick()
        // Done once the screen is neither create-post nor causes; if it never gets there, the
        // message carries the latest dialog's text.
        assertTrue("${dialogMessage()}", waitFor { kit.current(main) !is CreatePostFragment && kit.current(main) !is ChooseCauseFragment })
        // The first entry of the user's posts is taken as the new one; ?: returns an empty object
        // instead of throwing when there is none.
        return kit.call(who, "GET", "/api/users/${who.id}/posts")!!.getAsJsonArray("results").firstOrNull()?.asJsonObject?.getAsJsonObject("post") ?: JsonObject()
    }

    /**
     * Null when no dialog was shown or the dialog has no message view.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Encodes an 8 by 8 RGB image as PNG with ImageIO, so the picked file holds real image bytes.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** Opens Add photo or video and taps [item] with the permissions granted; the request it started. */
    private fun addMedia(screen: View, item: Int): Intent {
        val app = ApplicationProvider.getApplicationContext<TestBaseApplication>()
        // Granted before the tap, so the app's runtime permission checks already find them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        screen.findViewById<View>(R.id.addPhotoVideoView).performClick()
        assertTrue(waitFor { (kit.current(main) as? AddPhotoOrVideoFragment)?.view != null })
        kit.current(main).requireView().findViewById<View>(item).performClick()
        var started: Intent? = null
        // The loop's return value is ignored; started!! below fails the test if no intent was
        // started.
        waitFor { started = shadowOf(main).nextStartedActivityForResult?.intent; started != null }
        return started!!
    }

    @Test
    fun publishesAPostWithItsCauseAndLanguage() {
        val me = kit.register("+15552900", "Rosa")
        val screen = openCreatePost(me)
        screen.findViewById<EditText>(R.id.editTextPost).setText("Cleaning the beach today")
        val post = publish(me, screen)
        assertEquals("Cleaning the beach today", post["message"].asString)
        assertEquals("c1", post.getAsJsonArray("causes")[0].asJsonObject["id"].asString)
        assertEquals("en", post["language"].asString)
        kit.row(kit.current(main).requireView(), "Cleaning the beach today")
    }

    @Test
    fun addsAPhotoFromTheGalleryAndUploadsIt() {
        // Maps the png extension to image/png, so the picked file's type resolves as an image.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val me = kit.register("+15552901", "Ansel")
        val screen = openCreatePost(me)
        // The file goes into the activity's cache directory; its file Uri is returned as the
        // picker's result below.
        val photo = File(main.cacheDir, "reef.png").apply { writeBytes(png()) }
        val pick = addMedia(screen, R.id.itemChoose)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The media strip turns visible once the picked photo is processed.
        assertTrue(waitFor { (kit.current(main) as? CreatePostFragment)?.view?.findViewById<View>(R.id.scvListPhotoVideo)?.visibility == View.VISIBLE })
        val post = publish(me, kit.current(main).requireView())
        // One photo picked gives one asset.
        assertEquals(1, post.getAsJsonArray("assets").size())
    }

    @Test
    fun recordsAVideoAndUploadsItWithItsFrame() {
        val me = kit.register("+15552902", "Jacques")
        val screen = openCreatePost(me)
        val record = addMedia(screen, R.id.itemRecordVideo)
        // The record intent carries the output Uri the app prepared; the test writes the clip
        // bytes there in place of the camera.
        val clip = record.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        main.contentResolver.openOutputStream(clip)!!.use { it.write("reef clip".toByteArray()) }
        val source = DataSource.toDataSource(main, clip)
        // Robolectric's retriever only returns metadata and frames registered for a source, so a
        // duration of 12000 and an 8 by 8 frame at time 1 are added for this Uri.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000")
        ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { (kit.current(main) as? CreatePostFragment)?.view?.findViewById<View>(R.id.scvListPhotoVideo)?.visibility == View.VISIBLE })
        val video = publish(me, kit.current(main).requireView()).getAsJsonArray("videos")[0].asJsonObject
        // The uploaded bytes are fetched back through the presigned URL and must equal what was
        // written; the image must be a JSON object, the uploaded frame.
        assertEquals("reef clip", String(URL(video["presigned_url"].asString).readBytes()))
        assertTrue(video["image"].isJsonObject)
    }

    @Test
    fun previewsTheLastLinkTyped() {
        val me = kit.register("+15552903", "Tim")
        val screen = openCreatePost(me)
        // The link comes last in the text.
        screen.findViewById<EditText>(R.id.editTextPost).setText("Reef report https://reef.example.org/news")
        // The preview card is polled because it appears only after the link is handled.
        assertTrue(waitFor { screen.findViewById<View>(R.id.cvLinkPreviewContent).visibility == View.VISIBLE })
        val post = publish(me, kit.current(main).requireView())
        assertEquals("https://reef.example.org/news", post.getAsJsonArray("links")[0].asJsonObject["url"].asString)
    }

    @Test
    fun tagsAUserWhileTyping() {
        val friend = kit.register("+15552904", "Octavia")
        val me = kit.register("+15552905", "Wes")
        val screen = openCreatePost(me)
        val text = screen.findViewById<EditText>(R.id.editTextPost)
        // A partial mention; the suggestion list must narrow to one row.
        text.setText("Thanks @Oct")
        val tags = screen.findViewById<RecyclerView>(R.id.rvUserTags)
        assertTrue(waitFor { tags.visibility == View.VISIBLE && rows(tags).size == 1 })
        rows(tags)[0].findViewById<View>(R.id.tvUserName).performClick()
        // Picking the row replaces the partial text with the full display name followed by a
        // space.
        assertTrue(waitFor { text.text.toString() == "Thanks @Octavia Test " })
        val post = publish(me, kit.current(main).requireView())
        // The tag is keyed by its offset in the text: "Thanks " is seven characters long, so the @
        // sits at index 7.
        assertEquals(friend.id, post.getAsJsonObject("info_tags").getAsJsonObject("7")["id"].asString)
    }

    @Test
    fun postsAsAnOrganizationAboutAnother() {
        val admin = kit.register("+15550000001", "Bea")   // an admin of Bluewell Water Trust (o1) in the seed
        val screen = openCreatePost(admin)
        // The dropdown lists the organizations this account can post as; two rows are expected and
        // row 1 is picked.
        screen.findViewById<View>(R.id.btnDropDown).performClick()
        val mine = screen.findViewById<RecyclerView>(R.id.rvOrganizations)
        assertTrue(waitFor { rows(mine).size == 2 })
        rows(mine)[1].performClick()
        lateinit var sheet: View
        // The stand-in answers nothing while it is held: the sheet's page of all organizations stays on its way.
        synchronized(backend) {
            screen.findViewById<View>(R.id.addCompanyNonprofitView).performClick()
            assertTrue(waitFor { kit.host(main).childFragmentManager.fragments.last().childFragmentManager.fragments
                .filterIsInstance<OrganizationFragment>().firstOrNull()?.view?.also { sheet = it } != null })
        }
        Thread.sleep(500)   // that page comes back and waits for the main thread, which the user types on first
        val found = sheet.findViewById<RecyclerView>(R.id.organizationList)
        sheet.findViewById<EditText>(R.id.inputSearch).setText("Harvest")
        // The search narrows the list to a single row.
        assertTrue(waitFor { rows(found).size == 1 })
        rows(found)[0].findViewById<View>(R.id.organizationItem).performClick()
        assertTrue(waitFor { screen.findViewById<TextView>(R.id.txtCompanyName).text == "Harvest Table" })
        screen.findViewById<EditText>(R.id.editTextPost).setText("Our meals with Harvest Table")
        publish(admin, screen)
        // The post is listed under o1's posts with actor type organization, and its organization
        // field points at o2.
        val byOrg = kit.call(admin, "GET", "/api/organizations/o1/posts")!!.getAsJsonArray("results")[0].asJsonObject
        assertEquals("organization", byOrg["actor_type"].asString)
        assertEquals("o2", byOrg.getAsJsonObject("post").getAsJsonObject("organization")["id"].asString)
    }

    @Test
    fun picksAnOrganizationInASheetBroughtBackByARotation() {
        // Registers, opens create-post and opens the organization sheet in one chain.
        openCreatePost(kit.register("+15552907", "Cy")).findViewById<View>(R.id.addCompanyNonprofitView).performClick()
        assertTrue(waitFor { kit.current(main).childFragmentManager.fragments.any { it is OrganizationFragment && it.view != null } })
        // recreate returns the new activity; main is replaced so later lookups use it.
        main = kit.recreate()
        val screen = kit.current(main)
        // single() fails unless exactly one sheet comes back after the recreate.
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<OrganizationFragment>().single().requireView()
        val found = sheet.findViewById<RecyclerView>(R.id.organizationList)
        assertTrue(waitFor { rows(found).size >= 10 })
        kit.pause()
        // Each row's texts are joined into one string; the list must equal its distinct form, so
        // no organization is shown twice.
        val names = rows(found).map { kit.texts(it).joinToString() }
        assertEquals(names.distinct(), names)
        sheet.findViewById<EditText>(R.id.inputSearch).setText("Harvest")
        assertTrue(waitFor { rows(found).size == 1 })
        rows(found)[0].findViewById<View>(R.id.organizationItem).performClick()
        assertTrue(waitFor { screen.requireView().findViewById<TextView>(R.id.txtCompanyName).text == "Harvest Table" })
    }

    @Test
    fun anEmptyPostCantBeSentAndAHeldOneGoesToReview() {
        val me = kit.register("+15552906", "Vic")
        val screen = openCreatePost(me)
        // Post isn't clickable while the text is empty, and becomes clickable once text is typed.
        assertFalse(screen.findViewById<View>(R.id.btnPostWay).isClickable)
        screen.findViewById<EditText>(R.id.editTextPost).setText("This charity is a scam")
        assertTrue(screen.findViewById<View>(R.id.btnPostWay).isClickable)
        screen.findViewById<View>(R.id.btnPostWay).performClick()
        assertTrue(waitFor { (kit.current(main) as? ChooseCauseFragment)?.view?.let { rows(it.findViewById(R.id.causeRecyclerView)).isNotEmpty() } == true })
        val causes = kit.current(main).requireView()
        rows(causes.findViewById(R.id.causeRecyclerView))[0].findViewById<View>(R.id.causeItem).performClick()
        causes.findViewById<View>(R.id.btnGetStart).performClick()
        // The post is held, and the app shows the dialog with the under-review string.
        assertTrue(waitFor { dialogMessage() == main.getString(R.string.post_under_review_message) })
        val held = kit.call(me, "GET", "/api/users/${me.id}/posts")!!.getAsJsonArray("results")[0].asJsonObject.getAsJsonObject("post")
        // The held post is still stored and is flagged objectionable.
        assertTrue(held["is_objectionable"].asBoolean)
    }
}
