/*
 * Defines an abstract source of random Int bits. The companion DefaultRandom forwards every call
 * to one instance that DefaultRandomProvider supplies once, when the companion is created.
 */
package util.random

import java.io.Serializable
import util.suppressed.DefaultRandomProvider

public abstract class RandomSource {
    public companion object DefaultRandom : RandomSource(), Serializable {
        private val defaultInstance = DefaultRandomProvider.instance().provide()

        override fun nextBits(): Int = defaultInstance.nextBits()
    }

    public abstract fun nextBits(): Int
}
