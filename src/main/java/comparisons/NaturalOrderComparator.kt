/*
 * Sorts Comparable values ascending by compareTo. reversed() returns the singleton reverse-order
 * comparator.
 */
package comparisons

/**
 * Natural order comparator.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
