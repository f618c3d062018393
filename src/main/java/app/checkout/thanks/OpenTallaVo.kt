/*
 * Thank-page effect with an order id and product ids; the generated equals compares the IntArray
 * by reference.
 */
package app.checkout.thanks

data class OpenTallaVo(val orderId: Int, val productsIds: IntArray) : ThankPageEffect
