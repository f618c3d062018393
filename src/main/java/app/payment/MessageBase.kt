package app.payment

/** The base of the messages the pay SDK shows. */
abstract class MessageBase
