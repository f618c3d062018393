/*
 * Turns each emitted value, cast to a nullable List, into its size (null gives 0) and passes it
 * downstream.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.profile

import kotlinx.coroutines.flow.FlowCollector

class ListSizeCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<*>?)?.size ?: 0)
    }
}
