package com.brirodex.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import io.branch.referral.Branch
import org.robolectric.Robolectric
import stubs.keystore.AndroidKeyStoreStandIn

/**
 * The app as a phone starts it: a phone creates the manifest's content providers (Firebase's,
 * androidx.startup's) before Application.onCreate, which Robolectric's host does not; this does
 * that part of the host, and installs the device's key store stand-in.
 */
class TestBaseApplication : BaseApplication() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        // Each start on a phone is a new process; this JVM keeps Branch's singleton from the last start.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        // androidx.startup runs WorkManagerInitializer once per JVM; each start, a new process on a phone, gets its own WorkManager.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
