/*
 * Checks that EventObserver hands each wrapped event's content to its handler only once.
 */
package app.support

import events.EventWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class EventObserverTest {

    @Test
    fun eachEventIsHandedOutOnce() {
        val received = mutableListOf<String>()
        val observer = EventObserver<String> { received += it }
        val event = EventWrapper("open")
        observer.onChanged(event)
        // Same wrapper again: its content was already taken, so nothing is added.
        observer.onChanged(event)
        observer.onChanged(EventWrapper("close"))
        assertEquals(listOf("open", "close"), received)
    }
}
