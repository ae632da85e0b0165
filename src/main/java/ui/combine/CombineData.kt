/*
 * Pairs an id and a NotificationItemType with an optional, mutable section title and
 * NotificationResult.
 */
package ui.combine

import app.data.model.NotificationResult

data class CombineData(
    val id: Int,
    val viewType: NotificationItemType,
    var sectionTitle: String? = null,
    var notificationResult: NotificationResult? = null
)
