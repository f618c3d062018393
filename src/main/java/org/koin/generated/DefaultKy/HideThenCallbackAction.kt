/*
 * Reports a hide event with value "cross" and no card item, then runs onAction even when content
 * is null.
 */
package org.koin.generated.DefaultKy

class HideThenCallbackAction(
    val onAction: () -> Unit,
    val content: ((ELKOfferMedium, CardItem?) -> Unit)?,
    val data: ELKOfferMedium
) : () -> Unit {
    override fun invoke() {
        content?.invoke(data.copy(side = "hide", value = "cross"), null)
        onAction()
    }
}
