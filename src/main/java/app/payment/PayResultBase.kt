package app.payment

/** The base of the results of a payment step. */
abstract class PayResultBase
