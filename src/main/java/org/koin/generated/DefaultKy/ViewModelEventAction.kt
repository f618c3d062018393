package org.koin.generated.DefaultKy

class ViewModelEventAction(val viewModel: ElkViewModel, val event: ELKOfferMedium) : () -> Unit {
    override fun invoke() {
        // Every invoke sends a new DataHideEvent for the same event, with 0L as the second argument.
        viewModel.onIntent(DataHideEvent(event, 0L))
    }
}
