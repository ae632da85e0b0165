/*
 * Hosts the main tabbed screen: four bottom-bar tabs drive a NavController built from the home
 * navigation graph, and the activity serves as the ProfileView for a ProfilePresenter that it
 * attaches in onCreate and detaches in onDestroy. Pending post or article ids and notification
 * extras held in SessionManager are turned into navigation calls on create and on new intents,
 * then reset so each one fires once. Back presses are routed by the current destination. Top-level
 * tabs use a two-second press-again-to-exit window, the search tab may consume back itself, and
 * deeper screens either pop or defer to a registered ChildBackHandler.
 */
package com.brirodex.app.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.brirodex.app.R
import com.brirodex.app.data.db.entity.UserProfile
import com.brirodex.app.ui.main.search.SearchFragment
import app.binding.MainBinding
import app.di2.createNavOptions
import app.di2.openFeedComments
import app.util.ChildBackHandler
import host.EditProfileActivityHost
import app.logging.Logger as AppLogger
import model.ConnectionType
import enums.NotificationCategory
import app.ui.profile.ProfilePresenter
import app.ui.profile.ProfileView
import app.session.SessionManager
import helpers.ResourceUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), EditProfileActivityHost, ProfileView {

    override val activityContext: Context = this
    private lateinit var binding: MainBinding
    private lateinit var navController: NavController
    /**
     * Index-aligned with tabTextViews and with selectedTab: 0 home, 1 search, 2 impact, 3 profile.
     * updateTabSelection depends on this order.
     */
    private lateinit var tabs: List<View>
    private lateinit var tabTextViews: List<android.widget.TextView>
    /**
     * Starts at 0 to match the home tab that setupNavigation marks as selected.
     */
    private var selectedTab: Int = 0
    /**
     * Set by the first back press on a top-level tab and cleared by a 2000 ms timer. A second
     * press while it is true exits.
     */
    private var backPressedOnce: Boolean = false
    private val viewModel: ProfilePresenter by viewModels()
    /**
     * Gates the one-time loads in onResume.
     */
    private var firstResume: Boolean = true
    /**
     * Consulted only when back is pressed on chooseCauseFragment or followingFragment.
     */
    private var childBackHandler: ChildBackHandler? = null

    /**
     * Passing null makes those destinations fall back to popBackStack.
     */
    fun setChildBackHandler(handler: ChildBackHandler?) {
        this.childBackHandler = handler
    }

    /**
     * Shows the bar only on the four top-level destinations. A null current destination is not in
     * the set, so the bar is hidden. If the nav host is missing, the method returns without
     * change.
     */
    fun updateBottomBarVisibility() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHomeContainer) ?: return

        val dest = navHostFragment.findNavController().currentDestination?.id
        val isTopLevel = dest in setOf(
            R.id.homeFragment,
            R.id.searchFragment,
            R.id.myImpactFragment,
            R.id.profileFragment
        )

        binding.navigationBar.visibility =
            if (isTopLevel) View.VISIBLE else View.GONE
    }

    /**
     * Updates only the highlight and selectedTab, without navigating. Passing the current index
     * does nothing.
     */
    fun setSelectedTab(index: Int) {
        if (selectedTab != index) {
            selectedTab = index
            updateTabSelection(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All the navigation helpers use the lateinit navController, so this must run before the
        // click listeners and the deep-link handling below.
        setupNavigation()
        bindClickListeners()

        viewModel.attachView(this)

        viewModel.loadCauses()
        viewModel.loadEvents()

        // Only one branch runs: a notification category wins over a pending postId, which wins
        // over an articleId. Session data is reset after use so a later check finds it empty.
        if (SessionManager.getLazyInstance().deepLinkExtras.category.isNotEmpty()) {
            handleNotificationIntent()
        } else if (SessionManager.getLazyInstance().sessionData.postId.isNotEmpty()) {
            openPostDetail(SessionManager.getLazyInstance().sessionData.postId, null)
            SessionManager.getLazyInstance().resetSessionData()
        } else if (SessionManager.getLazyInstance().sessionData.articleId.isNotEmpty()) {
            openPostDetail(null, SessionManager.getLazyInstance().sessionData.articleId)
            SessionManager.getLazyInstance().resetSessionData()
        }
    }

    /**
     * A null profile or a missing image skips the avatar. The Glide load uses the small image,
     * circle-cropped, into profileTab.
     */
    override fun onProfileLoaded(profile: UserProfile?) {
        profile?.profileImage?.image?.let { image ->
            Glide.with(this@MainActivity)
                .load(image.small)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform())
                .into(binding.profileTab)
        }

        // Elvis binds tighter than the comparison, so a null profile gives 0 > 0, which is false,
        // and no load happens.
        if (profile?.followersCount ?: 0 > 0) {
            viewModel.loadTypedResults(ConnectionType.FOLLOWERS)
        }
        if (profile?.invitedCount ?: 0 > 0) {
            viewModel.loadTypedResults(ConnectionType.INVITED)
        }
    }

    override fun onDestroy() {
        viewModel.detachView()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, a pending post or article does not stop handleNotificationIntent from
        // running. Both can navigate in the same call.
        intent ?: return
        if (SessionManager.getLazyInstance().sessionData.postId.isNotEmpty()) {
            openPostDetail(SessionManager.getLazyInstance().sessionData.postId, null)
            SessionManager.getLazyInstance().resetSessionData()
        } else if (SessionManager.getLazyInstance().sessionData.articleId.isNotEmpty()) {
            openPostDetail(null, SessionManager.getLazyInstance().sessionData.articleId)
            SessionManager.getLazyInstance().resetSessionData()
        }
        // Always runs here, so deep-link extras are reset even when their category is empty.
        handleNotificationIntent()
    }

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHomeContainer)
        if (navHostFragment == null) {
            super.onBackPressed()
            return
        }

        val currentDest = navHostFragment.findNavController().currentDestination?.id
        val isTopLevel = currentDest in setOf(
            R.id.homeFragment,
            R.id.searchFragment,
            R.id.myImpactFragment,
            R.id.profileFragment
        )

        if (isTopLevel) {
            // Only the first child of the nav host is checked. If SearchFragment reports the back
            // as handled, nothing else happens.
            if (currentDest == R.id.searchFragment) {
                // Get the nav host fragment's child fragment (the current tab fragment)
                val childFragments = navHostFragment.childFragmentManager.fragments
                if (childFragments.size > 0 && childFragments[0] is SearchFragment) {
                    val searchFragment = childFragments[0] as SearchFragment
                    if (searchFragment.handleBackPressed()) {
                        return // handled the back action internally
                    }
                }
            }

            if (backPressedOnce) {
                // Closes this activity and the ones below it in the task that share its affinity.
                finishAffinity()
            } else {
                backPressedOnce = true
                Toast.makeText(activityContext, ResourceUtils.getString(R.string.press_again_msg), Toast.LENGTH_SHORT).show()
                // The timer is stored in the presenter's disposables and clears the flag on the
                // main thread after 2000 ms.
                viewModel.disposables?.add(Single.timer(2000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _: Long? -> backPressedOnce = false }, { e: Throwable -> e.printStackTrace() })
                )
            }
        } else {
            // These two screens let a registered handler take the back press. Every other
            // non-top-level screen simply pops the back stack.
            if (currentDest == R.id.chooseCauseFragment || currentDest == R.id.followingFragment) {
                if (childBackHandler != null) {
                    childBackHandler?.onBack()
                } else {
                    navHostFragment.findNavController().popBackStack()
                }
            } else {
                navHostFragment.findNavController().popBackStack()
            }
        }
    }

    /**
     * The cast throws if the container holds no NavHostFragment. The graph is set here in code
     * from home_nav.
     */
    private fun setupNavigation() {
        binding.homeTab.isSelected = true
        binding.tvHomeTab.setTextColor(resources.getColor(R.color.color_primary))

        tabs = listOf(binding.homeTab, binding.searchTab, binding.impactTab, binding.profileTab)
        tabTextViews = listOf(binding.tvHomeTab, binding.tvSearchTab, binding.tvImpactTab, binding.tvProfileTab)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHomeContainer) as NavHostFragment
        navController = navHostFragment.navController
        navController.graph = navController.navInflater.inflate(R.navigation.home_nav)
    }

    /**
     * The create-post button always navigates. Each tab ignores clicks while it is already
     * selected. Otherwise it updates selectedTab, the highlight and the destination, using
     * createNavOptions.
     */
    private fun bindClickListeners() {
        binding.btnCreatePost.setOnClickListener {
            navController.navigate(R.id.openCreatePostFragment)
        }

        binding.homeTab.setOnClickListener {
            if (selectedTab != 0) {
                selectedTab = 0
                updateTabSelection(0)
                navController.navigate(R.id.homeFragment, null, navController.createNavOptions())
            }
        }

        binding.searchTab.setOnClickListener {
            if (selectedTab != 1) {
                selectedTab = 1
                updateTabSelection(1)
                navController.navigate(R.id.searchFragment, null, navController.createNavOptions())
            }
        }

        binding.impactTab.setOnClickListener {
            if (selectedTab != 2) {
                selectedTab = 2
                updateTabSelection(2)
                navController.navigate(R.id.myImpactFragment, null, navController.createNavOptions())
            }
        }

        binding.profileTab.setOnClickListener {
            if (selectedTab != 3) {
                selectedTab = 3
                updateTabSelection(3)
                navController.navigate(R.id.profileFragment, null, navController.createNavOptions())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. The calls below run only on the first one.
        viewModel.loadUserWithInviteLink()

        if (firstResume) {
            viewModel.showCurrentUser()
            viewModel.loadOrganizationPage()
            viewModel.loadOrganizations()
            fetchFcmToken()
        }
        // Cleared after the check so the block inside it runs exactly once per activity instance.
        firstResume = false
    }

    private fun fetchFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onFcmTokenComplete(task) }
    }

    /**
     * A failed task is logged with its exception and dropped. A null result is ignored. Only a
     * successful, non-null token reaches the presenter.
     */
    private fun onFcmTokenComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            AppLogger.error("Fetching FCM registration token failed, ${task.exception}")
            return
        }
        val token = task.result ?: return
        AppLogger.debug("Device token received")
        viewModel.registerFcmToken(token)
    }

    /**
     * For example, index 2 selects impactTab and colours tvImpactTab with color_primary, while the
     * other three become unselected and black.
     */
    private fun updateTabSelection(index: Int) {
        tabs.forEachIndexed { i, view -> view.isSelected = (i == index) }
        tabTextViews.forEachIndexed { i, tv ->
            val color = if (i == index) R.color.color_primary else R.color.black
            tv.setTextColor(resources.getColor(color))
        }
    }

    /**
     * Maps the stored notification category to a screen. An unmatched or empty category navigates
     * nowhere.
     */
    private fun handleNotificationIntent() {
        val category = SessionManager.getLazyInstance().deepLinkExtras.category
        when {
            category == NotificationCategory.FRIEND_POST_IMPACT.value ||
            category == NotificationCategory.TAG_IN_POST.value ||
            category == NotificationCategory.OWNER_COMMENT_REACH.value -> {
                openPostDetail(SessionManager.getLazyInstance().deepLinkExtras.post_id, null)
            }
            category == NotificationCategory.TAG_COMMENT.value -> {
                openPostDetail(SessionManager.getLazyInstance().deepLinkExtras.post_id, null)
                val replyTo = SessionManager.getLazyInstance().deepLinkExtras.reply_to
                // A non-empty reply_to selects the three-argument form of openFeedComments.
                // Otherwise it is called with the post and comment ids only.
                if (replyTo.isNotEmpty()) {
                    openFeedComments(SessionManager.getLazyInstance().deepLinkExtras.post_id,
                        SessionManager.getLazyInstance().deepLinkExtras.comment_id,
                        SessionManager.getLazyInstance().deepLinkExtras.reply_to)
                } else {
                    openFeedComments(SessionManager.getLazyInstance().deepLinkExtras.post_id,
                        SessionManager.getLazyInstance().deepLinkExtras.comment_id)
                }
            }
            category == NotificationCategory.FRIEND_COMMENT_REACH.value -> {
                openPostDetail(SessionManager.getLazyInstance().deepLinkExtras.post_id, null)
                openFeedComments(SessionManager.getLazyInstance().deepLinkExtras.post_id)
            }
            category == NotificationCategory.USER_FOLLOW.value -> {
                openUserProfile(SessionManager.getLazyInstance().deepLinkExtras.following_user_id)
            }
            category == NotificationCategory.ORG_POST_IMPACT.value -> {
                openOrganizationProfile(SessionManager.getLazyInstance().deepLinkExtras.organization_id)
            }
        }
        // Always reset, whether or not a branch matched, so the same extras are not handled twice.
        SessionManager.getLazyInstance().resetDeepLinkExtras()
    }

    /**
     * Both keys are always put, and the caller passes null for the one it does not use.
     */
    private fun openPostDetail(postId: String?, articleId: String?) {
        val args = Bundle().apply {
            putString("POST_ID", postId)
            putString("ARTICLE_ID", articleId)
        }
        navController.navigate(R.id.openPostDetailFragment, args)
    }

    /**
     * Slide animations run left on enter and right on pop.
     */
    private fun openUserProfile(userId: String) {
        val args = Bundle().apply {
            putString("USER_ID_TO_VIEW_PROFILE", userId)
        }
        navController.navigate(
            R.id.userProfileFragment,
            args,
            NavOptions.Builder()
                .setExitAnim(R.anim.slide_out_left)
                .setEnterAnim(R.anim.slide_in_right)
                .setPopExitAnim(R.anim.slide_out_right)
                .setPopEnterAnim(R.anim.slide_in_left)
                .build()
        )
    }

    /**
     * The id is stored as CAUSE_ID together with a fixed POSITION_TAB of 1.
     */
    private fun openOrganizationProfile(causeId: String) {
        val args = Bundle().apply {
            putString("CAUSE_ID", causeId)
            putInt("POSITION_TAB", 1)
        }
        navController.navigate(R.id.openOrganizationProfileScreen, args)
    }

}
