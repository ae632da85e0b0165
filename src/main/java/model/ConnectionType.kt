package model

/** Which of the user's connection lists is meant: followers, followed users or invited users. */
enum class ConnectionType {
    FOLLOWERS,
    FOLLOWING,
    INVITED
}
