/*
 * Extends RandomBase, returning on each read of random whatever the RandomThreadLocal storage's
 * get() yields.
 */
package util.random

import java.util.Random

public class ThreadLocalRandomSource : RandomBase() {
    private val implStorage = RandomThreadLocal()
    override val random: Random get() = implStorage.get()
}
