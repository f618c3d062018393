/*
 * Fetches one history page relative to the anchor timestamp and prepares image previews for its
 * items, possibly null, before returning the result.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.rest.queries.RestQueries

internal suspend fun ChatController.loadHistoryTask(
    anchorTimestamp: Long?,
    isAfterAnchor: Boolean?,
): RestQueries.HistoryResult? {
    val historyResult = restQueries.loadHistory(
        anchorTimestamp,
        isAfterAnchor,
        attachmentsHistory,
    )

    val messages = historyResult?.items
    prepareHistoryImagesPreviews(messages)
    return historyResult
}
