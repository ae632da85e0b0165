/*
 * Extension functions that start the app's screens through intents and the Navigation component.
 * The activity helpers put fixed string extras on an intent. Some start for a result under a fixed
 * request code, and some finish the caller. openUserProfile either goes back to the caller's own
 * profile tab or pushes a user profile destination. createNavOptions supplies the shared animation
 * and pop-up setup.
 */
package app.di2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavOptions
import com.brirodex.app.R
import com.brirodex.app.ui.auth.AuthActivity
import com.brirodex.app.ui.main.MainActivity
import com.brirodex.app.ui.main.edit_profile.EditProfileActivity
import com.brirodex.app.ui.main.feed_comment.FeedCommentActivity
import com.brirodex.app.ui.media.FullPhotoActivity
import com.brirodex.app.ui.media.FullVideoActivity
import com.brirodex.app.ui.onboarding.OnboardingActivity
import app.session.SessionManager
import com.brirodex.app.data.enum.EditProfileType
import transitions.TransitionDirection

internal fun Activity.openEditProfile(type: EditProfileType) = startActivity(
  Intent(this, EditProfileActivity::class.java).apply {
    putExtra("EDIT_PROFILE_TYPE", type.name)
  }
)

/**
 * The result comes back to onActivityResult under request code 4460. The comment ids are added
 * only when non-null, so absent ones read as null in the receiving activity.
 */
internal fun Activity.openFeedComments(id: String, commentIdParent: String? = null, commentIdReply: String? = null) = startActivityForResult(
  Intent(this, FeedCommentActivity::class.java).apply {
    putExtra("FEED_ID", id)
    if (commentIdParent != null) putExtra("COMMENT_ID", commentIdParent)
    if (commentIdReply != null) putExtra("REPLY_TO", commentIdReply)
  },
  4460
)

/**
 * Same extras and request code as the Activity form, but the result is delivered to this fragment.
 */
internal fun Fragment.openFeedComments(id: String, commentIdParent: String? = null, commentIdReply: String? = null) = startActivityForResult(
  Intent(activity, FeedCommentActivity::class.java).apply {
    putExtra("FEED_ID", id)
    if (commentIdParent != null) putExtra("COMMENT_ID", commentIdParent)
    if (commentIdReply != null) putExtra("REPLY_TO", commentIdReply)
  },
  4460
)

internal fun Fragment.openFullPhoto(path: String?) = startActivity(
Intent(activity, FullPhotoActivity::class.java).apply {
  putExtra("PHOTO_URI_PATH", path)
})

/**
 * The path is sent together with the playback position and the playing and caching flags, and the
 * result returns under request code 599.
 */
internal fun Fragment.openFullVideo(position: Long = 0, path: String?, isPlaying: Boolean, isCaching: Boolean = false) = startActivityForResult(
  Intent(activity, FullVideoActivity::class.java).apply {
    putExtra("VIDEO_URI_PATH", path)
    putExtra("VIDEO_CURRENT_POSITION", position)
    putExtra("VIDEO_IS_PLAYING", isPlaying)
    putExtra("VIDEO_IS_CACHING", isCaching)
  },
  599
)

/**
 * finish() runs right after startActivity, so Back cannot return to the caller. The same holds for
 * openOnboarding and both auth flows below.
 */
internal fun Activity.openMain() = startActivity(
  Intent(this, MainActivity::class.java)
).also { finish() }

internal fun Activity.openOnboarding() = startActivity(
  Intent(this, OnboardingActivity::class.java)
).also { finish() }

/**
 * Both auth entry points start AuthActivity and differ only in IS_LOGIN_FLOW, which is true here
 * and false in startSignUpFlow.
 */
internal fun Activity.startLoginFlow() = startActivity(
  Intent(this, AuthActivity::class.java).apply {
    putExtra("IS_LOGIN_FLOW", true)
  }
).also { finish() }

internal fun Activity.startSignUpFlow() = startActivity(
  Intent(this, AuthActivity::class.java).apply {
    putExtra("IS_LOGIN_FLOW", false)
  }
).also { finish() }

/**
 * Nothing checks for a handling app, so a URL that no installed app can view makes startActivity
 * throw ActivityNotFoundException.
 */
internal fun Activity.openUrl(url: String) = startActivity(
  Intent(Intent.ACTION_VIEW, Uri.parse(url))
)

internal fun Fragment.openUserProfile(userIdToOpenProfile: String, userName: String?, userProfileImage: String?) {
  // For the caller's own id, the profile tab is reused instead of pushing userProfileFragment.
  // Outside MainActivity this branch does nothing.
  if (userIdToOpenProfile == SessionManager.instance.getUserProfileId()) {
    if (activity !is MainActivity) return
    // Pop back stack entries until a top-level tab destination is reached
    for (entry in findNavController().currentBackStack.value.reversed()) {
      // The loop walks a snapshot of the stack from the top, and the break in the when stops it at
      // the first tab destination. For example, with the home tab, then A, then B, it pops B and A
      // and stops at home.
      when (entry.destination.id) {
        R.id.homeFragment, R.id.searchFragment, R.id.myImpactFragment, R.id.profileFragment -> break
      }
      findNavController().popBackStack()
    }
    findNavController().navigate(R.id.profileFragment, null, findNavController().createNavOptions())
    (activity as MainActivity).setSelectedTab(3)
  } else {
    // Another user's profile gets the id, name and image as arguments, and the name and image may
    // be null.
    Bundle().apply {
      putString("USER_ID_TO_VIEW_PROFILE", userIdToOpenProfile)
      putString("USER_NAME", userName)
      putString("USER_PROFILE_IMAGE", userProfileImage)
    }.let {
      // The animations match RIGHT_TO_LEFT but there is no popUpTo, so the profile is pushed above
      // the current entry and Back returns to it.
      findNavController().navigate(R.id.userProfileFragment, it, NavOptions.Builder()
        .setExitAnim(R.anim.slide_out_left)
        .setEnterAnim(R.anim.slide_in_right)
        .setPopExitAnim(R.anim.slide_out_right)
        .setPopEnterAnim(R.anim.slide_in_left)
        .build())
    }
  }
}

/* Helpers */
internal fun NavController.createNavOptions(direction: TransitionDirection? = null): NavOptions {
  // Every path turns single-top off, turns restoreState on and pops up to the graph's start
  // destination, which is kept while the popped entries' state is saved. Only the animations
  // depend on the direction. For example, with the stack start, A, B, navigating pops B and A and
  // pushes the target above start.
  val builder = NavOptions.Builder()
  if (direction != null) {
    return when (direction) {
      TransitionDirection.RIGHT_TO_LEFT -> {
        builder.setExitAnim(R.anim.slide_out_left)
          .setEnterAnim(R.anim.slide_in_right)
          .setPopExitAnim(R.anim.slide_out_right)
          .setPopEnterAnim(R.anim.slide_in_left)
      }
      TransitionDirection.BOTTOM_TO_TOP -> {
        // Only the enter and pop-exit animations are set, and exit and pop-enter keep their
        // defaults.
        builder.setEnterAnim(R.anim.up_slide)
          .setPopExitAnim(R.anim.down_slide)
      }
      else -> {
        // A null direction or any other value gets no animations.
        builder
      }
    }
      .setLaunchSingleTop(false)
      .setRestoreState(true)
      .setPopUpTo(graph.startDestinationId, false, true)
      .build()
  } else {
    return builder
      .setLaunchSingleTop(false)
      .setRestoreState(true)
      .setPopUpTo(graph.startDestinationId, false, true)
      .build()
  }
}
