/*
 * Whole thank-page screen state: order details, loading outcome, shared data and a loading flag
 * that starts as true.
 */
package app.checkout.thanks

data class ThankState(
    val order: ThankOrderData = ThankOrderData(),
    val data: ThankDataState = ThankDataState.Idle,
    val common: CommonData = CommonData(),
    val isLoading: Boolean = true,
) {
    /**
     * These flags are set once from data at construction, so copy() with a new data recomputes
     * them.
     */
    val isIdle = data is ThankDataState.Idle
    val isProcessing = data is ThankDataState.Processing
    val isSuccess = data is ThankDataState.Success
    val isFailure = data is ThankDataState.Failure
    val isError = data is ThankDataState.Error
}
