package com.brirodex.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.q_2
import androidx.lifecycle.z_2
import javax.inject.Inject
import w0.b_2
import yb.c_2
import yb.e_2

class BaseApplication : b_2(), Application.ActivityLifecycleCallbacks, e_2 {
    @Inject
    lateinit var activityDispatchingInjector: c_2<Any>

    /**
     * Hands out the injected field, so this must not be reached before injection, or the lateinit
     * access throws.
     */
    override fun b(): yb.b_2<Any> {
        return activityDispatchingInjector
    }

    class AppLifecycleListener : androidx.lifecycle.e_2 {
        override fun g(owner: q_2) {
            // App moved to foreground
            ie.a_2.c("App moved to foreground")
            ae.c_2.c().l(i9.c_2())
        }

        override fun h(owner: q_2) {
            // App moved to background
            ie.a_2.c("App moved background")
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
        // Assigned first so that getInstance() works in every call below; calling getInstance()
        // before onCreate throws, since instance is lateinit.
        instance = this
        s8.d_2.b.a().g()
        n9.b_2.a.c(this)
        registerActivityLifecycleCallbacks(this)

        ie.a_2.d(ie.a_2.b_2())

        pb.a_2.c.c().d(this, "com.brirodex.app", "1.0.3")

        // Every throwable passed to this handler is routed through reportThrowable.
        uc.a_2.u { throwable -> reportThrowable(throwable) }
        com.google.firebase.crashlytics.a_2.a().c(true)

        bc.b_2.A()

        bc.b_2.K(this)

        //app lifecycle observer
        z_2.h().lifecycle.a(AppLifecycleListener())
    }

    companion object {
        private lateinit var instance: BaseApplication
        fun getInstance(): BaseApplication {
            return instance
        }

        private fun reportThrowable(throwable: Throwable) {
            throwable.stackTrace
        }
    }

}
