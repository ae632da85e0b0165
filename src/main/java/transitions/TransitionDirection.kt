package transitions

/** The slide animation that createNavOptions puts on a navigation. */
enum class TransitionDirection {
    RIGHT_TO_LEFT,
    BOTTOM_TO_TOP
}
