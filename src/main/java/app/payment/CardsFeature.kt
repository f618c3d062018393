package app.payment

/** The card-selection features SelectedCardsHandler answers: whether card selection is on, and the SDK version it last saw. */
enum class VersionFeature : FeatureKey {
    CARD_SELECTION_ENABLED,
    LAST_VERSION,
}

/** Events that change the selected cards' state. */
sealed class CardsEvent : FeatureEvent

/** The SDK's version changed. */
class VersionChanged(@JvmField val version: String) : CardsEvent()

/** The list of selected cards changed; it replaces the previous one. */
class CardsChanged(@JvmField val cards: List<String>) : CardsEvent()
