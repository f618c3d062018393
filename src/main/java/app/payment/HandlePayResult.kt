/*
 * Pay result variant that carries a PayStatus.
 */
package app.payment

internal data class HandlePayResult(val payStatus: PayStatus) : PayResultBase()
