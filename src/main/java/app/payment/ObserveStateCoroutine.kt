/*
 * Suspending entry point that only loads the review view model's form parameters.
 */
package app.payment

public suspend fun FraudMonReviewViewModel.observeState() {
    loadFormParameters()
}
