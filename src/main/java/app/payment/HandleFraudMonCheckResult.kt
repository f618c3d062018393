/*
 * Pay result subtype that carries a single FraudMonReviewState value.
 */
package app.payment

data class HandleFraudMonCheckResult(
    val fraudMonReviewState: FraudMonReviewState

) : PayResultBase()
