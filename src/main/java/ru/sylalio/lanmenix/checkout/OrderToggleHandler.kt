/*
 * Passes each Boolean checked state straight to a view-model call on the fragment.
 */
package ru.sylalio.lanmenix.checkout

internal class OrderToggleHandler(
    private val fragment: ABTestCheckoutOrderFragment,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        fragment.viewModel.getSberBonusViewModel(isChecked)
    }
}
