/*
 * One show-or-hide request for the progress indicator named by key.
 */
package app.checkout.state

data class LoadingState(
    val type: LoadingType,
    val show: Boolean,
    val key: String,
)
