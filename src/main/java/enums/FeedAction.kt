package enums

/** An action from a post's menu that the feed presenters send to the backend (report, block, delete). */
enum class FeedAction {
    REPORT_POST,
    BLOCK_USER,
    DELETE_POST
}
