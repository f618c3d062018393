/*
 * Wraps the token string that extractToken reads from tokenizationData.
 */
package app.checkout4

class PaymentToken(
    val token: String
)
