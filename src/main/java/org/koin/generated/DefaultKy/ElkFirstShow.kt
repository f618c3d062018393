package org.koin.generated.DefaultKy

/**
 * Sends the payload to the view model as a FirstShowEvent.
 */
suspend fun sendFirstShow(
    viewModel: ElkViewModel,
    elkData: ElkPayload,
) {
    viewModel.onIntent(
        FirstShowEvent(elkData)
    )
}
