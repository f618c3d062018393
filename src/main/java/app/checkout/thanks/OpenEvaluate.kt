/*
 * Thank-page effect pairing an order id with a user id string.
 */
package app.checkout.thanks

data class OpenEvaluate(val orderId: Int, val userId: String) : ThankPageEffect
