/*
 * Wraps the info card in FirstShowEvent and passes it to onIntent.
 */
package org.koin.generated.DefaultKy

suspend fun sendFirstShowEvent(viewModel: ElkViewModel, elkData: ELKInfoCard) {
    viewModel.onIntent(FirstShowEvent(elkData))
}
