package app.payment

/** The base of the pay SDK's error states. */
abstract class ErrorBase
