/*
 * Sends a FirstShowEvent carrying the hot key to the view model.
 */
package org.koin.generated.DefaultKy

class RegisterSuspendAction(
    private val viewModel: ElkViewModel,
    val hotKey: ELKHotKey
) {
    operator fun invoke() {
        viewModel.onIntent(FirstShowEvent(hotKey))
    }
}
