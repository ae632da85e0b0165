package model

/** The kind of followed entity a list or tab is about: causes, people or organizations. */
enum class CauseType {
    CAUSE,
    PEOPLE,
    ORGANIZATION
}
