package components

/** The home's informer items (MainScreen.BonusesCollector): the deep-link item opens the bonuses sheet. */
object ComposableType {
    sealed interface InformerItem {
        data object DeepLinkItem : InformerItem
    }
}
