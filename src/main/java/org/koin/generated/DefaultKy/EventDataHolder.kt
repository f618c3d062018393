/*
 * Exposes the given provider under the EventDataSource type as eventDataProvider.
 */
package org.koin.generated.DefaultKy

internal class EventDataHolder(eventDataProvider: EventDataProvider) : EventBuilder {
    val eventDataProvider: EventDataSource = eventDataProvider
}
