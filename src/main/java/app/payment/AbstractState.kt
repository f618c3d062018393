package app.payment

/** The base of the pay SDK's stateless screen states (StateIdle, StateNone, StateEmpty). */
abstract class AbstractState
