/*
 * Passes only MESSAGE and REQUEST_CLOSE_THREAD chat item types to the downstream collector and
 * drops every other value.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.flow.FlowCollector
import edna.chatcenter.core.formatters.ChatItemType

internal class ChatItemFilterCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // A value that is not a ChatItemType throws ClassCastException here.
        val chatItemType = value as ChatItemType
        if (chatItemType == ChatItemType.REQUEST_CLOSE_THREAD || chatItemType == ChatItemType.MESSAGE) {
            downstream.emit(value)
        }
    }
}
