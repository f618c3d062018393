package app.payment

/** The base of the pay SDK's own states (SdkStateIdle). */
abstract class BaseSdkState
