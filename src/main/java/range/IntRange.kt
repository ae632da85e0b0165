package range

/**
 * A range of values of type `Int`.
 */
class IntRange constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {

  override val start: Int get() = first

  override val endInclusive: Int get() = last

  /**
   * Checks whether the range is empty.
   */
  override fun isEmpty(): Boolean = first > last


override fun equals(other: Any?): Boolean {
    if (other !is IntRange) return false

    // All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
    return isEmpty() && other.isEmpty() || first == other.first && last == other.last

}


override fun hashCode(): Int {
    // All empty ranges hash to -1, which keeps hashCode consistent with equals.
    return if (isEmpty()) -1 else 31 * first + last
}


override fun toString(): String = "$first..$last"

  companion object {
    /**
     * An empty range of values of type Int.
     */
    val EMPTY = IntRange(1, 0)
  }
}
