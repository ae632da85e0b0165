package core

import app.interceptors.AuthHeaderInterceptor
import app.session.SessionManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP client of the backend's API: the app's headers, the signed-in user's token and
 * the time-outs.
 */
open class BaseModule {

    /** What the client is built with. */
    class ClientOptions(val interceptors: List<Interceptor>, val timeoutSeconds: Long)

    open fun clientOptions(): ClientOptions = ClientOptions(listOf(AuthHeaderInterceptor(), TokenInterceptor()), 60)

    fun createOkHttpClient(options: ClientOptions): OkHttpClient = OkHttpClient.Builder()
        .apply { options.interceptors.forEach { addInterceptor(it) } }
        .connectTimeout(options.timeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(options.timeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(options.timeoutSeconds, TimeUnit.SECONDS)
        .build()

    /** Sends the token stored at login, once there is one. */
    private class TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain) = chain.proceed(
            SessionManager.instance.authRepo.getAuthToken().let { token ->
                if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Token $token").build()
            }
        )
    }
}
