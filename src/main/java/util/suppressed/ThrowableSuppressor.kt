package util.suppressed

import collections.ArrayUtils
import java.lang.reflect.Method
import util.random.RandomSource
import util.random.ThreadLocalRandomSource

/**
 * Adds suppressed exceptions to throwables through reflection and creates the default random source.
 */
open class ThrowableSuppressor {

    /**
     * Looks up Throwable.addSuppressed(Throwable) by reflection.
     */
    private object SuppressedMethodHolder {
        /**
         * Resolved once, on first access to this holder. It is null when the runtime's Throwable
         * has no public addSuppressed(Throwable).
         */
        val addSuppressedMethod: Method?
        init {
            val methods: Array<Method> = Throwable::class.java.getMethods()
            var m: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val parameters: Array<Class<*>> = method.parameterTypes
                    if (ArrayUtils.elementOrNull(parameters) == Throwable::class.java) {
                        m = method
                        break
                    }
                }
            }
            addSuppressedMethod = m
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    /**
     * Creates the default [RandomSource].
     */
    open fun createReporter(): RandomSource {
        return ThreadLocalRandomSource()
    }

    /**
     * Adds [exception] to the suppressed exceptions of [cause] when addSuppressed is available.
     */
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        val addSuppressed: Method? = SuppressedMethodHolder.addSuppressedMethod

        if (addSuppressed != null) {
            // Without the method, exception is dropped. Passing cause as its own exception makes
            // addSuppressed throw, and invoke wraps that in InvocationTargetException.
            addSuppressed.invoke(cause, exception)
        }
    }
}
