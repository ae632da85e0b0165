package sorting

/** How a cause's supporting organizations are sorted; [toKeyString] is the `ordering` query value. */
enum class SortOrder(private val key: String) {
    ALPHABETICAL_A_Z("name"),
    MOST_FOLLOWER("-followers_count"),
    PROXIMITY_TO_ZIPCODE("distance");

    fun toKeyString(): String = key
}
