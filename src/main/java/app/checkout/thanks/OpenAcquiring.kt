/*
 * Thank-page effect that carries an order id and a link to open.
 */
package app.checkout.thanks

data class OpenAcquiring(val orderId: Int, val link: String) : ThankPageEffect
