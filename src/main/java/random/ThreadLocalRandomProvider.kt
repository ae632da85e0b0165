/*
 * Returns the calling thread's own generator each time random is read.
 */
package random

import util.random.RandomBase
import java.util.Random

class ThreadLocalRandomProvider constructor() : RandomBase() {

  override val random: Random get() {
    return java.util.concurrent.ThreadLocalRandom.current()
  }
}
