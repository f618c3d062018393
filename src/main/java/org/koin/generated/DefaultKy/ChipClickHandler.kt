package org.koin.generated.DefaultKy

class ChipClickHandler(
    val onDismissToast: () -> Unit,
    val onAction: ((ELKOfferMedium, CardItem?) -> Unit)?,
    val template: ELKOfferMedium
) : (ELKChip, CardItem?) -> Unit {
    override fun invoke(chipData: ELKChip, item: CardItem?) {
        // A null item yields a null callback and takes the else branch, so only the "adHide"
        // callback dismisses.
        when (item?.callback) {
            "adHide" -> onDismissToast()
            else -> onAction?.invoke(template.copy(side = "reverse", value = chipData.title), item)
        }
    }
}
