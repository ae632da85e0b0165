package types

/** An impact metric of the My Impact screen; [value] is the model's impactType (0 = none selected). */
enum class ImpactMetric(val value: Int) {
    POST_VIEWS(1),
    BOOSTS(2),
    CLICK_THROUGHS(3),
    FOLLOWS(4),
    INVITES(5),
    SHARES(6);

    companion object {
        /** The metric with this [value], or null for 0 and any unknown value. */
        fun fromValue(value: Int): ImpactMetric? = entries.firstOrNull { it.value == value }
    }
}
