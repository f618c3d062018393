package org.koin.generated.DefaultKy

class HideThenCallbackAction(
    val onAction: () -> Unit,
    val bottomColor: ((ELKOfferMedium, CardItem?) -> Unit)?,
    val bottom: ELKOfferMedium
) : () -> Unit {
    override fun invoke() {
        // Runs only when a callback is set; onAction runs either way.
        bottomColor?.invoke(bottom.copy(side = "hide", value = "cross"), null)
        onAction()
    }
}
