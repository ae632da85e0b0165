/*
 * Sets up the app process: dependency injection, logging, crash reporting, Branch and a
 * process-wide foreground listener, all in onCreate. onCreate stores the instance in the companion
 * object, so getInstance only works after it has run. The nested AppLifecycleListener is added to
 * ProcessLifecycleOwner and posts a HomeFeedRefreshEvent on the default EventBus on each move to
 * the foreground. RxJava errors that reach the global handler are logged and recorded in
 * Crashlytics. The class registers itself for activity lifecycle callbacks, but every callback is
 * empty.
 */
package com.brirodex.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.di.AppInitializer
import app.di2.Dependencies
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.AppInfo
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import events.HomeFeedRefreshEvent
import io.branch.referral.Branch
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class BaseApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks, HasAndroidInjector {
    /**
     * Must be filled by injection before androidInjector is called, or the lateinit read throws.
     */
    @Inject
    lateinit var activityDispatchingInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return activityDispatchingInjector
    }

    class AppLifecycleListener : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // App moved to foreground
            Timber.i("App moved to foreground")
            // Runs on every foreground transition, including the first launch, so subscribers
            // refresh the home feed each time.
            EventBus.getDefault().post(HomeFeedRefreshEvent())
        }

        override fun onStop(owner: LifecycleOwner) {
            // App moved to background
            Timber.i("App moved background")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onCreate() {
        super.onCreate()
        // Set before the other steps so getInstance can be used by any code they run.
        instance = this
        Dependencies.getInstance().initApiService()
        AppInitializer.init(this)
        registerActivityLifecycleCallbacks(this)

        Timber.plant(Timber.DebugTree())

        AppInfo.getInstance().init(this, "com.brirodex.app", "1.0.3")

        // Without a global handler, RxJava rethrows undeliverable errors and crashes the process;
        // here they are only logged and reported.
        RxJavaPlugins.setErrorHandler { throwable -> reportThrowable(throwable) }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        Branch.enableLogging()

        Branch.getAutoInstance(this)

        //app lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())
    }

    companion object {
        private lateinit var instance: BaseApplication
        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set instance.
         */
        fun getInstance(): BaseApplication {
            return instance
        }

        private fun reportThrowable(throwable: Throwable) {
            Timber.e(throwable, "Undeliverable RxJava error")
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

}
