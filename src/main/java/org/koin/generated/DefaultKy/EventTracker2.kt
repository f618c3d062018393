/*
 * Exposes an EventStorage as an ElkEventObserver and declares no members of its own.
 */
package org.koin.generated.DefaultKy

class EventTracker2(
    val eventStorage: EventStorage
) : ElkEventObserver {


}
