/*
 * Suspends while the view model handles a FirstShowEvent wrapping elkData.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

suspend fun sendFirstShow(
    viewModel: ElkViewModel,
    elkData: ELKData,
) {
    viewModel.onIntent(
        FirstShowEvent(elkData)
    )
}
