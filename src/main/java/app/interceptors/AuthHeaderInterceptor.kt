/*
 * An OkHttp interceptor that copies each outgoing request and adds the platform and app version
 * headers before passing it down the chain.
 */
package app.interceptors

import config.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
          .apply {
              addHeader("platform", "Android")
              addHeader("version", AppInfo.getInstance().getVersion())
          }

        return chain.proceed(requestBuilder.build())
    }
}
