/*
 * Builds Handlers on a given looper, asynchronous when asked and when the platform allows it. At
 * object init it tries once to wrap an async main-looper handler in a HandlerResult.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {
  init {
    // Failure to build the main-looper result is swallowed and yields null
    val mainResult: SealedResult? =
      runCatching {
        HandlerResult(
          createHandler(
            Looper.getMainLooper(),
            true
          )
        )
      }.getOrNull()
  }

  fun createHandler(
    looper: Looper,
    async: Boolean
  ): Handler {
    if (async) {
      // API 28 and up calls Handler.createAsync by reflection. API 16 to 27 uses the hidden
      // constructor with async set to true.
      if (Build.VERSION.SDK_INT >= 16) {
        if (Build.VERSION.SDK_INT >= 28) {
          return Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
          ).invoke(
            null,
            looper
          ) as Handler
        }
        try {
          return Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
          )
            .newInstance(
              looper,
              null,
              true
            )
        } catch (e: NoSuchMethodException) {
        }
      }
    }
    // This is reached when async is false, when the API is below 16, or when that constructor is
    // missing. Other reflection errors propagate.
    return Handler(looper)
  }

  @Volatile
  private var choreographer: Choreographer? = null

}
