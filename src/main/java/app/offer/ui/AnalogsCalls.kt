package app.offer.ui

import app.catalog.state.HorizontalProductListViewState

// The analogues' header and list read their flags in the call form.
internal fun AnalogsState.isBottomSheet() = isBottomSheet
internal fun AnalogsState.isMainOfferInOutStock() = isMainOfferInOutStock
internal fun AnalogsState.isNotDrug() = isNotDrug
internal fun HorizontalProductListViewState.isLoading() = isLoading
internal fun HorizontalProductListViewState.totalCount() = totalCount
