package app.di

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brirodex.app.BaseApplication
import host.EditProfileActivityHost
import app.session.SessionManager
import app.util.TranslationService
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

/**
 *
 * DI initialization
 */
object AppInitializer {

  /**
   * Monitors and injects activities and fragments
   */
  internal class ActivityLifecycleListener : android.app.Application.ActivityLifecycleCallbacks {
    // no-op
    override fun onActivityStopped(activity: Activity) {
    }

    // no-op
    override fun onActivityStarted(activity: Activity) {
    }

    // no-op
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    // no-op
    override fun onActivityResumed(activity: Activity) {
    }

    // no-op
    override fun onActivityPaused(activity: Activity) {
    }

    // watch for fragments to inject
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      // Runs for each created activity, so every host activity gets its own fragment callback.
      registerFragmentCallbacks(activity)
    }

    // no-op
    override fun onActivityDestroyed(activity: Activity) {
    }
  }

  /**
   * Called to inject fragments
   */
  internal class FragmentLifecycleListener : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
      super.onFragmentPreCreated(fm, f, savedInstanceState)
      // Only fragments implementing EditProfileActivityHost are injected; other fragments pass
      // through untouched.
      if (f is EditProfileActivityHost) AndroidSupportInjection.inject(f)
    }
  }

  /**
   * Inject all required objects
   */
  fun init(baseApplication: BaseApplication) {

    // The application is injected first, then the two lazy singletons, all from the same built
    // component.
    DaggerAppComponent.builder()
            .application(baseApplication)
            .build().run {
              inject(baseApplication)
              inject(SessionManager.instance)
              inject(TranslationService.instance)
            }

    // Registered only after injection, so activities created before init are neither injected nor
    // watched.
    baseApplication.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
  }

  private fun registerFragmentCallbacks(activity: Activity) {
    // Activities that are not hosts get no injection and no fragment watching.
    if (activity !is EditProfileActivityHost) return
    val supportActivity = activity
    // inject the activity itself
    AndroidInjection.inject(supportActivity)

    // The host activity is injected even when this check fails, but its fragments are watched only
    // if it is both HasAndroidInjector and AppCompatActivity.
    if (supportActivity !is HasAndroidInjector || supportActivity !is AppCompatActivity) return

    // The callback is registered as recursive, so fragments nested in child fragment managers are
    // covered too.
    val fragmentManager = supportActivity.getSupportFragmentManager()
    // register fragment lifecycle callback
    fragmentManager.registerFragmentLifecycleCallbacks(FragmentLifecycleListener(), true)
  }
}
