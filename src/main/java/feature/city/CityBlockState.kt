package feature.city

/**
 * What the delivery container knows about the city block shown inside it: Idle until a screen
 * reports, then Loaded, which carries the flags its back handler reads: a message instead of
 * leaving, offers to enable again, and the values the back-arrow analytics event takes.
 */
sealed interface CityBlockState {
    data object Idle : CityBlockState

    data class Loaded(
        val showMessage: Boolean,
        val disableOffers: Boolean,
        val fromBack: Boolean,
        val screenName: String,
        val isTracked: Boolean,
    ) : CityBlockState
}
