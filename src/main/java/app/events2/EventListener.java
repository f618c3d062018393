/*
 * Callback receiving an event's type string and its payload.
 */
package app.events2;

import app.events.EventPayload;

public interface EventListener {

    void onEvent(String type, EventPayload payload);
}
