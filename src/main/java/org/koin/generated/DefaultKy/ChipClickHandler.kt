package org.koin.generated.DefaultKy

class ChipClickHandler(
    val onDismissToast: () -> Unit,
    val onAction: ((ELKOfferMedium, CardItem?) -> Unit)?,
    val template: ELKOfferMedium
) : (ELKChip, CardItem?) -> Unit {
    override fun invoke(chipData: ELKChip, item: CardItem?) {
        // A null item yields a null type and takes the else branch, so only "adHide" dismisses.
        when (item?.type()) {
            "adHide" -> onDismissToast()
            else -> onAction?.invoke(template.copy(style = "reverse", tone = chipData.transition), item)
        }
    }
}
