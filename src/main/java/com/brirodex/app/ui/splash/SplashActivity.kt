/*
 * Decides where the app goes after launch, first letting a Branch session report any deep-link
 * ids. onStart starts the session and copies notification extras into
 * SessionManager.deepLinkExtras. The Branch callback copies link ids into sessionData and
 * schedules navigation, and onNewIntent does the same when it does not re-initialize Branch. After
 * an Rx timer, navigation picks main, sign-up or login from SessionManager's state. The timers
 * live in a CompositeDisposable created in onCreate and disposed in onDestroy, so a pending
 * navigation is dropped once the activity is destroyed.
 */
package com.brirodex.app.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import app.ui.base.BaseActivity
import host.EditProfileActivityHost
import io.branch.referral.Branch
import io.branch.referral.BranchError
import app.logging.Logger as Log
import app.di2.openMain
import app.di2.startLoginFlow
import app.di2.startSignUpFlow
import org.json.JSONObject
import ui.prefs.UserPrefs
import app.data.repository.ConfigRepository
import app.session.SessionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), EditProfileActivityHost {
    @Inject
    override lateinit var repository: ConfigRepository
    private var disposables: CompositeDisposable? = null

    /**
     * One listener serves both init and reInit, so every Branch result goes through
     * handleDeepLink.
     */
    private val branchCallback = Branch.BranchReferralInitListener { referringParams, error ->
        handleDeepLink(referringParams, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        disposables?.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Replaces the activity intent so that later reads of intent see this one rather than the
        // launch intent.
        intent = (newIntent)
        // Branch is re-initialized only when the force flag is present and true; otherwise the
        // screen routes after 2000 ms.
        if (newIntent != null && newIntent.hasExtra("branch_force_new_session") && newIntent.getBooleanExtra("branch_force_new_session",false)) {
            Branch.sessionBuilder(this).withCallback(branchCallback).reInit()
        }else {
            scheduleNavigation(2000)
        }
    }

    // Starts the Branch session and keeps the notification extras of the launch intent.
    override fun onStart() {
        super.onStart()
        Branch.sessionBuilder(this).withCallback(branchCallback).withData(intent?.data).init()
        intent.extras?.let {
            SessionManager.instance.deepLinkExtras.apply {
                // Missing keys become empty strings through the default argument.
                category = it.getString("category","")
                post_id = it.getString("post_id","")
                comment_id = it.getString("comment_id","")
                reply_to = it.getString("reply_to","")
                following_user_id = it.getString("following_user_id","")
                organization_id = it.getString("organization_id","")
            }
        }
    }

    // Stores the ids of a Branch deep link in the session data, then continues to the next screen.
    private fun handleDeepLink(referringParams: JSONObject?, error: BranchError?) {
        if (error != null) {
            // A Branch error still schedules navigation, so the user is not left on the splash
            // screen.
            scheduleNavigation(200)
        } else if (referringParams != null) {
            // Copy the known ids into the session data.
            if (referringParams.has("user_id")) {
                SessionManager.instance.sessionData.userId = referringParams.getString("user_id")
            } else if(referringParams.has("shared_user_id")) {
                SessionManager.instance.sessionData.userId = referringParams.getString("shared_user_id")
            }
            if (referringParams.has("post_id")) {
                SessionManager.instance.sessionData.postId = referringParams.getString("post_id")
            }
            if (referringParams.has("article_id")) {
                SessionManager.instance.sessionData.articleId = referringParams.getString("article_id")
            }
            Log.debug("DeepLink session data = " + Gson().toJson(SessionManager.instance.sessionData))
            scheduleNavigation(200)
        } else {
            scheduleNavigation(200)
        }
    }


    private fun navigateToMain() {
        openMain()
    }

    private fun navigateToWelcome() {
        startSignUpFlow()
    }

    private fun navigateToLogin() {
        startLoginFlow()
    }

    private fun completeSplash() {
        // Stays on the splash screen.
    }

    /**
     * Waits [delay] ms, then routes by the current session state.
     */
    private fun scheduleNavigation(delay: Long) {
        // Before onCreate disposables is null and nothing is scheduled; the timer waits on an io
        // thread and delivers on the main thread.
        disposables?.add(Single.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onDelayElapsed) { logError(it) }
        )
    }

    /**
     * The timer's value is ignored. While UserPrefs.shouldShowLoading() is true, completeSplash
     * runs; otherwise logged-in users go to main, incomplete profiles to the sign-up flow and
     * everyone else to login.
     */
    private fun onDelayElapsed(x: Long?) {
        if (UserPrefs.shouldShowLoading()) {
            completeSplash()
        } else {
            SessionManager.instance.apply {
                when {
                    isLoggedIn() -> navigateToMain()
                    isProfileIncomplete() -> navigateToWelcome()
                    else -> navigateToLogin()
                }
            }
        }
    }

    private fun logError(it: Throwable) {
        // A timer error is only printed, and no navigation follows.
        it.printStackTrace()
    }
}
