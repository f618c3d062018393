package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Преобразует оригинальный [Flow] в новый.
 * Новый отфильтровывает все чат-айтемы кроме типов MESSAGE и REQUEST_CLOSE_THREAD.
 */
internal class ChatItemFilterFlow(private val upstream: Flow<Any>): Flow<Any> {
    /**
     * Each collection wraps the downstream collector anew, so the filter holds no state between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ChatItemFilterCollector(collector))
    }
}
