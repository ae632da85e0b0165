package comparisons

/**
 * Compares two nullable [Comparable] values; `null` is less than any value.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identity check returns 0 for two nulls before the null ordering applies.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    // Unchecked cast: unrelated types throw ClassCastException from compareTo.
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a comparator that compares [Comparable] objects in natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
