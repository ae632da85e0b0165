package search

/** A search results tab, in tab order: nonprofits, companies, people and causes (Wayvs). */
enum class SearchType {
    Nonprofit,
    Company,
    People,
    Wayv
}
