package config

import android.content.Context

/**
 * The app's package name and version, set once at start and sent with every request.
 */
class AppInfo private constructor() {
    private var packageName = ""
    private var version = ""

    fun init(context: Context, packageName: String, version: String) {
        this.packageName = packageName
        this.version = version
    }

    fun getVersion(): String = version

    companion object {
        private val instance = AppInfo()

        fun getInstance(): AppInfo = instance
    }
}
