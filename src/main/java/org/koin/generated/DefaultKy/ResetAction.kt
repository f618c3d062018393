/*
 * Sends InitIntent to the view model each time it is invoked.
 */
package org.koin.generated.DefaultKy

class ResetAction(private val viewModel: ElkViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onIntent(InitIntent)
    }

}
