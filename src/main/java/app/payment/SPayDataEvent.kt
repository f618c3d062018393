/*
 * PaymentEvent subtype holding a single SPayDataContract as its payload.
 */
package app.payment

class SPayDataEvent(val sPayDataContract: SPayDataContract) : PaymentEvent()
