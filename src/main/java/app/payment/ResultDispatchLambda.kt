/*
 * Forwards a clicked helper banner to the owner's view model as an event.
 */
package app.payment

internal class ResultDispatchLambda(private val owner: ViewOwner) : (HelperBannerItem) -> Unit {
    override fun invoke(payload: HelperBannerItem) {
        owner.viewModel.handleEvent(OnHelperBannerClickedEvent(payload))
    }
}
