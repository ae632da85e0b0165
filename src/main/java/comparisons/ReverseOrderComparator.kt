/*
 * Sorts descending by swapping the compareTo arguments. reversed() gives back the natural-order
 * singleton.
 */
package comparisons

/**
 * Reverse order comparator.
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
