package app.payment

/** The base of the pay SDK's flow and navigation events. */
interface BaseEvent
