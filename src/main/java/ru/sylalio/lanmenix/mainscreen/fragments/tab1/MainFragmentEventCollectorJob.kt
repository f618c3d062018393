/*
 * Passes each event from the flow to MainFragmentEventCollector and suspends until collection
 * ends.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import event.Event
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> collectEvents(events: Flow<Event<out T>>, fragment: MainFragment) {
    events.collect(MainFragmentEventCollector<T>(fragment))
}
