package org.koin.generated.DefaultKy

/**
 * Marks the offer as shown and passes it to [viewModel] as a dismiss action.
 */
fun showDismissOffer(viewModel: ElkViewModel) = { offerData: ELKOfferMedium ->
    offerData.visibility = ELKOfferMedium.Visibility.SHOW
    viewModel.onIntent(DismissAction(offerData))
}
