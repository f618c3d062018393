package app.payment

/** The base of the pay SDK's loading states (StateInitial, StateReady, StateError). */
abstract class StateBase
