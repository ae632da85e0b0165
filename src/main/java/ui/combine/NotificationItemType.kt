package ui.combine

/** A row of the notification list; [type] is the adapter's view type (1 = section title). */
enum class NotificationItemType(val type: Int) {
    TYPE_SECTION_TITLE(1),
    TYPE_ITEM_NOTIFICATION(2)
}
