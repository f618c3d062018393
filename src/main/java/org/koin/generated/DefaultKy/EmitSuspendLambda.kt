/*
 * Forwards an event unchanged to the bus's flow, suspending while that emit suspends.
 */
package org.koin.generated.DefaultKy

public suspend fun WebLinkEventBus.emit(`value`: WebLinkEvent) {
    flow.emit(value)
}
