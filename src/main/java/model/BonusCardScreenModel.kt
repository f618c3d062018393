package model

import app.mvi.Disposable
import bonuscard.BonusCardRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.bonuscard.BonusCardViewState

/** Model of BonusCardScreen: the QR content is the card number; no number is an error. */
class BonusCardScreenModel(repository: BonusCardRepository) : Disposable {
    val state: StateFlow<BonusCardViewState> = MutableStateFlow(
        repository.getCardNumber().let { BonusCardViewState(isError = it.isBlank(), content = it) }
    )
}
