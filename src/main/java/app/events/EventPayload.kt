package app.events

/** The data an event carries to an [app.events2.EventListener] beside its type string. */
interface EventPayload
